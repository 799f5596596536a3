// Stand-in for the NVR video module's host (NVRApp, not rebuilt): keeps the Flutter listener the
// Flutter module gives it; the module's pages reach Flutter through it.
package com.jalnelix.android.lib.nvr;

import com.jalnelix.android.lib.nvr.flutter.HKVideoFlutterListener;

public class NVRApp {
    private static HKVideoFlutterListener flutterListener;

    public static void initHKFlutter(HKVideoFlutterListener listener) {
        flutterListener = listener;
    }

    public static HKVideoFlutterListener getFlutterListener() {
        return flutterListener;
    }
}
