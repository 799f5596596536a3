// Stand-in for the maker's butterfork library (@ContentView): a page's layout and its bars.
package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();

    boolean overlay() default false;

    boolean appbar() default true;

    int title() default 0;
}
