/*
 * Checks that page show and hide events raised before any page plugin exists are held back and
 * then delivered to Dart in their original order once the plugin is registered on an engine.
 */
package com.jalnelix.flutter.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.jalnelix.flutter.plugin.plugins.PagePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WDFlutterBaseDelegateTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @Test
    public void showAndHideWaitForPagePluginThenReplay() throws Exception {
        // Clearing the static plugin field by reflection removes any PagePlugin left by an earlier
        // test, so onResume and onPaused have nowhere to send yet.
        Field plugin = PagePlugin.class.getDeclaredField("plugin");
        plugin.setAccessible(true);
        plugin.set(null, null);
        WDShopWrapActivity shop = new WDShopWrapActivity();
        WDFlutterBaseDelegate delegate = new WDFlutterBaseDelegate(shop);
        delegate.onResume();
        delegate.onPaused();
        assertFalse(PagePlugin.isPluginRegistered());

        FlutterEngine engine = new FlutterEngine(page.host.app);
        // The engine runs its default entrypoint before registration, which gives the replayed
        // messages a running Dart side.
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        delegate.onRegisterPlugin(new ShimPluginRegistry(engine));
        String id = shop.getNativePageId();
        // Both messages carry the page's native id; the hide must be found after the show, which
        // proves the replay keeps call order.
        int shown = page.host.dart.received.indexOf("vd_page_channel onNativePageShow {nativePageId=" + id + "}");
        int hidden = page.host.dart.received.indexOf("vd_page_channel onNativePageHide {nativePageId=" + id + "}");
        assertTrue(page.host.dart.received.toString(), shown >= 0 && hidden > shown);
    }
}
