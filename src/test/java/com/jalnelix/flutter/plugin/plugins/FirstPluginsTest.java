/*
 * Opens a demo Flutter page and calls the built-in channels from the Dart side, checking the
 * platform version, debug flag, app version, Bluetooth connection, first-frame callback and
 * module-scoped storage. Arguments are mostly JSON strings: a malformed or non-object argument
 * answers error code -1, and an unknown method answers notImplemented.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Dart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The channels a Flutter page has from the start, each called from Dart on an open page. */
@RunWith(RobolectricTestRunner.class)
public class FirstPluginsTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @Test
    public void platformVersionIsTheRunningRelease() throws Exception {
        page.open("demo_page");
        // The text is Android followed by the release of the SDK Robolectric runs, 15 here.
        assertEquals("Android 15", page.call("flutter_tools", "getPlatformVersion", null).value);
        assertTrue(page.call("flutter_tools", "other", null).notImplemented);
    }

    @Test
    public void appDebugFollowsTheDebuggableFlag() throws Exception {
        page.open("demo_page");
        assertEquals(false, page.call("vd_native_debug_channel", "isAppDebug", null).value);
        // A new page is opened after the flag changes, and that page's channel answers true.
        page.host.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        page.open("debug_page");
        assertEquals(true, page.call("vd_native_debug_channel", "isAppDebug", null).value);
    }

    @Test
    public void appVersionIsTheManifestVersionName() throws Exception {
        page.open("demo_page");
        // Matches the versionName of the manifest the tests run with.
        assertEquals("1.0.0", page.call("vd_native_app_version_channel", "getAppVersion", null).value);
    }

    @Test
    public void bleConnectionNeedsAnEnabledAdapterAndAWellFormedAddress() throws Exception {
        page.open("demo_page");
        // An array, where an object with printerIp is expected, answers -1.
        Dart.Reply notObject = page.call("vd_native_ble_channel", "getBLEIsConnect", "[1]");
        assertEquals("-1", notObject.errorCode);

        // The answer is 1 only when the adapter is enabled and printerIp is a well-formed
        // Bluetooth address; a disabled adapter or a name such as printer answers 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(0, page.call("vd_native_ble_channel", "getBLEIsConnect", "{\"printerIp\":\"00:11:22:33:44:55\"}").value);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(1, page.call("vd_native_ble_channel", "getBLEIsConnect", "{\"printerIp\":\"00:11:22:33:44:55\"}").value);
        assertEquals(0, page.call("vd_native_ble_channel", "getBLEIsConnect", "{\"printerIp\":\"printer\"}").value);
    }

    @Test
    public void initFrameRunsTheWaitingCallbackOnce() throws Exception {
        page.open("demo_page");
        AtomicInteger runs = new AtomicInteger();
        // The callback registered before any frame waits; the first onInitFrame from Dart runs it
        // and replies null, and a second onInitFrame does not run it again, so runs stays at 1.
        FramePlugin.Companion.getInitFrame(runs::incrementAndGet);
        assertEquals(0, runs.get());
        Dart.Reply reply = page.call("vd_frame_plugin", "onInitFrame", "{}");
        assertTrue(reply.replied);
        assertNull(reply.value);
        page.call("vd_frame_plugin", "onInitFrame", "{}");
        assertEquals(1, runs.get());
    }

    @Test
    public void storageKeepsOneFilePerModule() throws Exception {
        page.open("demo_page");
        String channel = "vd_native_storage_channel";
        // An empty moduleName writes to the shared preferences file named Flutter, while shop gets
        // its own file, so the same key k holds v and m side by side.
        page.call(channel, "setStorage", "{\"key\":\"k\",\"value\":\"v\",\"moduleName\":\"\"}");
        page.call(channel, "setStorage", "{\"key\":\"k\",\"value\":\"m\",\"moduleName\":\"shop\"}");
        assertEquals("v", page.call(channel, "getStorage", "{\"key\":\"k\",\"moduleName\":\"\"}").value);
        assertEquals("m", page.call(channel, "getStorage", "{\"key\":\"k\",\"moduleName\":\"shop\"}").value);
        // getStorageValue reads the same entry as getStorage.
        assertEquals("m", page.call(channel, "getStorageValue", "{\"key\":\"k\",\"moduleName\":\"shop\"}").value);
        // A missing key reads as an empty string, not null.
        assertEquals("", page.call(channel, "getStorage", "{\"key\":\"none\",\"moduleName\":\"\"}").value);
        assertEquals("v", page.host.app.getSharedPreferences("Flutter", Context.MODE_PRIVATE).getString("k", null));

        // removeStorage without a moduleName removes only from the default file; the shop copy
        // survives this and the clearStorage below.
        assertTrue(page.send(channel, "removeStorage", "{\"key\":\"k\"}").replied);
        assertEquals("", page.call(channel, "getStorage", "{\"key\":\"k\",\"moduleName\":\"\"}").value);
        // An empty value is rejected with -1 instead of being stored.
        assertEquals("-1", page.send(channel, "setStorage", "{\"key\":\"k\",\"value\":\"\",\"moduleName\":\"\"}").errorCode);
        page.call(channel, "setStorage", "{\"key\":\"k2\",\"value\":\"v2\",\"moduleName\":\"\"}");
        page.call(channel, "clearStorage", "{}");
        assertEquals("", page.call(channel, "getStorage", "{\"key\":\"k2\",\"moduleName\":\"\"}").value);
        assertEquals("m", page.call(channel, "getStorage", "{\"key\":\"k\",\"moduleName\":\"shop\"}").value);
        page.call(channel, "removeStorage", "{\"key\":\"k\",\"moduleName\":\"shop\"}");
        assertEquals("", page.call(channel, "getStorage", "{\"key\":\"k\",\"moduleName\":\"shop\"}").value);
        assertEquals("-1", page.call(channel, "getStorage", "\"k\"").errorCode);
        // Leaving value out entirely fails with -1 and carries the JSON library's message for the
        // missing key.
        Dart.Reply thrown = page.call(channel, "setStorage", "{\"key\":\"k\",\"moduleName\":\"\"}");
        assertEquals("-1", thrown.errorCode);
        assertEquals("No value for value", thrown.errorMessage);
    }
}
