// Stand-in for the maker's log library (Logger): debug lines to logcat, business logs ("du") to the output.
package com.fenvolin.lib.log;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void i(String message) {
        Log.i(tag, message);
    }

    public void e(String message) {
        Log.e(tag, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** A business log: module, event and its key/value pairs. */
    public void du(String module, String event, String... keyValues) {
        System.out.println("[log] " + module + " " + event + " " + Arrays.toString(keyValues));
    }

    public void du(String module, String event, Map<String, ?> params) {
        System.out.println("[log] " + module + " " + event + " " + params);
    }
}
