/*
 * Starts the Flutter wrap activity for a named route with optional arguments, using startActivity,
 * so no result returns to the caller.
 */
package com.fenvolin.jalbelor.flutter.wd_jalbelor.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvolin.jalbelor.flutter.wd_jalbelor.page.WDSFlutterWrapActivity;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;

import java.util.HashMap;
import java.util.Map;

public class WDSRouteUtils {

    /**
     * 打开Activity;
     */
    public static void openFlutter(Context currentActivity) {
        // Opens a fixed route name with empty arguments.
        route(currentActivity, "flutter_route_list");
    }

    /**
     * 打开Activity;
     */
    public static void route(Context currentActivity, String route) {
        // A fresh empty map, so this form never passes null arguments.
        HashMap<String, Object> hashMap = new HashMap<>();
        FlutterRouteOptions flutterRouteOptions = new FlutterRouteOptions.Builder(route)
                .setArgs(hashMap)
                .build();
        Intent intent = new WDSFlutterWrapActivity.Builder()
                .route(flutterRouteOptions)
                .buildIntent(currentActivity);
        currentActivity.startActivity(intent);
    }

    /**
     * 打开Activity;
     */
    public static void route(Context currentActivity, String route, Map<String, Object> params) {
        // The params map goes to the route options as given, with no copy or null check.
        FlutterRouteOptions flutterRouteOptions = new FlutterRouteOptions.Builder(route)
                .setArgs(params)
                .build();
        Intent intent = new WDSFlutterWrapActivity.Builder()
                .route(flutterRouteOptions)
                .buildIntent(currentActivity);
        currentActivity.startActivity(intent);
    }
}
