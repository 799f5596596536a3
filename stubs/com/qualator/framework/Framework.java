// Stand-in for the bundle framework's Framework (the seller app's host): the application context and
// the services other bundles registered by name.
package com.qualator.framework;

import android.content.Context;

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
}
