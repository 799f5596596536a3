// Stand-in for the bundle framework's Framework (the seller app's host): the application context, the
// services other bundles registered by name, and the loading of bundles.
package com.qualator.framework;

import android.content.Context;

import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.qualator.framework.init.InitTask;

import java.util.HashMap;
import java.util.Map;

public class Framework {
    private static final Map<String, Object> services = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context appContext() {
        return appContext;
    }

    public static void registerService(String name, Object service) {
        services.put(name, service);
    }

    public static Object service(String name) {
        return services.get(name);
    }

    /** Loads a bundle as the seller app does: runs each of its init tasks in order. */
    public static void loadBundle(PluginApplication bundle) {
        for (InitTask task : bundle.getInitTaskList()) {
            task.execute(new InitTask.TaskRuntime(appContext));
        }
    }
}
