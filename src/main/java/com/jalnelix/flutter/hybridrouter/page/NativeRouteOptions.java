package com.jalnelix.flutter.hybridrouter.page;

import java.util.Map;

/**
 * The native page Dart opens: its url ("page://Name" or any other uri) and its arguments.
 */
public class NativeRouteOptions {
    public final String url;
    public final Map<String, Object> args;

    public NativeRouteOptions(String url, Map<String, Object> args) {
        this.url = url;
        this.args = args;
    }
}
