// Stand-in for the maker's butterfork library (BaseSecretary): the generated companion of a page class
// (named PageClass_Secretary) that gives its @ContentView.
package com.fenvolin.lib.butterfork;

import com.fenvolin.lib.butterfork.annotation.ContentView;

public abstract class BaseSecretary<T> {
    public abstract ContentView getContentView();

    /** The secretary of that page class, or null when it has none. */
    public static BaseSecretary<?> of(Class<?> pageClass) {
        try {
            return (BaseSecretary<?>) Class.forName(pageClass.getName() + "_Secretary").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
