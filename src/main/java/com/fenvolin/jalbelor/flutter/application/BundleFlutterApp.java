/*
 * Plugin application whose startup work is one init task: each call builds a fresh list holding a
 * single new BundleFlutterTask and hands it to the framework.
 */
package com.fenvolin.jalbelor.flutter.application;

import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.fenvolin.jalbelor.flutter.init.BundleFlutterTask;
import com.qualator.framework.init.InitTask;

import java.util.ArrayList;
import java.util.List;

public class BundleFlutterApp extends PluginApplication {

    @Override
    public List<InitTask> getInitTaskList() {
        List<InitTask> initTasks = new ArrayList<>();
        initTasks.add(new BundleFlutterTask());
        return initTasks;
    }
}
