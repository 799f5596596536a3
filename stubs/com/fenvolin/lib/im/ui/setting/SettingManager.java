// Stand-in for the maker's IM library (SettingManager): the IM settings of the shop, kept by the IM
// settings server, the notify sound and vibration kept on the device, and the native settings pages.
package com.fenvolin.lib.im.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.fenvolin.lib.im.request.IMHttp;
import com.fenvolin.lib.im.request.NetworkCallbackFactory.AbsRespDefaultCallback;
import com.fenvolin.lib.im.request.http.bean.setting.CommonSwitchConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.RobotConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.SettingConfigBean;
import com.qualator.framework.Framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private static final String SETTING_KEYS = "msgNotify,systemMessageShow,autoReply,checkOrder,messageDistribute,"
            + "orderReply,satisfaction,msgOverStockNotify,groupAutoMsg,customerGroup,repeatedBuy,workTime,robotReply";

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public void loadSettingConfig(AbsRespDefaultCallback callback) {
        IMHttp.request("/config?keys=" + SETTING_KEYS, null,
                data -> callback.onSuccess(IMHttp.fill(new SettingConfigBean(), (JSONObject) data)), callback::onError);
    }

    private void loadSwitches(String keys, AbsRespDefaultCallback callback) {
        IMHttp.request("/config?keys=" + keys, null,
                data -> callback.onSuccess(IMHttp.fill(new CommonSwitchConfigBean(), (JSONObject) data)), callback::onError);
    }

    private void store(String key, int value, AbsRespDefaultCallback callback) {
        try {
            IMHttp.request("/config", new JSONObject().put(key, value), callback::onSuccess, callback::onError);
        } catch (Exception e) {
            callback.onError(-1, String.valueOf(e));
        }
    }

    public void loadSatisfactionSwitchStatus(AbsRespDefaultCallback callback) {
        loadSwitches("satisfactionSwitch", callback);
    }

    public void setSatisfactionSwitchStatus(Context context, String label, String status, AbsRespDefaultCallback callback) {
        store(label, Integer.parseInt(status), callback);
    }

    public void loadGroupAutoMsgSwitchConfig(List<String> labels, AbsRespDefaultCallback callback) {
        loadSwitches(String.join(",", labels), callback);
    }

    public void setGroupAutoMsgSwitchConfig(String label, String status, AbsRespDefaultCallback callback) {
        store(label, Integer.parseInt(status), callback);
    }

    public void loadCustomerGroupSwitchConfig(List<String> labels, AbsRespDefaultCallback callback) {
        loadSwitches(String.join(",", labels), callback);
    }

    public void setCustomerGroupSwitchConfig(String label, String status, AbsRespDefaultCallback callback) {
        store(label, Integer.parseInt(status), callback);
    }

    public void setSpecialContactDisturb(String conversationUid, String status, AbsRespDefaultCallback callback) {
        store("disturb." + conversationUid, Integer.parseInt(status), callback);
    }

    public void loadRobotConfig(AbsRespDefaultCallback callback) {
        IMHttp.request("/config?keys=serverValid", null,
                data -> callback.onSuccess(IMHttp.fill(new RobotConfigBean(), (JSONObject) data)), callback::onError);
    }

    // ---- notify sound and vibration: messageType 1 person, 2 group ----

    private static SharedPreferences notifyPreferences() {
        return Framework.appContext().getSharedPreferences("im_notify", Context.MODE_PRIVATE);
    }

    /** {person: {bellType, shakeType}, group: {bellType, shakeType}} as kept on the device (1 and 1 at first). */
    public Map<String, Object> getNotifyConfig() {
        Map<String, Object> config = new HashMap<>();
        for (String who : new String[] {"person", "group"}) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("bellType", notifyPreferences().getInt(who + ".bellType", 1));
            entry.put("shakeType", notifyPreferences().getInt(who + ".shakeType", 1));
            config.put(who, entry);
        }
        return config;
    }

    /** Sends the new sound and vibration to the server; once it keeps them, the device does too. */
    public void setNotifyConfig(int messageType, int bellType, int shakeType, AbsRespDefaultCallback callback) {
        String who = messageType == 2 ? "group" : "person";
        try {
            JSONObject body = new JSONObject().put("notify." + who + ".bellType", bellType).put("notify." + who + ".shakeType", shakeType);
            IMHttp.request("/config", body, data -> {
                notifyPreferences().edit().putInt(who + ".bellType", bellType).putInt(who + ".shakeType", shakeType).commit();
                callback.onSuccess(data);
            }, callback::onError);
        } catch (Exception e) {
            callback.onError(-1, String.valueOf(e));
        }
    }

    /** Plays the notification sound (bell number bellNo is the device's notification sound here). */
    public void playNotifyBell(int bellNo) {
        Ringtone ringtone = RingtoneManager.getRingtone(Framework.appContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) ringtone.play();
    }

    public void playVibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) Framework.appContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(milliseconds);
    }

    // ---- the IM library's native settings pages ----

    private static void open(Context context, String page) {
        context.startActivity(new Intent(context, IMSettingPageActivity.class).putExtra(IMSettingPageActivity.EXTRA_PAGE, page)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void systemMsgSwitch(Context context) {
        open(context, "systemMessageShow");
    }

    public void autoReply(Context context) {
        open(context, "autoReply");
    }

    public void orderAutoReply(Context context) {
        open(context, "orderReply");
    }

    public void repeatedBuy(Context context) {
        open(context, "repeatedBuy");
    }

    public void customerWorkTime(Context context) {
        open(context, "workTime");
    }

    public void whiteList(Context context) {
        open(context, "whiteList");
    }

    public void fixationNotify(Context context) {
        open(context, "fixationNotify");
    }

    public void customerDistribute(Context context) {
        open(context, "customerDistribute");
    }

    public void openPageCommon(Context context, String page) {
        open(context, page);
    }

    public void openWebUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
