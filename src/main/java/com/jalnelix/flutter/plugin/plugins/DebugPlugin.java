/*
 * Answers the Flutter call "isAppDebug" on a JSON-coded channel. It reports whether the
 * application's ApplicationInfo has FLAG_DEBUGGABLE set. Any other method name gets
 * notImplemented.
 */
package com.jalnelix.flutter.plugin.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalnelix.flutter.plugin.SafeMethodCallHandler;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class DebugPlugin extends SafeMethodCallHandler {

    private final static String CHANNEL_NAME = "vd_native_debug_channel";

    /**
     * Static, so each registerWith call replaces the channel held from the previous one.
     */
    private static MethodChannel sChannel;

    private final Context context;

    /**
     * Null means the flag has not been read yet; after the first successful read the cached value
     * is returned.
     */
    private Boolean isDebug = null;

    public DebugPlugin(Context context) {
        this.context = context;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        sChannel = new MethodChannel(registrar.messenger(), CHANNEL_NAME,
                JSONMethodCodec.INSTANCE);
        DebugPlugin instance = new DebugPlugin(registrar.context());
        sChannel.setMethodCallHandler(instance);
    }

    @Override
    protected void onSafeMethodCall(MethodCall call, SafeResult result) {
        switch (call.method) {
            case "isAppDebug":
                result.success(checkDebug());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private boolean checkDebug() {
        if (isDebug == null) {
            ApplicationInfo info = context.getApplicationInfo();
            // Returns false without caching, so a later call reads the info again.
            if (info == null) {
                return false;
            }
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return isDebug;
    }
}
