/*
 * Checks the plugins against a RecordingEngine rather than the page's engine, calling their
 * channels through the host's Dart helper on that engine's DartExecutor. The first test attaches
 * four FlutterPlugin instances to one binding and checks that their channels answer. It then
 * detaches them and expects notImplemented on the same channels. The second registers the older
 * IMPlugin through a ShimPluginRegistry registrar and expects the same settings channel to answer.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvolin.lib.im.flutter.seller_im_plugin.IMPlugin;
import com.jalbelor.flutter.plugin.tools.FlutterToolsPlugin;
import com.jalnelix.flutter.plugin.plugins.ImageUtilPlugin;
import com.jalnelix.flutter.vd_texture.VDTexturePlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The plugins that also attach to an engine as FlutterPlugins (the v2 path) answer there, and detach. */
@RunWith(RobolectricTestRunner.class)
public class PluginBindingTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @Test
    public void attachedPluginsAnswerUntilDetached() {
        // Each test makes its own engine; the binding wraps it, so every plugin attached here
        // registers its handlers on this engine's executor.
        RecordingEngine engine = new RecordingEngine(page.host.app);
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(engine);
        FlutterPlugin[] plugins = {new FlutterToolsPlugin(), new IMPlugin(), new VDTexturePlugin(), new ImageUtilPlugin()};
        for (FlutterPlugin plugin : plugins) plugin.onAttachedToEngine(binding);

        assertEquals("Android 15", page.host.dart.call(engine.getDartExecutor(), "flutter_tools", "getPlatformVersion", null).value);
        Map<?, ?> bells = (Map<?, ?>) page.host.dart.call(engine.getDartExecutor(),
                "com.fenvolin.lib.im.flutter.plugin.kdim_settings", "loadIMBellSettingsData", null).value;
        assertTrue(bells.containsKey("person"));
        // releaseImage for an unknown uniqueId answers -1.
        assertEquals(-1, page.host.dart.call(engine.getDartExecutor(), "wdb_texture_channel", "releaseImage", Map.of("uniqueId", "none")).value);
        // A method the image util channel does not know gets notImplemented even while the plugin
        // is attached.
        assertTrue(page.host.dart.call(engine.getDartExecutor(), "seller_image_util_channel", "other", null).notImplemented);

        // After detaching, both channels checked below answer notImplemented, which shows those
        // handlers were removed.
        for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(binding);
        assertTrue(page.host.dart.call(engine.getDartExecutor(), "flutter_tools", "getPlatformVersion", null).notImplemented);
        assertTrue(page.host.dart.call(engine.getDartExecutor(), "seller_image_util_channel", "saveImage", Map.of()).notImplemented);
    }

    @Test
    public void olderImPluginServesTheSameChannel() {
        RecordingEngine engine = new RecordingEngine(page.host.app);
        // registrarFor("im") hands the older plugin a registrar on the same engine.
        com.fenvolin.lib.im.flutter.im_plugin.IMPlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("im"));
        Map<?, ?> bells = (Map<?, ?>) page.host.dart.call(engine.getDartExecutor(),
                "com.fenvolin.lib.im.flutter.plugin.kdim_settings", "loadIMBellSettingsData", null).value;
        // The older plugin answers group settings with bellType 1 and shakeType 1.
        assertEquals(Map.of("bellType", 1, "shakeType", 1), bells.get("group"));
        // Only checks that openIMNativePage replies at all, not what it returns.
        assertTrue(page.host.dart.call(engine.getDartExecutor(), "com.fenvolin.lib.im.flutter.plugin.kdim_settings", "openIMNativePage",
                Map.of("key", "blacklist", "value", "")).replied);
    }
}
