// Stand-in for the maker's router library: the result of a routed page or service.
package com.fenvolin.lib.router.callback;

import android.os.Bundle;

import com.fenvolin.lib.router.RouteIntent;

public interface IRouteResultCallback {
    void onResult(RouteIntent routeIntent, int resultCode, Bundle bundle);

    void onException(RouteIntent routeIntent, Exception exception);
}
