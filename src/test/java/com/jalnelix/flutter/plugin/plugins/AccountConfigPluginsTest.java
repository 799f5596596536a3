/*
 * Exercises the app config, account, network and tools channels of an open Flutter page by sending
 * JSON string arguments and checking the values or the error code -1. Account data lives in the
 * shared account storage, so the tests write it there directly and read it back through
 * getAccountInfo and isSubAccount, before and after logout.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.lib.appconfig.AppConfigAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountConfigPluginsTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @Test
    public void appConfigIsReadByPath() throws Exception {
        AppConfigAgent.setConfig("{\"router\":{\"flutter_route\":{\"X\":\"native\"}}}");
        page.open("demo_page");
        String channel = "vd_native_app_config_channel";
        // The key is itself a JSON array string naming the path router, flutter_route, X, which is
        // walked down the config set above; a path that stops at a missing key answers null.
        assertEquals("native", page.call(channel, "getAppConfig", "{\"key\":\"[\\\"router\\\",\\\"flutter_route\\\",\\\"X\\\"]\"}").value);
        assertNull(page.call(channel, "getAppConfig", "{\"key\":\"[\\\"router\\\",\\\"none\\\"]\"}").value);
        // A bare JSON string instead of an object answers -1.
        assertEquals("-1", page.call(channel, "getAppConfig", "\"router\"").errorCode);
        // Reset so later tests in the same process do not see this config.
        AppConfigAgent.setConfig("{}");
    }

    @Test
    public void accountInfoSubAccountAndLogout() throws Exception {
        page.open("demo_page");
        String channel = "vd_native_account_channel";
        // With nothing stored, fields come back as empty strings rather than as missing keys or
        // null.
        Map<?, ?> empty = (Map<?, ?>) page.call(channel, "getAccountInfo", "{}").value;
        assertEquals("", empty.get("userId"));
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit()
                .putString("sp_key_unit_account_userId", "u1").putString("sp_key_unit_account_shopId", "s1")
                .putString("sp_key_unit_account_duId", "d1").putString("sp_key_unit_account_token", "t1").putString("sp_key_unit_account_uss", "s-1")
                .putBoolean("sp_key_unit_account_isSubAccount", true).putBoolean("sp_key_unit_account_isLogin", true).commit();
        Map<?, ?> info = (Map<?, ?>) page.call(channel, "getAccountInfo", "{}").value;
        // The stored duId comes back under duid, and the map holds exactly these five keys.
        assertEquals(Map.of("userId", "u1", "shopId", "s1", "duid", "d1", "token", "t1", "uss", "s-1"), info);
        assertEquals(true, page.call(channel, "isSubAccount", "{}").value);

        // logout clears the stored fields and the sub-account flag; a second logout on the cleared
        // account answers -1.
        assertTrue(page.send(channel, "logout", "{}").replied);
        Map<?, ?> cleared = (Map<?, ?>) page.call(channel, "getAccountInfo", "{}").value;
        assertEquals("", cleared.get("userId"));
        assertEquals("", cleared.get("token"));
        assertEquals(false, page.call(channel, "isSubAccount", "{}").value);
        assertEquals("-1", page.send(channel, "logout", "{}").errorCode);
    }

    @Test
    public void connectivityAndInstalledApps() throws Exception {
        page.open("demo_page");
        ConnectivityManager manager = (ConnectivityManager) page.host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(true, page.call("vd_native_network_connect_channel", "isConnect", "{}").value);
        // Removing the active network info is what turns isConnect false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(false, page.call("vd_native_network_connect_channel", "isConnect", "{}").value);

        String tools = "vd_native_tools_channel";
        // hasInstallApp answers 1 for an installed package, here the app's own, and -1 otherwise,
        // not a boolean.
        assertEquals(1, page.call(tools, "hasInstallApp", "{\"packageName\":\"com.fenvolin.jalbelor.flutter\"}").value);
        assertEquals(-1, page.call(tools, "hasInstallApp", "{\"packageName\":\"com.example.none\"}").value);
        // An empty packageName makes toMarket use the app's own package in the market URI; no
        // store app is installed, so the intent is the first one in the unresolved list.
        page.call(tools, "toMarket", "{\"packageName\":\"\"}");
        Intent market = page.host.device.unresolved.get(0);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.fenvolin.jalbelor.flutter", market.getDataString());
    }
}
