// Stand-in for the maker's router library (Route): one entry of the route table.
package com.fenvolin.lib.router.route;

public class Route {
    public final String scheme;
    public final String name;
    public final Class<?> target;

    public Route(String scheme, String name, Class<?> target) {
        this.scheme = scheme;
        this.name = name;
        this.target = target;
    }
}
