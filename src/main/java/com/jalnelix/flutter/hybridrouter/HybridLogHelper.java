/*
 * The v, w and e methods all have empty bodies, so calls produce no log output.
 */
package com.jalnelix.flutter.hybridrouter;

public class HybridLogHelper {
    public static void v(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
