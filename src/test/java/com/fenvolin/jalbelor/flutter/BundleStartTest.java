/*
 * Robolectric tests of the module start and of a popup registration helper. The first test checks
 * that the app's first init task is the bundle Flutter task and opens a page so that an engine and
 * a Dart side exist. It then drives the NVR listener through each of its hooks: sending a message
 * to Dart, building a fragment, and receiving and forwarding local broadcasts. The second test
 * checks which page names the popup helper records.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.flutter.application.BundleFlutterApp;
import com.fenvolin.jalbelor.flutter.init.BundleFlutterTask;
import com.fenvolin.jalbelor.flutter.utils.WDCommonPopupViewManagerUtils;
import com.jalnelix.android.lib.nvr.NVRApp;
import com.jalnelix.android.lib.nvr.flutter.HKVideoFlutterListener;
import com.jalnelix.flutter.plugin.plugins.MessagePlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The bundle framework loads the module: its init task hands the NVR module a Flutter listener. */
@RunWith(RobolectricTestRunner.class)
public class BundleStartTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /**
     * Local broadcasts are delivered on the main looper, so the looper is idled to run every
     * receiver before the test asserts.
     */
    private void broadcast(String json) {
        LocalBroadcastManager.getInstance(page.host.app).sendBroadcast(
                new Intent(MessagePlugin.ACTION_NAME).putExtra(MessagePlugin.FLUTTER_DATA_KEY, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initTaskHandsNvrItsListener() throws Exception {
        assertTrue(new BundleFlutterApp().getInitTaskList().get(0) instanceof BundleFlutterTask);
        page.open("home");
        HKVideoFlutterListener listener = NVRApp.getFlutterListener();

        // The expected JSON nests the data under its name, so video with {state: playing} reaches
        // Dart as {"video":{"state":"playing"}}.
        listener.sendMessageToFlutter("video", new HashMap<>(Map.of("state", "playing")));
        assertTrue(page.host.dart.received.contains("vd_native_message_channel native_broadcast_to_flutter {\"video\":{\"state\":\"playing\"}}"));

        Bundle params = new Bundle();
        params.putString("channel", "3");
        // The Bundle's entries come back as the fragment's arguments, and the page name becomes
        // its start route.
        FlutterContainerFragment fragment = (FlutterContainerFragment) listener.createFlutterFragment(page.host.app, "nvr_page", params);
        assertEquals("nvr_page", fragment.getStartRouteOptions().pageName);
        assertEquals("3", fragment.getArguments().getString("channel"));

        List<String> received = new ArrayList<>();
        listener.registerReceiver(page.host.app, (name, json) -> {
            received.add(name + " " + json);
            return kotlin.Unit.INSTANCE;
        });
        broadcast("{\"name\":\"ptz\",\"params\":{\"dir\":\"up\"}}");
        // Text that is not JSON still reaches the callback, as the name json error with empty
        // params, instead of being dropped.
        broadcast("not json");
        assertEquals(List.of("ptz {\"dir\":\"up\"}", "json error {}"), received);

        // The open page listens too, so each broadcast reaches Dart once more through the listener's receiver.
        listener.registerReceiverForFlutter(page.host.app);
        broadcast("{\"name\":\"snap\",\"params\":{}}");
        assertEquals(2, page.host.dart.received.stream().filter(r -> r.endsWith("{\"snap\":{}}")).count());
        listener.unRegisterReceiver(page.host.app);
        // After unRegisterReceiver only the page's own receiver remains, so the count falls from
        // two to one.
        broadcast("{\"name\":\"late\",\"params\":{}}");
        assertEquals(1, page.host.dart.received.stream().filter(r -> r.endsWith("{\"late\":{}}")).count());
    }

    @Test
    public void onlyMiHomePageRegistersItsPopup() {
        // The popup map is static and shared by every test, so it is cleared first to let the
        // empty check hold.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.clear();
        WDCommonPopupViewManagerUtils.register("OtherPage");
        WDCommonPopupViewManagerUtils.register(null);
        assertTrue(WDCommonPopupViewManager.COMMON_POPUP_VIEW.isEmpty());
        // Only MIHomePage is recorded, under WD_POPUP_VIEWID_10006; other names and null add
        // nothing.
        WDCommonPopupViewManagerUtils.register("MIHomePage");
        assertEquals(Map.of("WD_POPUP_VIEWID_10006", "MIHomePage"), WDCommonPopupViewManager.COMMON_POPUP_VIEW);
    }
}
