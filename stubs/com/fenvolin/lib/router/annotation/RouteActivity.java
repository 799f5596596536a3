// Stand-in for the maker's router library (@RouteActivity): the route (scheme and name) of a page.
package com.fenvolin.lib.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteActivity {
    String scheme();

    String name();
}
