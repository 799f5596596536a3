// Stand-in for the maker's router library (KDRouter): resolves a route name (or uri) in the route
// table to a page or a service and starts it.
package com.fenvolin.lib.router;

import com.fenvolin.lib.router.route.Route;

import java.util.ArrayList;
import java.util.List;

public class KDRouter {
    private static final List<Route> routes = new ArrayList<>();

    public static synchronized void register(String scheme, String name, Class<?> target) {
        routes.add(new Route(scheme, name, target));
    }

    /** The first route of that name, in scheme (any scheme but the skipped ones when scheme is null). */
    static synchronized Route find(String scheme, String name, List<String> skipSchemes) {
        for (Route route : routes) {
            if (!route.name.equals(name)) continue;
            if (scheme != null ? scheme.equals(route.scheme) : !skipSchemes.contains(route.scheme)) {
                return route;
            }
        }
        return null;
    }

    /** The route names whose target is that class. */
    public static synchronized String[] namesOf(Class<?> target) {
        return routes.stream().filter(route -> route.target == target).map(route -> route.name).toArray(String[]::new);
    }

    public static RouteIntent activity(String name) {
        return new RouteIntent(null, name);
    }

    public static RouteIntent activity(String name, String scheme) {
        return new RouteIntent(scheme, name);
    }

    /** With fallback, a name that scheme does not define is looked up in the other schemes not skipped. */
    public static RouteIntent activity(String name, String scheme, boolean fallback) {
        return new RouteIntent(scheme, name).fallback(fallback);
    }

    public static RouteIntent service(String name) {
        return new RouteIntent(null, name);
    }

    /** "scheme://name?k=v": the host names the route, the query gives its extras. */
    public static RouteIntent uri(String url) {
        android.net.Uri uri = android.net.Uri.parse(url == null ? "" : url);
        RouteIntent intent = new RouteIntent(uri.getScheme(), uri.getHost() == null ? "" : uri.getHost());
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        return intent;
    }
}
