package io.flutter.plugins;

import com.jalbelor.flutter.plugin.tools.FlutterToolsPlugin;
import com.jalnelix.flutter.plugin.plugins.AppVersionPlugin;
import com.jalnelix.flutter.plugin.plugins.BluetoothPlugin;
import com.jalnelix.flutter.plugin.plugins.DebugPlugin;
import com.jalnelix.flutter.plugin.plugins.FramePlugin;
import com.jalnelix.flutter.plugin.plugins.MessagePlugin;
import com.jalnelix.flutter.plugin.plugins.StoragePlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers this module's plugins on a page's registry. Every page hook looks this class up by
 * name, so each Flutter page gets all of them.
 */
public final class AppPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        if (alreadyRegisteredWith(registry)) {
            return;
        }
        // The plugins of FlutterBasePlugin that are in the build so far.
        AppVersionPlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.AppVersionPlugin"));
        StoragePlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.StoragePlugin"));
        FramePlugin.Companion.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.FramePlugin"));
        DebugPlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.DebugPlugin"));
        MessagePlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.MessagePlugin"));
        BluetoothPlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.BluetoothPlugin"));
        FlutterToolsPlugin.registerWith(registry.registrarFor("com.jalbelor.flutter.plugin.tools.FlutterToolsPlugin"));
    }

    private static boolean alreadyRegisteredWith(PluginRegistry registry) {
        final String key = AppPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        registry.registrarFor(key);
        return false;
    }
}
