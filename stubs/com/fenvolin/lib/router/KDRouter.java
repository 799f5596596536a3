// Stand-in for the maker's router library (KDRouter): resolves a route name (or uri) in the route table
// to a page or a service and starts it. The table is every "kdrouter/routes.json" on the class path
// (each module ships its own): {"routes":[{"scheme","name","target"}], "handlers":{scheme: class}};
// a page route without scheme and name takes them from the target's @RouteActivity.
package com.fenvolin.lib.router;

import com.fenvolin.jalbelor.boostbus.kdrouter.handler.DefaultHandler;
import com.fenvolin.lib.router.annotation.RouteActivity;
import com.fenvolin.lib.router.route.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KDRouter {
    /** The extra in which a routed page gets the route name it was opened by. */
    public static final String EXTRA_ROUTE_NAME = "kdrouter_route_name";

    private static final List<Route> routes = new ArrayList<>();
    private static final Map<String, DefaultHandler> handlers = new HashMap<>();
    private static boolean loaded;

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            Enumeration<URL> tables = KDRouter.class.getClassLoader().getResources("kdrouter/routes.json");
            while (tables.hasMoreElements()) {
                try (InputStream in = tables.nextElement().openStream()) {
                    JSONObject table = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    JSONArray list = table.optJSONArray("routes");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject route = list.getJSONObject(i);
                        Class<?> target = Class.forName(route.getString("target"));
                        RouteActivity annotation = target.getAnnotation(RouteActivity.class);
                        routes.add(new Route(route.optString("scheme", annotation == null ? null : annotation.scheme()),
                                route.optString("name", annotation == null ? null : annotation.name()), target));
                    }
                    JSONObject schemes = table.optJSONObject("handlers");
                    for (Iterator<String> it = schemes == null ? null : schemes.keys(); it != null && it.hasNext(); ) {
                        String scheme = it.next();
                        handlers.put(scheme, (DefaultHandler) Class.forName(schemes.getString(scheme)).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad route table", e);
        }
    }

    /** Adds a route, as a module that is loaded later does. */
    public static synchronized void register(String scheme, String name, Class<?> target) {
        load();
        routes.add(new Route(scheme, name, target));
    }

    /** The first route of that name, in scheme (any scheme but the skipped ones when scheme is null). */
    static synchronized Route find(String scheme, String name, List<String> skipSchemes) {
        load();
        for (Route route : routes) {
            if (!route.name.equals(name)) continue;
            if (scheme != null ? scheme.equals(route.scheme) : !skipSchemes.contains(route.scheme)) {
                return route;
            }
        }
        return null;
    }

    static synchronized DefaultHandler handlerOf(String scheme) {
        load();
        return handlers.get(scheme);
    }

    /** The route names whose target is that class. */
    public static synchronized String[] namesOf(Class<?> target) {
        load();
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
