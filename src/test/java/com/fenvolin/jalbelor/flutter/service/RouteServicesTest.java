/*
 * Calls the module's route services through KDRouter, as other bundles do, and through Dart's
 * vd_native_service_channel callService method. Camera permission is granted or denied on the
 * shadow application, and the device can be told how to answer a permission request. Each router
 * call gathers the service's result code and Bundle, or its exception, in an Answer while the
 * device is pumped. The sub-account test adds accounts on a local test server and then points the
 * service at an address where it expects the call to fail.
 */
package com.fenvolin.jalbelor.flutter.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/** The module's route services, called through the router as other bundles and Dart do. */
@RunWith(RobolectricTestRunner.class)
public class RouteServicesTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /** What a service answered. */
    static class Answer implements IRouteResultCallback {
        /**
         * Stays null until onResult runs; call() uses this to tell whether an answer has come.
         */
        Integer code;
        Bundle data;
        Exception exception;

        @Override
        public void onResult(RouteIntent routeIntent, int resultCode, Bundle bundle) {
            code = resultCode;
            data = bundle;
        }

        @Override
        public void onException(RouteIntent routeIntent, Exception e) {
            exception = e;
        }
    }

    /**
     * Takes the context as Object and casts it, so callers can pass an Activity or the
     * application. It pumps the device in 10 ms steps until a result or exception arrives, and
     * gives up after 10 seconds with code still null.
     */
    private Answer call(String service, Object context, Bundle extras) throws InterruptedException {
        Answer answer = new Answer();
        KDRouter.service(service).putExtras(extras).setCallback(answer).action((android.content.Context) context);
        for (long end = System.currentTimeMillis() + 10_000; answer.code == null && answer.exception == null && System.currentTimeMillis() < end; ) {
            page.host.device.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return answer;
    }

    /**
     * Changes only the camera permission on the shadow application.
     */
    private void grantCamera(boolean granted) {
        if (granted) shadowOf(page.host.app).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(page.host.app).denyPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void permissionServiceThroughDart() throws Exception {
        page.open("home");
        String channel = "vd_native_service_channel";
        // An empty permission list answers an empty map, and so does an already granted camera.
        assertEquals(Map.of(), page.call(channel, "callService", "{\"name\":\"PermissionService\",\"params\":{\"permissions\":[]},\"needResult\":true}").value);
        grantCamera(true);
        assertEquals(Map.of(), page.call(channel, "callService", "{\"name\":\"PermissionService\",\"params\":{\"permissions\":[\"camera\"]},\"needResult\":true}").value);

        // From here the device answers camera requests with "never", and the service must report
        // onNeverAskAgain.
        page.host.device.willAnswer(Manifest.permission.CAMERA, "never");
        Map<?, ?> refused = (Map<?, ?>) page.call(channel, "callService",
                "{\"name\":\"PermissionService\",\"params\":{\"permissions\":[\"camera\",\"storage\",\"camera\",\"foo\"]},\"needResult\":true}").value;
        assertEquals("onNeverAskAgain", refused.get("error"));
        Activity home = page.host.device.top();
        // The list with a duplicate and an unknown name is requested as camera then
        // WRITE_EXTERNAL_STORAGE: "storage" maps to that permission, the second camera is dropped
        // and "foo" is left out.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        Bundle noNames = new Bundle();
        // Through the router with no permissions extra at all, the service still answers
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, (int) call("PermissionService", page.host.app, noNames).code);
    }

    @Test
    public void permissionOutcomesNameTheirPath() throws Exception {
        page.open("home");
        Activity home = page.host.device.top();
        Bundle camera = new Bundle();
        camera.putStringArrayList("permissions", new java.util.ArrayList<>(java.util.List.of("camera")));
        grantCamera(false);
        // The first refused request answers onPermissionDenied; the same call again answers
        // RESULT_OK with onShowRationale, so the second check relies on the first refusal.
        Answer denied = call("PermissionService", home, camera);
        assertEquals("onPermissionDenied", denied.data.getString("error"));
        Answer rationale = call("PermissionService", home, camera);
        assertEquals(Activity.RESULT_OK, (int) rationale.code);
        assertEquals("onShowRationale", rationale.data.getString("error"));
    }

    @Test
    public void scanPermissionService() throws Exception {
        page.open("home");
        Activity home = page.host.device.top();
        grantCamera(true);
        // A granted camera answers RESULT_OK with error set to onPermissionGranted; a refusal
        // answers RESULT_FIRST_USER with onPermissionDenied.
        Answer granted = call("ScanPermissionService", home, new Bundle());
        assertEquals(Activity.RESULT_OK, (int) granted.code);
        assertEquals("onPermissionGranted", granted.data.getString("error"));
        grantCamera(false);
        Answer refused = call("ScanPermissionService", home, new Bundle());
        assertEquals(Activity.RESULT_FIRST_USER, (int) refused.code);
        assertEquals("onPermissionDenied", refused.data.getString("error"));
        // With the application instead of an activity as context, the service answers
        // RESULT_FIRST_USER and no data.
        Answer noActivity = call("ScanPermissionService", page.host.app, new Bundle());
        assertEquals(Activity.RESULT_FIRST_USER, (int) noActivity.code);
        assertNull(noActivity.data);
    }

    @Test
    public void scanCodeServiceOpensTheScanner() throws Exception {
        page.open("home");
        Activity home = page.host.device.top();
        grantCamera(true);
        Bundle extras = new Bundle();
        extras.putString("scanType", "qr");
        // With the camera granted, the answer is -1, RESULT_OK, carrying back the scanType passed
        // in; a refusal or a non-activity context answers 1, the same value as RESULT_FIRST_USER.
        Answer scanned = call("ScanCodeService", home, extras);
        assertEquals(-1, (int) scanned.code);
        assertEquals("qr", scanned.data.getString("scanType"));
        grantCamera(false);
        Answer refused = call("ScanCodeService", home, extras);
        assertEquals(1, (int) refused.code);
        assertEquals("onPermissionDenied", refused.data.getString("error"));
        Answer noActivity = call("ScanCodeService", page.host.app, extras);
        assertEquals(1, (int) noActivity.code);
        assertNull(noActivity.data);
    }

    /**
     * Posts a JSON body with the name to /subAccounts for the shop id on the test server, and
     * fails unless the server answers 200.
     */
    private static void addSubAccount(String shopId, String name) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Script.subAccountServer().url() + "/subAccounts?shopId=" + shopId).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void subAccountServiceTellsWhetherTheShopHasSubAccounts() throws Exception {
        // The service reads the shop id from account storage, so this choice decides which shop it
        // asks about.
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit().putString("sp_key_unit_account_shopId", "shop-empty").commit();
        Answer none = call("SubAccountService", page.host.app, new Bundle());
        // A shop with no sub-accounts answers code 1 with type 2; after adding one, type is 1.
        assertEquals(1, (int) none.code);
        assertEquals(2, none.data.getInt("type"));

        addSubAccount("shop-1", "clerk");
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit().putString("sp_key_unit_account_shopId", "shop-1").commit();
        assertEquals(1, call("SubAccountService", page.host.app, new Bundle()).data.getInt("type"));

        String server = System.getProperty("subaccount.server");
        // The same swap-and-restore of a server property as for uploads; an unreachable server
        // still answers code 1, but with type -1.
        System.setProperty("subaccount.server", "http://127.0.0.1:9");
        try {
            Answer failed = call("SubAccountService", page.host.app, new Bundle());
            assertEquals(1, (int) failed.code);
            assertEquals(-1, failed.data.getInt("type"));
        } finally {
            System.setProperty("subaccount.server", server);
        }
    }
}
