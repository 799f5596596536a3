// Stand-in for the maker's router library: a result callback whose methods are all optional, plus the
// call for a route the table does not define.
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
