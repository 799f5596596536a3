/*
 * Launches a Flutter page by wrapping a route and its arguments in route options and starting the
 * generic container activity with the resulting intent.
 */
package com.fenvolin.jalbelor.flutter.jump;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.jalbelor.flutter.FlutterContainerActivity;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * @des: Flutter页面跳转辅助类，方便简单页面的跳转
 * 动态路由指向通用FlutterContainerActivity，如要定制路由页面需具体编码
 */
public class FlutterJumpHelper {


    /**
     * Passes null arguments, which the overload below turns into an empty map.
     */
    public static void Jump(Context context, String route) {
        Jump(context, route, null);
    }

    public static void Jump(Context context, String route, Map<String, Object> params) {
        // A null context or empty route returns silently without starting anything.
        if (null == context || TextUtils.isEmpty(route)) {
            return;
        }
        // The route options always receive a map, empty if the caller gave none.
        if (null == params) {
            params = new HashMap<>();
        }
        context.startActivity(new FlutterContainerActivity.Builder().route(new FlutterRouteOptions.Builder(route).setArgs(params).build()).buildIntent(context));
    }
}
