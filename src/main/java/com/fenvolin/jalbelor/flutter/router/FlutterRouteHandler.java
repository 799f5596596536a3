/*
 * Router interceptor that gives each intent routed to a Flutter page a FlutterRouteOptions under
 * "arg_flutter_route" before the default handling runs.
 */
package com.fenvolin.jalbelor.flutter.router;

import android.os.Parcelable;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.route.Route;
import com.fenvolin.jalbelor.boostbus.kdrouter.handler.DefaultHandler;
import com.fenvolin.jalbelor.flutter.utils.BundleUtils;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;

public class FlutterRouteHandler extends DefaultHandler {

    private Logger logger = Logger.getLogger("FlutterRouteHandler");

    @Override
    public boolean onInterceptHandle(RouteIntent routeIntent, Route route) {
        logger.e("flutter onInterceptHandle");
        // Options the caller already supplied are kept unchanged. Otherwise they are built from
        // the route name, with every intent extra copied in as an argument, so plain extras still
        // reach the Flutter page.
        Parcelable parcelable = routeIntent.getParcelableExtra("arg_flutter_route");
        if(parcelable == null) {
            FlutterRouteOptions routeOptions = new FlutterRouteOptions.Builder(routeIntent.getRouteName())
                    .setArgs(BundleUtils.bundleToMap(routeIntent.getExtras()))
                    .build();
            routeIntent.putExtra("arg_flutter_route", routeOptions);
        }
        return super.onInterceptHandle(routeIntent, route);
    }
}
