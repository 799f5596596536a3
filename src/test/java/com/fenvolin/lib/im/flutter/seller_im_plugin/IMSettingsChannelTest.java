/*
 * Drives the IM settings method channel of an opened Flutter page from the Dart side and checks
 * each answer against state kept by the server that Script.imServer() exposes. Each test logs in
 * as a fresh shop through the shared account storage and then opens the settings page, so state
 * seeded for one shop is kept apart from other tests' shops. Server state is seeded with POSTs
 * tagged with the shop id, then read back through channel calls. Permission denial and an
 * unreachable server drive the error branches, which answer with error codes, sentinel values or
 * toasts.
 */
package com.fenvolin.lib.im.flutter.seller_im_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.lib.im.ui.setting.IMSettingPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** com.fenvolin.lib.im.flutter.plugin.kdim_settings against the IM settings server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IMSettingsChannelTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    private static final String IM = "com.fenvolin.lib.im.flutter.plugin.kdim_settings";
    /**
     * Static so the counter survives across test instances: JUnit builds a new instance for each
     * test, so the tests get distinct shop ids such as im-shop-1, then im-shop-2.
     */
    private static int shops;
    private String shop;

    @Before
    public void login() throws Exception {
        shop = "im-shop-" + (++shops);
        // The account keys are committed before the page opens so the plugin can read the shop id,
        // nickname and avatar; the nickname and avatar come back later inside the group automation
        // data.
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit().putString("sp_key_unit_account_shopId", shop)
                .putString("sp_key_unit_account_nickName", "Ann").putString("sp_key_unit_account_headUrl", "http://a/ann.png").commit();
        page.open("im_settings");
    }

    /**
     * Builds the argument map from alternating key, value pairs, so call("x", "label", "a",
     * "status", "1") sends {label=a, status=1}; an odd count throws at keyValues[i + 1]. Fails the
     * test if Dart got no reply, and folds an error reply into the string "error <code>" so errors
     * and values can be compared with one assertEquals.
     */
    private Object call(String method, Object... keyValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        Dart.Reply reply = page.callWith(IM, method, args);
        assertTrue(method + " answers", reply.replied);
        return reply.errorCode != null ? "error " + reply.errorCode : reply.value;
    }

    /**
     * Writes server state directly for the current shop, tagging the request with the shop id
     * header; any status but 200 fails the test.
     */
    private void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Script.imServer().url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Shop-Id", shop);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the exchange, so the POST has reached the server
        // before the next channel call runs.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void settingsComeFromTheServer() throws Exception {
        // Only autoReply and workTime are seeded; fields left out of the POST, such as robotReply,
        // still appear in the 15-entry map with the values asserted below.
        post("/config", "{\"autoReply\":1,\"workTime\":1}");
        Map<?, ?> settings = (Map<?, ?>) call("loadIMSettingsData");
        assertEquals(15, settings.size());
        assertEquals(1, settings.get("autoReply"));
        assertEquals(0, settings.get("robotReply"));
        assertEquals(0, settings.get("whiteList"));
        assertEquals(1, settings.get("fixationNotify"));
        // Without a permission denial the robot status is a map, not the noPermission string seen
        // in noPermissionAndServerErrors.
        assertEquals(Map.of("serverValid", 0), call("loadRobotStatus"));
        // A method the channel does not know ends as notImplemented rather than as an error or a
        // null success.
        assertTrue(page.callWith(IM, "noSuchMethod", null).notImplemented);
    }

    @Test
    public void switchesAreSetAndReadBack() throws Exception {
        // Statuses are sent as strings such as "1" but read back as integers, so the assertions
        // compare against 1.
        assertEquals(Map.of("satisfactionSwitch", 0), call("loadSatisfactionSwitchStatus"));
        assertEquals(true, call("setSatisfactionSwitchStatus", "label", "satisfactionSwitch", "status", "1"));
        assertEquals(Map.of("satisfactionSwitch", 1), call("loadSatisfactionSwitchStatus"));

        assertEquals(true, call("setGroupAutoMsgSwitchConfig", "label", "newItem", "status", "1"));
        // The automation data mixes the switch just set with the nickname and avatar written in
        // login(), so it depends on that storage edit running before page.open.
        Map<?, ?> automation = (Map<?, ?>) call("loadCustomerGroupAutomationMsgData");
        assertEquals(1, automation.get("newItem"));
        assertEquals(0, automation.get("sendPraise"));
        assertEquals("Ann", automation.get("userNickname"));
        assertEquals("http://a/ann.png", automation.get("userAvatar"));
        assertEquals(0, automation.get("promotionAutoMsgSwitch"));

        assertEquals(true, call("setCustomerGroupSwitchConfig", "label", "orderDetails", "status", "1"));
        Map<?, ?> enter = (Map<?, ?>) call("loadCustomerGroupEnterData");
        // Only the label that was set flips to 1; the other three entry points stay 0, and
        // comparing the whole map also shows that no extra keys come back.
        assertEquals(Map.of("personalHomepage", 0, "orderDetails", 1, "paymentCompleted", 0, "logisticsDetails", 0), enter);
        assertEquals(true, call("setIMWeChatDisturbStatus", "conversationUid", "u7", "status", "1"));
    }

    @Test
    public void bellSettingsChangeOneAttributeAndKeepTheOther() throws Exception {
        Map<?, ?> initial = (Map<?, ?>) call("loadIMBellSettingsData");
        assertEquals(Map.of("bellType", 1, "shakeType", 1), initial.get("person"));
        // Type 2 with bellcode sets bellType to that code, 3 here, while type 1 with status sets
        // shakeType; the read-back shows that each entry keeps its other attribute unchanged.
        assertEquals(true, call("setIMBellStatus", "key", "person", "type", "2", "bellcode", "3"));
        assertEquals(true, call("setIMBellStatus", "key", "group", "type", "1", "status", "0"));
        Map<?, ?> changed = (Map<?, ?>) call("loadIMBellSettingsData");
        assertEquals(Map.of("bellType", 3, "shakeType", 1), changed.get("person"));
        assertEquals(Map.of("bellType", 1, "shakeType", 0), changed.get("group"));

        // Once the server refuses permission for this shop, a set answers false and shows the
        // failure toast rather than failing the channel call.
        Script.imServer().denyPermission(shop);
        assertEquals(false, call("setIMBellStatus", "key", "person", "type", "1", "status", "0"));
        assertEquals("设置失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupsAndShopStatus() throws Exception {
        // With no group on the server the check answers false and shows a toast pointing to the
        // messages page; one posted group is enough to turn it true.
        assertEquals(false, call("hasCustomerGroupData"));
        assertEquals("暂无顾客群，可以前往消息页面创建", ShadowToast.getTextOfLatestToast());
        post("/groups", "{\"name\":\"VIP\"}");
        assertEquals(true, call("hasCustomerGroupData"));
        post("/config", "{\"openStatus\":2}");
        // checkShopStatus passes the server's openStatus through, 2 here; failures answer -1, as
        // the next test shows.
        assertEquals(2, call("checkShopStatus"));
    }

    @Test
    public void noPermissionAndServerErrors() throws Exception {
        Script.imServer().denyPermission(shop);
        // The same denial comes out differently per method: loadIMSettingsData replies with error
        // code 19, the switch and robot loads succeed with the string noPermission, and
        // checkShopStatus answers -1, with two of them also raising the permission toast.
        assertEquals("error 19", call("loadIMSettingsData"));
        assertEquals("noPermission", call("loadSatisfactionSwitchStatus"));
        assertEquals("No IM permission for this account", ShadowToast.getTextOfLatestToast());
        assertEquals("noPermission", call("loadRobotStatus"));
        assertEquals(-1, call("checkShopStatus"));
        assertEquals("No IM permission for this account", ShadowToast.getTextOfLatestToast());

        // Pointing the im.server property at port 9 on loopback makes the requests fail, and the
        // finally block puts the previous address back so later tests reach the server again.
        String server = System.getProperty("im.server");
        System.setProperty("im.server", "http://127.0.0.1:9");
        try {
            // A connection failure gives a null success plus a toast, not an error reply.
            assertNull(call("loadCustomerGroupEnterData"));
            assertEquals("获取开关状态失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertEquals(-1, call("checkShopStatus"));
            assertEquals("商城版状态检查失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("im.server", server);
        }
    }

    @Test
    public void nativePagesOpenByKey() throws Exception {
        // Each of these keys opens the settings activity with the key itself as the EXTRA_PAGE
        // extra; the newest started intent is the last one in the device's started list.
        for (String key : new String[] {"systemMessageShow", "autoReply", "orderReply", "repeatedBuy", "workTime", "whiteList", "fixationNotify"}) {
            assertNull(call("openIMNativePage", "key", key, "value", ""));
            Intent opened = page.host.device.started.get(page.host.device.started.size() - 1);
            assertEquals(key, opened.getStringExtra(IMSettingPageActivity.EXTRA_PAGE));
        }
        // messageDistribute depends on the value: 1 opens the customerDistribute page, while 2
        // only shows a toast saying no sub-account is available to chat.
        call("openIMNativePage", "key", "messageDistribute", "value", "1");
        assertEquals("customerDistribute", page.host.device.started.get(page.host.device.started.size() - 1).getStringExtra(IMSettingPageActivity.EXTRA_PAGE));
        call("openIMNativePage", "key", "messageDistribute", "value", "2");
        assertEquals("当前没有可聊天的子账号，请先设置子账号", ShadowToast.getTextOfLatestToast());
        // openWebUrl puts the value on an intent that no activity resolves, so the intent is found
        // in the unresolved list with the value as its data.
        call("openIMNativePage", "key", "openWebUrl", "value", "https://help.example/im");
        assertEquals("https://help.example/im", page.host.device.unresolved.get(page.host.device.unresolved.size() - 1).getDataString());
        // Sent through sendWith rather than callWith, blacklist still replies and still opens its
        // page.
        assertTrue(page.sendWith(IM, "openIMNativePage", Map.of("key", "blacklist", "value", "")).replied);
        assertEquals("blacklist", page.host.device.started.get(page.host.device.started.size() - 1).getStringExtra(IMSettingPageActivity.EXTRA_PAGE));
    }
}
