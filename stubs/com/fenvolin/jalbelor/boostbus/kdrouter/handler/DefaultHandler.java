// Stand-in for the bundle framework's router handler (DefaultHandler): sees each route of its scheme
// before the router starts it; true means the handler has taken the route over.
package com.fenvolin.jalbelor.boostbus.kdrouter.handler;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.route.Route;

public class DefaultHandler {
    public boolean onInterceptHandle(RouteIntent routeIntent, Route route) {
        return false;
    }
}
