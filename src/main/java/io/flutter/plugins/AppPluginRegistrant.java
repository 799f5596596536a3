/*
 * Registers six plugins on a v1 plugin registry, at most once per registry. registerWith first
 * calls alreadyRegisteredWith, which uses this class's canonical name as a marker key. The first
 * call claims that key, so a second call on the same registry returns before any plugin registers
 * again.
 */
package io.flutter.plugins;

import com.fenvolin.lib.im.flutter.seller_im_plugin.IMPlugin;
import com.jalbelor.flutter.plugin.tools.FlutterToolsPlugin;
import com.jalnelix.flutter.plugin.flutterbaseplugin.FlutterBasePlugin;
import com.jalnelix.flutter.plugin.plugins.ImageUtilPlugin;
import com.jalnelix.flutter.vd_texture.VDTexturePlugin;
import com.jalnelix.flutter.vd_video_player.VdVideoPlayerPlugin;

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
        FlutterBasePlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.flutterbaseplugin.FlutterBasePlugin"));
        IMPlugin.registerWith(registry.registrarFor("com.fenvolin.lib.im.flutter.seller_im_plugin.IMPlugin"));
        ImageUtilPlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.plugin.plugins.ImageUtilPlugin"));
        VDTexturePlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.vd_texture.VDTexturePlugin"));
        VdVideoPlayerPlugin.registerWith(registry.registrarFor("com.jalnelix.flutter.vd_video_player.VdVideoPlayerPlugin"));
        FlutterToolsPlugin.registerWith(registry.registrarFor("com.jalbelor.flutter.plugin.tools.FlutterToolsPlugin"));
    }

    private static boolean alreadyRegisteredWith(PluginRegistry registry) {
        final String key = AppPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        // Asking for a registrar under the key is what makes hasPlugin true on the next call; the
        // registrar it returns is not used.
        registry.registrarFor(key);
        return false;
    }
}
