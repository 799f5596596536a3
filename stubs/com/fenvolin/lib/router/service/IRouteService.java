// Stand-in for the maker's router library (IRouteService): a route that runs code instead of a page.
package com.fenvolin.lib.router.service;

import android.content.Context;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

public interface IRouteService {
    void process(Context context, RouteIntent routeIntent, IRouteResultCallback callback);
}
