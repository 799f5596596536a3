/*
 * Connects a Flutter method channel to the native IM settings layer. registerWith creates the
 * channel and installs an instance as its handler, and onMethodCall sends each method name to a
 * private handler. Most handlers call the SettingManager singleton, and a few call
 * IMChatGroupManager or CommonRequestManager; the async callback then turns the returned bean into
 * a plain map, boolean or number and hands the reply to SystemUtils.runInUIThread. The
 * switch-status loads and loadRobotStatus answer the string "noPermission" for error code 19, and
 * every handler shows toasts through the stored Context. invokeMethod reuses the stored channel to
 * call from native code into Dart.
 */
package com.fenvolin.lib.im.flutter.im_plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMChatGroupManager;
import com.fenvolin.lib.im.IMClientConfManager;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.request.CommonRequestManager;
import com.fenvolin.lib.im.request.NetworkCallbackFactory;
import com.fenvolin.lib.im.request.http.bean.common.MallShopBean;
import com.fenvolin.lib.im.request.http.bean.setting.CommonSwitchConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.RobotConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.SettingConfigBean;
import com.fenvolin.lib.im.ui.setting.SettingManager;
import com.fenvolin.lib.im.util.others.SystemUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 设置相关的能力插件
 */
public class IMSettingsPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Passed to every SettingManager page-opening call, to setSatisfactionSwitchStatus and to
     * Toast.makeText; it is final, so the constructor sets it once.
     */
    private final Context mContext;

    /**
     * The same channel this instance is registered on. Only invokeMethod reads it, to send
     * native-to-Dart calls.
     */
    private MethodChannel mChannel;

    /**
     * Uses the v1 embedding Registrar API. The channel name must match the name the Dart side
     * opens exactly, or no call reaches this handler.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.fenvolin.lib.im.flutter.plugin.kdim_settings");
        // The handler receives the very channel it listens on, so invokeMethod sends replies and
        // events over that same channel.
        channel.setMethodCallHandler(new IMSettingsPlugin(registrar.context(), channel));
    }

    public IMSettingsPlugin(Context context, MethodChannel channel) {
        mContext = context;
        mChannel = channel;
    }

    /**
     * Flutter平台提供的调用方法
     *
     * @param name 执行方法的方法名
     */
    public void invokeMethod(String name, Object args) {
        // Passing a null result selects the fire-and-forget branch of the overload below.
        invokeMethod(name, args, null);
    }

    /**
     * Flutter平台提供的调用方法
     *
     * @param name 执行方法的方法名
     * @param result flutter提供的结果回调
     */
    public void invokeMethod(String name, Object args, MethodChannel.Result result) {
        // With no channel, the call is dropped silently and the caller gets no error.
        if (mChannel != null) {
            // Without a result callback, the two-argument form is used and any reply from Dart is
            // ignored.
            if (result == null) {
                mChannel.invokeMethod(name, args);
            } else {
                mChannel.invokeMethod(name, args, result);
            }
        }

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Logs every incoming method name under the "devlog" tag before dispatching it.
        Log.d("devlog", "-dl- " +call.method);
        // Each case matches the exact string Dart sends. Each handler then owns the job of
        // answering result exactly once, either directly or from its network callback.
        switch (call.method) {
            case "loadIMSettingsData":
                loadIMSettingsData(result);
                break;

            case "openIMNativePage":
                openIMNativePage(call, result);
                break;

            case "checkShopStatus":
                checkShopStatus(result);
                break;

            case "loadIMBellSettingsData":
                loadIMBellSettingsData(result);
                break;
            case "setIMBellStatus":
                setIMBellStatus(call, result);
                break;

            case "loadSatisfactionSwitchStatus":
                loadSatisfactionSwitchStatus(result);
                break;
            case "setSatisfactionSwitchStatus":
                setSatisfactionSwitchStatus(call, result);
                break;
            case "loadCustomerGroupAutomationMsgData":
                loadCustomerGroupAutomationMsgData(result);
                break;
            case "setGroupAutoMsgSwitchConfig":
                setGroupAutoMsgSwitchConfig(call, result);
                break;
            case "loadCustomerGroupEnterData":
                loadCustomerGroupEnterData(result);
                break;
            case "setCustomerGroupSwitchConfig":
                setCustomerGroupSwitchConfig(call, result);
                break;
            case "hasCustomerGroupData":
                hasCustomerGroupData(result);
                break;
            case "setIMWeChatDisturbStatus":
                setIMWeChatDisturbStatus(call, result);
                break;
            case "loadRobotStatus":
                loadRobotStatus(call, result);
                break;

            // Flutter reports notImplemented on the Dart side as a MissingPluginException.
            default:
                Log.d("devlog", "-dl- notImplemented ");
                result.notImplemented();
                break;
        }
    }

    /**
     * 获取IM服务通用设置信息
     */
    private void loadIMSettingsData(final MethodChannel.Result result) {
        // The request is asynchronous. result is captured by the anonymous callback and answered
        // from onSuccess or onError.
        SettingManager.getInstance().loadSettingConfig(new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes that a successful settings request delivers a
                // SettingConfigBean.
                SettingConfigBean configBean = (SettingConfigBean) object;
                final Map<String, Object> map = new HashMap<>();
                // These map keys are the contract with the Dart side, so renaming one here without
                // renaming it in Dart loses that value.
                map.put("msgNotify", configBean.msgNotify);
                map.put("systemMessageShow", configBean.systemMessageShow);
                map.put("autoReply", configBean.autoReply);
                map.put("checkOrder", configBean.checkOrder);
                map.put("messageDistribute", configBean.messageDistribute);
                map.put("orderReply", configBean.orderReply);
                map.put("satisfaction", configBean.satisfaction);
                map.put("msgOverStockNotify", configBean.msgOverStockNotify);
                map.put("groupAutoMsg", configBean.groupAutoMsg);
                map.put("customerGroup", configBean.customerGroup);
                map.put("repeatedBuy", configBean.repeatedBuy);
                map.put("workTime", configBean.workTime);
                map.put("robotReply", configBean.robotReply);
                map.put("whiteList", 0);//客户端用不到返回个默认数字
                map.put("fixationNotify", 1);//客户端用不到返回个默认数字
                // The map is fully built on the callback's thread, and only the reply itself is
                // handed to runInUIThread.
                SystemUtils.runInUIThread(() -> result.success(map));
            }


            @Override
            public void onError(int code, String message) {
                // Unlike the other loads, a failure here becomes a Flutter error whose code is the
                // numeric code as a string, so Dart sees a PlatformException rather than a null or
                // a marker value.
                SystemUtils.runInUIThread(() -> result.error(String.valueOf(code), message, null));
            }
        });
    }

    /**
     * 打开IM原生页面
     */
    private void openIMNativePage(MethodCall call, MethodChannel.Result result) {
        // Unchecked cast: the arguments must be a map of strings with a "key" entry and, for some
        // keys, a "value" entry.
        Map<String, String> map = (Map<String, String>) call.arguments;
        if (map == null) {
            return;
        }
        // key chooses the page to open. value is read only by the messageDistribute and openWebUrl
        // branches.
        String tag = map.get("key");
        String value = map.get("value");

        // Every branch replies success(null) right after asking SettingManager to open the page,
        // without waiting for the page to close.
        switch (tag) {
            case "systemMessageShow":
                //系统消息显示设置
                SettingManager.getInstance().systemMsgSwitch(mContext);
                result.success(null);
                break;
            case "autoReply":
                //自动回复
                SettingManager.getInstance().autoReply(mContext);
                result.success(null);
                break;
            case "messageDistribute":
                //消息分发
                if (value.equals("1")) {
                    SettingManager.getInstance().customerDistribute(mContext);
                } else if (value.equals("2")) {
                    showToast("当前没有可聊天的子账号，请先设置子账号");
                }
                result.success(null);
                break;
            case "orderReply":
                //订单消息自动回复
                SettingManager.getInstance().orderAutoReply(mContext);
                result.success(null);
                break;
            case "repeatedBuy":
                //用户重复下单提醒
                SettingManager.getInstance().repeatedBuy(mContext);
                result.success(null);
                break;
            case "workTime":
                //工作时间
                SettingManager.getInstance().customerWorkTime(mContext);
                result.success(null);
                break;
            case "whiteList":
                //顾客加群白名单设置
                SettingManager.getInstance().whiteList(mContext);
                result.success(null);
                break;
            case "fixationNotify":
                //消息十条以上固定提醒
                SettingManager.getInstance().fixationNotify(mContext);
                result.success(null);
                break;
            case "openWebUrl":
                //打开 Web 页面
                SettingManager.getInstance().openWebUrl(mContext, value);
                result.success(null);
                break;
            default:
                //按 key 打开通用 Native 页面
                SettingManager.getInstance().openPageCommon(mContext, tag);
                result.success(null);
                break;
        }
    }

    /**
     * 获取IM服务的铃声和震动设置信息
     */
    private void loadIMBellSettingsData(MethodChannel.Result result) {
        // Synchronous, with no network call. As setIMBellStatus reads it, the map holds a "person"
        // and a "group" entry, and each is a map with int "bellType" and "shakeType" values.
        result.success(SettingManager.getInstance().getNotifyConfig());
    }

    private void setIMBellStatus(MethodCall call, MethodChannel.Result result) {
        // All four values must be strings. bellcode and status are parsed with Integer.parseInt,
        // so a non-numeric string throws NumberFormatException.
        Map map = (Map) call.arguments;
        if (map == null) {
            return;
        }

        String key = (String) map.get("key");
        String type = (String) map.get("type");
        String bellcode = (String) map.get("bellcode");
        String status = (String) map.get("status");

        // messageType 1 means personal chat and 2 means group chat. These values are sent as one
        // pair of bell and vibrate settings.
        int messageType = 1;
        int newVibrateStatus = 0;
        int newBellType = 1;

        // type "2" 表示修改铃声，其余表示修改震动
        if ("person".equals(key)) {
            // The stored config is read so that the half not being changed is sent back with its
            // current value.
            messageType = 1;
            // The (int) casts below require the inner map to hold Integer values, or a
            // ClassCastException is thrown.
            Map personMap = (Map) SettingManager.getInstance().getNotifyConfig().get(key);
            if ("2".equals(type)) {
                // Example: type "2" with bellcode "3" gives newBellType 3, keeps the stored
                // shakeType, and previews bell 3.
                newBellType = Integer.parseInt(bellcode);
                newVibrateStatus = (int) personMap.get("shakeType");
                SettingManager.getInstance().playNotifyBell(newBellType);
            } else {
                newBellType = (int) personMap.get("bellType");
                // Example: type "1" with status "0" gives newVibrateStatus 0, keeps the stored
                // bellType, and plays a 500 ms vibration preview.
                newVibrateStatus = Integer.parseInt(status);
                SettingManager.getInstance().playVibrate(500L);
            }
        } else if ("group".equals(key)) {
            // Mirrors the personal branch, but with messageType 2 and the "group" entry.
            messageType = 2;
            Map groupMap = (Map) SettingManager.getInstance().getNotifyConfig().get(key);
            if ("2".equals(type)) {
                newBellType = Integer.parseInt(bellcode);
                newVibrateStatus = (int) groupMap.get("shakeType");
                SettingManager.getInstance().playNotifyBell(newBellType);
            } else {
                newBellType = (int) groupMap.get("bellType");
                newVibrateStatus = Integer.parseInt(status);
                SettingManager.getInstance().playVibrate(500L);
            }
        }

        // The preview above has already played before the server confirms, so the user hears or
        // feels it even when saving fails.
        SettingManager.getInstance().setNotifyConfig(messageType, newBellType, newVibrateStatus,
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Setters answer a boolean instead of a Flutter error, so Dart only has to check
                // true or false.
                SystemUtils.runInUIThread(() -> result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                // On failure the user sees a generic toast, and Dart receives false.
                SystemUtils.runInUIThread(() -> {
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 获取客户满意度开关
     */
    private void loadSatisfactionSwitchStatus(MethodChannel.Result result) {
        // Reads the customer satisfaction switch from the server.
        SettingManager.getInstance().loadSatisfactionSwitchStatus(
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Only satisfactionSwitch is forwarded to Dart, wrapped in a single-key map.
                CommonSwitchConfigBean bean = (CommonSwitchConfigBean) object;
                final Map<String, Object> map = new HashMap<>();
                map.put("satisfactionSwitch", bean.satisfactionSwitch);
                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    // The server's own message is shown. The string "noPermission" lets Dart tell
                    // this case apart from the null sent for other failures.
                    if (code == 19) {//返回无权限
                        showToast(message);
                        result.success("noPermission");
                    } else {//返回错误
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置客户满意度开关
     */
    private void setSatisfactionSwitchStatus(MethodCall call, MethodChannel.Result result) {
        // label and status are forwarded as strings, without parsing.
        Map map = (Map) call.arguments;
        if (map == null) {
            return;
        }
        String label = (String) map.get("label");
        String status = (String) map.get("status");

        // Of the switch setters, only this one also passes mContext to SettingManager.
        SettingManager.getInstance().setSatisfactionSwitchStatus(mContext, label, status,
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                SystemUtils.runInUIThread(() -> result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 获取群相关自动化消息开关
     */
    private void loadCustomerGroupAutomationMsgData(MethodChannel.Result result) {
        // The four labels requested here are exactly the four fields read back from the bean
        // below, so adding a switch means changing both places.
        List<String> labelList = new ArrayList<>();
        labelList.add("newItem");
        labelList.add("dynamicNews");
        labelList.add("salesActivity");
        labelList.add("sendPraise");
        SettingManager.getInstance().loadGroupAutoMsgSwitchConfig(
                labelList, new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                CommonSwitchConfigBean bean = (CommonSwitchConfigBean) object;
                final Map<String, Object> map = new HashMap<>();
                map.put("newItem", bean.newItem);
                map.put("dynamicNews", bean.dynamicNews);
                map.put("salesActivity", bean.salesActivity);
                map.put("sendPraise", bean.sendPraise);
                // The current contact is read when the response arrives, not when the request was
                // made, and its name and avatar go into the same reply as the switches.
                IMChatContact currentContact = IMSessionManager.getInstance().getCurrentContact();
                map.put("userNickname", currentContact.mName);
                map.put("userAvatar", currentContact.mHeadUrl);
                // This flag comes from the static IMClientConfManager.EnterConfig, not from the
                // server response.
                map.put("promotionAutoMsgSwitch",
                        IMClientConfManager.EnterConfig.openPromotionAutoMsgSwitch);
                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    if (code == 19) {//返回无权限
                        showToast(message);
                        result.success("noPermission");
                    } else {//返回错误
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置群相关自动化消息开关
     */
    private void setGroupAutoMsgSwitchConfig(MethodCall call, MethodChannel.Result result) {
        // Same shape as the satisfaction setter: a label and a status string go to SettingManager,
        // and Dart receives true or false.
        Map map = (Map) call.arguments;
        if (map == null) {
            return;
        }
        String label = (String) map.get("label");
        String status = (String) map.get("status");

        SettingManager.getInstance().setGroupAutoMsgSwitchConfig(label, status,
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                SystemUtils.runInUIThread(() -> result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 获取加入顾客群开关
     */
    private void loadCustomerGroupEnterData(MethodChannel.Result result) {
        // These four entry-point labels match the bean fields copied in onSuccess below.
        List<String> labelList = new ArrayList<>();
        labelList.add("personalHomepage");
        labelList.add("orderDetails");
        labelList.add("paymentCompleted");
        labelList.add("logisticsDetails");
        SettingManager.getInstance().loadCustomerGroupSwitchConfig(
                labelList, new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                CommonSwitchConfigBean bean = (CommonSwitchConfigBean) object;
                final Map<String, Object> map = new HashMap<>();
                map.put("personalHomepage", bean.personalHomepage);
                map.put("orderDetails", bean.orderDetails);
                map.put("paymentCompleted", bean.paymentCompleted);
                map.put("logisticsDetails", bean.logisticsDetails);
                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    if (code == 19) {//返回无权限
                        showToast(message);
                        result.success("noPermission");
                    } else {//返回错误
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置加入顾客群开关
     */
    private void setCustomerGroupSwitchConfig(MethodCall call, MethodChannel.Result result) {
        // The label picks which join-group entry point is switched. Status is passed through as
        // sent.
        Map map = (Map) call.arguments;
        if (map == null) {
            return;
        }
        String label = (String) map.get("label");
        String status = (String) map.get("status");

        SettingManager.getInstance().setCustomerGroupSwitchConfig(label, status,
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                SystemUtils.runInUIThread(() -> result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 是否存在顾客群列表
     */
    private void hasCustomerGroupData(MethodChannel.Result result) {
        // The 5 is passed to getUserCreateGroupList as given. Only whether the returned list is
        // empty matters here.
        IMChatGroupManager.getInstance().getUserCreateGroupList(5,
                new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                List list = (List) object;
                SystemUtils.runInUIThread(() -> {
                    // Example: a list with one group answers true. A null or empty list shows a
                    // toast and answers false.
                    if (list != null && !list.isEmpty()) {
                        result.success(true);
                    } else {
                        showToast("暂无顾客群，可以前往消息页面创建");
                        result.success(false);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // A request failure is answered exactly like an empty list, so Dart cannot tell
                // the two apart.
                SystemUtils.runInUIThread(() -> {
                    showToast("暂无顾客群，可以前往消息页面创建");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 设置会话消息免打扰
     */
    private void setIMWeChatDisturbStatus(MethodCall call, MethodChannel.Result result) {
        Map map = (Map) call.arguments;
        if (map == null) {
            return;
        }
        String status = (String) map.get("status");
        // conversationUid picks the conversation whose do-not-disturb status is set to the given
        // status string.
        String conversationUid = (String) map.get("conversationUid");
        SettingManager.getInstance().setSpecialContactDisturb(conversationUid,
                status, new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                SystemUtils.runInUIThread(() -> result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /**
     * 获取机器人服务状态
     */
    private void loadRobotStatus(MethodCall call, MethodChannel.Result result) {
        // Reads the robot service configuration. Only serverValid is forwarded to Dart.
        SettingManager.getInstance().loadRobotConfig(new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object object) {
                RobotConfigBean bean = (RobotConfigBean) object;
                final Map<String, Object> map = new HashMap<>();
                map.put("serverValid", bean.serverValid);
                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    if (code == 19) {//返回无权限
                        showToast(message);
                        result.success("noPermission");
                    } else {//返回错误
                        showToast("获取状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 商城版店铺开关判断
     */
    private void checkShopStatus(MethodChannel.Result result) {
        // The typed callback delivers a MallShopBean directly, so no cast is needed, unlike the
        // other handlers.
        CommonRequestManager.INSTANCE.checkShopStatus(new NetworkCallbackFactory.AbsCommonCallback<MallShopBean>() {
            @Override
            public void onSuccess(MallShopBean bean) {
                SystemUtils.runInUIThread(() -> {
                    // openStatus is passed through unchanged as the reply.
                    result.success(bean.openStatus);
                });
            }

            @Override
            public void onError(int code,String msg) {
                SystemUtils.runInUIThread(() -> {
                    // -1 is the reply for every failure. It is sent before the toast, and the
                    // toast text depends on the code.
                    result.success(-1);
                    if (code == 19) {//无权限
                        // When the permission error has no message text, a default message is
                        // shown instead.
                        if (TextUtils.isEmpty(msg)) {
                            showToast("尚无操作权限,请联系店主开通");
                        } else {
                            showToast(msg);
                        }
                    } else {//返回错误
                        showToast("商城版状态检查失败，请稍后重试");
                    }
                });
            }
        });
    }

    /**
     * Toast 提示信息
     */
    private void showToast(String msg) {
        // Shows a short toast with the stored context. The network callbacks above call it from
        // inside their runInUIThread blocks.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
