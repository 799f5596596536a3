/*
 * Base for Flutter plugins that forwards engine attach and detach to subclass hooks, catching any
 * Throwable they throw and printing its stack trace, so a failing hook does not propagate into the
 * engine.
 */
package com.jalnelix.flutter.plugin.flutterbaseplugin;

import androidx.annotation.NonNull;

import com.jalnelix.flutter.plugin.SafeMethodCallHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public abstract class SafeFlutterPlugin extends SafeMethodCallHandler implements FlutterPlugin {
    /**
     * Final so subclasses cannot bypass the guard; they override onSafeAttachedToEngine instead.
     */
    @Override
    public final void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        try {
            onSafeAttachedToEngine(flutterPluginBinding);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        try {
            onSafeDetachedFromEngine(binding);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public abstract void onSafeAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding);

    public abstract void onSafeDetachedFromEngine(@NonNull FlutterPluginBinding binding);
}
