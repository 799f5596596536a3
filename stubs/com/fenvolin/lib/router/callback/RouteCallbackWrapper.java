// Stand-in for the maker's router library: a callback for what goes wrong with a route (undefined, or
// an exception). A page started with it gives its result to the page that started it, by request code.
package com.fenvolin.lib.router.callback;

import android.os.Bundle;

import com.fenvolin.lib.router.RouteIntent;

public class RouteCallbackWrapper implements IRouteResultCallback {
    @Override
    public void onResult(RouteIntent routeIntent, int resultCode, Bundle bundle) {
    }

    @Override
    public void onException(RouteIntent routeIntent, Exception exception) {
    }

    public void onUndefined(RouteIntent routeIntent) {
    }
}
