// Stand-in for the bundle framework's PluginApplication: a bundle's entry; the framework runs its init
// tasks when it loads the bundle (Framework.loadBundle).
package com.fenvolin.jalbelor.base.application;

import com.qualator.framework.init.InitTask;

import java.util.List;

public abstract class PluginApplication {
    public abstract List<InitTask> getInitTaskList();
}
