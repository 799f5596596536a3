/*
 * Opens Flutter pages from native code, either as a full screen or as an embeddable fragment, and
 * relays messages to the Flutter side. Jump wraps the route name and arguments in
 * FlutterRouteOptions, turns them into an intent for FlutterContainerActivity and starts it.
 * obtainFlutterFragment first queries the app config for the route and builds a
 * FlutterContainerFragment only when the config answers "flutter".
 */
package com.fenvolin.jalbelor.flutter.jump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.flutter.FlutterContainerActivity;
import com.fenvolin.jalbelor.flutter.FlutterContainerFragment;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.plugin.plugins.MessagePlugin;

import java.util.HashMap;
import java.util.Map;

public class FlutterHelper {

    public static void Jump(Context context, String route){
        Jump(context, route, null);
    }

    /**
     * Does nothing for a null context or a null or empty route. A null args is replaced by an
     * empty HashMap, so the route options always hold a map.
     */
    public static void Jump(Context context, String route, Map<String, Object> args){
        if(context != null && !TextUtils.isEmpty(route)){
            if(args == null){
                args = new HashMap<>();
            }
            final FlutterContainerActivity.Builder builder =
                    new FlutterContainerActivity.Builder()
                    .route(new FlutterRouteOptions.Builder(route)
                    .setArgs(args)
                    .build());
            final Intent intent = builder.buildIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when the config names anything other than "flutter" for this route, so callers
     * must handle a null fragment. With a null context the lookup is skipped, and the initial
     * "flutter" keeps the fragment path.
     */
    public static FlutterContainerFragment obtainFlutterFragment(Context context, String route, Bundle args){
        FlutterContainerFragment flutterContainerFragment = null;
        String router = "flutter";
        if(context != null){
            // the remote config decides per route whether the flutter page is used
            router = AppConfigAgent.getConfigParamsByDefault(context, "flutter",
                    new String[]{"router", "flutter_route", route});
        }
        if(router.equals("flutter")) {
            final FlutterContainerFragment.Builder builder =
                    new FlutterContainerFragment.Builder()
                            .route(new FlutterRouteOptions.Builder(route).build())
                            .arguments(args);
            flutterContainerFragment = (FlutterContainerFragment) builder.build();
        }
        return flutterContainerFragment;
    }

    /**
     * Passes an empty Bundle, not null, as the fragment arguments.
     */
    public static FlutterContainerFragment obtainFlutterFragment(Context context, String route){
        return obtainFlutterFragment(context, route, new Bundle());
    }

    public static void sendMessageToFlutter(String action, Map<String, Object> map){
        MessagePlugin.sendMessageToFlutter(action, map);
    }

}
