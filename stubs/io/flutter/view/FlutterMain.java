// Stand-in for the Flutter engine's FlutterMain (v1 loader): there is no native engine to load here.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    }
}
