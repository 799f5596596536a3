/*
 * Bridges a Flutter MethodChannel to native IM settings screens and settings requests. Calls from
 * Dart arrive in onMethodCall, which picks a private handler by method name. Each handler reads
 * local notification config, opens a native page, or starts an asynchronous request through
 * SettingManager, CommonRequestManager or IMChatGroupManager, then turns the response into a map,
 * boolean or code for Dart. Every handler shares the context and channel fields, which are set
 * either by the static registerWith path or by onAttachedToEngine, so one of those must run before
 * any call is handled. Asynchronous replies go through SystemUtils.runInUIThread, and most
 * failures show a toast before a fallback value is returned.
 */
package com.fenvolin.lib.im.flutter.seller_im_plugin;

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
import com.fenvolin.lib.im.request.NetworkCallbackFactory.AbsCommonCallback;
import com.fenvolin.lib.im.request.NetworkCallbackFactory.AbsRespDefaultCallback;
import com.fenvolin.lib.im.request.http.bean.common.MallShopBean;
import com.fenvolin.lib.im.request.http.bean.setting.CommonSwitchConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.RobotConfigBean;
import com.fenvolin.lib.im.request.http.bean.setting.SettingConfigBean;
import com.fenvolin.lib.im.ui.setting.SettingManager;
import com.fenvolin.lib.im.util.others.SystemUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 设置 Flutter 插件
 */
public class IMPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Set from the registrar or from the engine binding, and set to null on detach; every toast
     * and every native page launch uses it.
     */
    private Context mContext;
    /**
     * Receives calls from Dart and, through invokeMethod, sends calls back to Dart; detaching
     * removes its handler but keeps the field.
     */
    private MethodChannel mChannel;


    /*** 注册插件到 Flutter
     * @param registrar 构造参数
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The channel name must match the one used in onAttachedToEngine and the one Dart uses, or
        // calls from either embedding path will not reach this handler.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.fenvolin.lib.im.flutter.plugin.kdim_settings");
        // Each legacy registration creates a new plugin instance that holds the registrar context
        // and the same channel it listens on, so invokeMethod on that instance reaches Dart.
        channel.setMethodCallHandler(new IMPlugin(registrar.context(), channel));

    }

    /**
     * Constructor for the registerWith path, where both shared fields are ready before any call
     * arrives.
     */
    public IMPlugin(Context context, MethodChannel channel) {
        this.mContext = context;
        this.mChannel = channel;
    }

    /**
     * Constructor for the engine-binding path; both fields stay null until onAttachedToEngine
     * runs.
     */
    public IMPlugin() {
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // 初始化id为kdim_settings的MethodChannel
        this.mChannel = new MethodChannel(binding.getBinaryMessenger(), "com.fenvolin.lib.im.flutter.plugin.kdim_settings");
        this.mChannel.setMethodCallHandler(this);
        // On this path toasts and page launches receive the application context, not an activity
        // context.
        this.mContext = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.mContext = null;
        // Removing the handler stops further Dart calls from reaching this instance.
        this.mChannel.setMethodCallHandler(null);
    }

    /**
     * 调用 Flutter 层提供的方法
     *
     * @param method 要调用的方法名
     * @param args   传递的参数
     */
    public void invokeMethod(final String method, final Object args) {
        // Passing null as the result makes the overload below use the two-argument channel call,
        // so no reply is expected.
        invokeMethod(method, args, null);
    }

    /**
     * 调用 Flutter 层提供的方法
     *
     * @param method 要调用的方法名
     * @param args   传递的参数
     * @param result 结果的回调
     */
    public void invokeMethod(final String method, final Object args, final Result result) {
        // If neither registration path has run, the call is dropped without any error.
        if (this.mChannel != null) {
            // MethodChannel has separate calls for fire-and-forget and for a reply callback, so
            // the null case is routed to the one that takes no callback.
            if (result == null) {
                this.mChannel.invokeMethod(method, args);
            } else {
                this.mChannel.invokeMethod(method, args, result);
            }
        }
    }

    /**
     * 实现 Flutter 层调用原生提供的方法
     *
     * @param methodCall 调用方法实体对象
     * @param result     返回结果对象
     */
    @Override
    public void onMethodCall(MethodCall methodCall, Result result) {
        // Logs each incoming method name under the "devuser" tag before dispatch.
        Log.d("devuser", "-dv- " + methodCall.method);
        // Dispatch matches the Dart method name exactly, and each case passes the Result on to a
        // handler that is responsible for replying.
        switch (methodCall.method) {
            case "loadIMSettingsData":
                loadIMSettingsData(result);
                break;
            case "loadIMBellSettingsData":
                loadIMBellSettingsData(result);
                break;
            case "hasCustomerGroupData":
                hasCustomerGroupData(result);
                break;
            case "setIMBellStatus":
                setIMBellStatus(methodCall, result);
                break;
            case "checkShopStatus":
                checkShopStatus(result);
                break;
            case "loadSatisfactionSwitchStatus":
                loadSatisfactionSwitchStatus(result);
                break;
            case "setSatisfactionSwitchStatus":
                setSatisfactionSwitchStatus(methodCall, result);
                break;
            case "loadCustomerGroupAutomationMsgData":
                loadCustomerGroupAutomationMsgData(result);
                break;
            case "setGroupAutoMsgSwitchConfig":
                setGroupAutoMsgSwitchConfig(methodCall, result);
                break;
            case "loadCustomerGroupEnterData":
                loadCustomerGroupEnterData(result);
                break;
            case "setCustomerGroupSwitchConfig":
                setCustomerGroupSwitchConfig(methodCall, result);
                break;
            case "openIMNativePage":
                openIMNativePage(methodCall, result);
                break;
            case "setIMWeChatDisturbStatus":
                setIMWeChatDisturbStatus(methodCall, result);
                break;
            case "loadRobotStatus":
                loadRobotStatus(methodCall, result);
                break;
            // Any name not listed replies notImplemented, which Dart receives as a
            // MissingPluginException.
            default:
                Log.d("devuser", "-dv- notImplemented " );
                result.notImplemented();
                break;
        }
    }


    /**
     * 获取设置页面 配置信息
     *
     * @param result 返回结果对象
     */
    private void loadIMSettingsData(Result result) {
        // The load is asynchronous, and the anonymous callback captures the Result, so the reply
        // is sent only from onSuccess or onError.
        SettingManager.getInstance().loadSettingConfig(new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                // The callback is untyped, so the body is cast to SettingConfigBean; each map key
                // matches the bean field name so Dart can read every switch by that name.
                SettingConfigBean settingConfigBean = (SettingConfigBean) responseBody;
                Map<String, Object> map = new HashMap<>();
                map.put("msgNotify",settingConfigBean.msgNotify);
                map.put("systemMessageShow",settingConfigBean.systemMessageShow);
                map.put("autoReply",settingConfigBean.autoReply);
                map.put("checkOrder", settingConfigBean.checkOrder);
                map.put("messageDistribute", settingConfigBean.messageDistribute);
                map.put("orderReply", settingConfigBean.orderReply);
                map.put("satisfaction", settingConfigBean.satisfaction);
                map.put("msgOverStockNotify", settingConfigBean.msgOverStockNotify);
                map.put("groupAutoMsg", settingConfigBean.groupAutoMsg);
                map.put("customerGroup", settingConfigBean.customerGroup);
                map.put("repeatedBuy", settingConfigBean.repeatedBuy);
                map.put("workTime", settingConfigBean.workTime);
                map.put("robotReply", settingConfigBean.robotReply);

                // 以下两项为固定返回值
                map.put("whiteList", 0);
                // whiteList and fixationNotify do not come from the response: Dart always gets 0
                // and 1 for them, whatever the server sends.
                map.put("fixationNotify", 1);

                // Posted to the UI thread because Flutter expects Result replies on the platform
                // main thread.
                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                // Unlike the other loaders, a failure here is a channel error carrying the numeric
                // code as a string, so Dart gets a PlatformException instead of a fallback value.
                SystemUtils.runInUIThread(() -> result.error(String.valueOf(code),message,null));
            }
        });

    }

    /**
     * 打开原生界面
     *
     * @param result 返回结果对象
     */
    private void openIMNativePage(MethodCall methodCall,Result result) {
        // Arguments are read as a String-to-String map; when there are none, the method returns
        // without replying.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        // "key" selects the native page, and "value" is read only by the messageDistribute and
        // openWebUrl cases.
        String key = argumentsMap.get("key");
        String value = argumentsMap.get("value");
        switch (key) {
            case "workTime":
                SettingManager.getInstance().customerWorkTime(mContext);
                result.success(null);
                break;

            case "whiteList":
                SettingManager.getInstance().whiteList(mContext);
                result.success(null);
                break;

            case "autoReply":
                SettingManager.getInstance().autoReply(mContext);
                result.success(null);
                break;

            case "repeatedBuy":
                SettingManager.getInstance().repeatedBuy(mContext);
                result.success(null);
                break;

            case "orderReply":
                SettingManager.getInstance().orderAutoReply(mContext);
                result.success(null);
                break;

            case "messageDistribute":
                // "1" opens the distribution page and "2" only shows a toast; any other value does
                // neither, and every branch still replies success.
                if (value.equals("1")){
                    SettingManager.getInstance().customerDistribute(mContext);
                }
                else if (value.equals("2")){
                    showToast("当前没有可聊天的子账号，请先设置子账号");
                }

                result.success(null);
                break;

            case "systemMessageShow":
                SettingManager.getInstance().systemMsgSwitch(mContext);
                result.success(null);
                break;
            case "fixationNotify":
                SettingManager.getInstance().fixationNotify(mContext);
                result.success(null);
                break;

            case "openWebUrl":
                // Here value is the URL handed to SettingManager.openWebUrl.
                SettingManager.getInstance().openWebUrl(mContext,value);
                result.success(null);
                break;

            default:
                // Unlisted keys are not rejected: the key itself goes to openPageCommon, which
                // decides which page to open.
                SettingManager.getInstance().openPageCommon(mContext,key);
                result.success(null);
                break;
        }
    }

    /**
     * 获取设置页面 铃声开关配置
     *
     * @param result 返回结果对象
     */
    private void loadIMBellSettingsData(Result result) {
        // Read synchronously from SettingManager, so the reply is sent straight away on the
        // calling thread without runInUIThread.
        Map imBellSettingMap = SettingManager.getInstance().getNotifyConfig();
        result.success(imBellSettingMap);
    }

    /**
     * 设置消息提醒信息
     **/
    private void setIMBellStatus(MethodCall methodCall, Result result) {
        // Arguments: key ("person" or "group"), type ("2" for a bell change, anything else for a
        // vibration change), and bellcode and status as numeric strings.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        String key = argumentsMap.get("key");
        String type = argumentsMap.get("type");
        String bellcode = argumentsMap.get("bellcode");
        String status = argumentsMap.get("status");
        // Defaults that are sent unchanged when key is neither "person" nor "group": bell 1, shake
        // 0 and bellType 1.
        int bellNo = 1;
        int shakeType = 0;
        boolean isCustomer = "person".equals(key);
        boolean isGroup = "group".equals(key);
        // Config type sent with the request: 2 for group and 1 for anything else, including
        // "person".
        int bellType = isGroup ? 2 : 1;

        // Only the changed setting comes from the arguments, and the other one is read back from
        // the current config so it is sent again unchanged. For example, key "person", type "2",
        // bellcode "3" plays bell 3 and sends (1, 3, stored shakeType).
        if (isCustomer) {
            Map imBellSettingMap = SettingManager.getInstance().getNotifyConfig();
            // 个人
            Map customerSetting = (Map) imBellSettingMap.get("person");
            if ("2".equals(type)) {
                // parseInt throws on a missing or non-numeric bellcode before any sound plays or
                // any request is sent.
                bellNo = Integer.parseInt(bellcode);
                shakeType = (Integer) customerSetting.get("shakeType");
                SettingManager.getInstance().playNotifyBell(bellNo);
            } else {
                // Vibration branch: it keeps the stored bell, takes the new shake value from
                // status and calls playVibrate with 500 as a preview.
                bellNo = (Integer) customerSetting.get("bellType");
                shakeType = Integer.parseInt(status);
                SettingManager.getInstance().playVibrate(500);
            }


        } else if (isGroup) {
            // Same logic as the person branch, but it reads and previews the "group" entry of the
            // notify config.
            Map imBellSettingMap = SettingManager.getInstance().getNotifyConfig();
            // 群
            Map groupSetting = (Map) imBellSettingMap.get("group");
            if ("2".equals(type)) {
                bellNo = Integer.parseInt(bellcode);
                shakeType = (Integer) groupSetting.get("shakeType");
                SettingManager.getInstance().playNotifyBell(bellNo);
            } else {
                bellNo = (Integer) groupSetting.get("bellType");
                shakeType = Integer.parseInt(status);
                SettingManager.getInstance().playVibrate(500);
            }
        }

        // The preview has already played before this request is sent; on failure the user sees a
        // toast and Dart gets false instead of an error.
        SettingManager.getInstance().setNotifyConfig(bellType, bellNo, shakeType
                , new AbsRespDefaultCallback() {
                    @Override
                    public void onSuccess(Object responseBody) {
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
    //    商城版是否开通权限检测
    private void checkShopStatus(Result result) {
        // On success Dart receives the bean's openStatus field as it is.
        CommonRequestManager.INSTANCE.checkShopStatus(new AbsCommonCallback<MallShopBean>() {
            @Override
            public void onSuccess(MallShopBean responseBody) {
                SystemUtils.runInUIThread(() -> result.success(responseBody.openStatus));
            }

            @Override
            public void onError(int code, String message) {
                // Every failure replies -1 first, and the toast that follows depends on the code.
                SystemUtils.runInUIThread(() -> {
                    result.success(-1);
                    // Code 19 shows the server message, or a fixed text asking the shop owner to
                    // grant access when that message is empty; any other code shows a generic
                    // retry message.
                    if (code==19){
                        if(TextUtils.isEmpty(message)){
                            showToast("尚无操作权限,请联系店主开通");
                        }else{
                            showToast(message);
                        }
                    }else{
                        showToast("商城版状态检查失败，请稍后重试");
                    }
                });
            }
        });
    }

    /*|-------------------------------------------满意度评价相关--------------------------------------------------------------|*/

    /**
     * 获取满意度评论开关状态
     * flutter相关
     */
    private void loadSatisfactionSwitchStatus(Result result) {
        // Wraps the single satisfactionSwitch field in a map, giving Dart a map-shaped reply like
        // the other loaders.
        SettingManager.getInstance().loadSatisfactionSwitchStatus(new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                CommonSwitchConfigBean commonSwitchConfigBean = (CommonSwitchConfigBean) responseBody;
                Map<String, Object> map = new HashMap<>();
                map.put("satisfactionSwitch",commonSwitchConfigBean.satisfactionSwitch);

                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(() -> {
                    // Code 19 replies the string "noPermission" and other failures reply null, so
                    // Dart can tell a permission failure apart from a general one.
                    if (code == 19){
                        showToast(message);
                        result.success("noPermission");
                    } else {
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置满意度状态
     **/
    private void setSatisfactionSwitchStatus(MethodCall methodCall, Result result) {
        // label and status are forwarded as they are; when there are no arguments, the method
        // returns without replying.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        String label = argumentsMap.get("label");
        String status = argumentsMap.get("status");

        // This setter is the only one that also passes mContext to SettingManager; success replies
        // true, and failure shows a toast and replies false.
        SettingManager.getInstance().setSatisfactionSwitchStatus(mContext, label, status, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                SystemUtils.runInUIThread(()->result.success(true));
            }
            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(()->{
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }

        });
    }

    /*|-------------------------------------------个性化定制消息--------------------------------------------------------------|*/

    /**
     * 获取个性化定制消息开关状态
     */
    private void loadCustomerGroupAutomationMsgData(Result result) {
        // Names of the switches to fetch; the same four names are copied from the bean into the
        // reply map below.
        List<String> config = new ArrayList<>();
        config.add("newItem");
        config.add("dynamicNews");
        config.add("salesActivity");
        config.add("sendPraise");

        SettingManager.getInstance().loadGroupAutoMsgSwitchConfig(config, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                CommonSwitchConfigBean bean = (CommonSwitchConfigBean) responseBody;

                Map<String, Object> map = new HashMap<>();
                map.put("newItem",bean.newItem);
                map.put("dynamicNews",bean.dynamicNews);
                map.put("salesActivity",bean.salesActivity);
                map.put("sendPraise",bean.sendPraise);

                // 当前联系人昵称及头像
                IMChatContact contact = IMSessionManager.getInstance().getCurrentContact();
                // The current contact's name and avatar are read from IMSessionManager when the
                // reply is built, and the promotion switch comes from the static
                // IMClientConfManager.EnterConfig, not from the response.
                map.put("userNickname",contact.mName);
                map.put("userAvatar",contact.mHeadUrl);
                // 推广自动消息开关配置
                map.put("promotionAutoMsgSwitch",IMClientConfManager.EnterConfig.openPromotionAutoMsgSwitch);

                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                // Same error mapping as the satisfaction loader: code 19 gives "noPermission" and
                // any other code gives null.
                SystemUtils.runInUIThread(() -> {
                    if (code == 19){
                        showToast(message);
                        result.success("noPermission");
                    } else {
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置个性化定制消息 开关状态
     **/
    private void setGroupAutoMsgSwitchConfig(MethodCall methodCall, Result result) {
        // Argument handling matches setSatisfactionSwitchStatus: no arguments means no reply,
        // success replies true, and failure shows a toast and replies false.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        String label = argumentsMap.get("label");
        String status = argumentsMap.get("status");

        SettingManager.getInstance().setGroupAutoMsgSwitchConfig(label, status, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                SystemUtils.runInUIThread(()->result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(()->{
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /*|---------------------------------------------页面自动弹窗--------------------------------------------------------------|*/

    /**
     * 获取页面自动弹窗开关 入口数据
     */
    private void loadCustomerGroupEnterData(Result result) {
        // The four page names to query; each one appears again as a key in the reply map.
        List<String> config = new ArrayList<>();
        config.add("personalHomepage");
        config.add("orderDetails");
        config.add("paymentCompleted");
        config.add("logisticsDetails");

        SettingManager.getInstance().loadCustomerGroupSwitchConfig(config, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                CommonSwitchConfigBean bean = (CommonSwitchConfigBean) responseBody;

                Map<String, Object> map = new HashMap<>();
                map.put("personalHomepage",bean.personalHomepage);
                map.put("orderDetails",bean.orderDetails);
                map.put("paymentCompleted",bean.paymentCompleted);
                map.put("logisticsDetails",bean.logisticsDetails);

                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                // Code 19 replies "noPermission" after showing the server message; any other code
                // shows a retry toast and replies null.
                SystemUtils.runInUIThread(() -> {
                    if (code == 19){
                        showToast(message);
                        result.success("noPermission");
                    } else {
                        showToast("获取开关状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 设置页面自动弹窗 开关配置
     **/
    private void setCustomerGroupSwitchConfig(MethodCall methodCall, Result result) {
        // label and status go to setCustomerGroupSwitchConfig unchanged, and the reply is true on
        // success or false after a toast on failure.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        String label = argumentsMap.get("label");
        String status = argumentsMap.get("status");

        SettingManager.getInstance().setCustomerGroupSwitchConfig(label, status, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                SystemUtils.runInUIThread(()->result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(()->{
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /*|-------------------------------------------查询是否存在顾客群--------------------------------------------------------------|*/

    private void hasCustomerGroupData(Result result) {

        // Requests the user's created groups with 5 as the first argument; only whether the
        // returned list is empty affects the reply.
        IMChatGroupManager.getInstance().getUserCreateGroupList(5, new AbsRespDefaultCallback(){
            @Override
            public void onSuccess(Object responseBody) {
                List groupList = (List) responseBody;
                SystemUtils.runInUIThread(() -> {
                    // A null or empty list counts as no groups, which shows a toast and replies
                    // false.
                    if (groupList != null && !groupList.isEmpty()){
                        result.success(true);
                    }else{
                        showToast("暂无顾客群，可以前往消息页面创建");
                        result.success(false);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // A request failure gives the same toast and false as an empty list, so Dart
                // cannot tell the two cases apart.
                SystemUtils.runInUIThread(() -> {
                    showToast("暂无顾客群，可以前往消息页面创建");
                    result.success(false);
                });
            }
        });
    }

    /*|-------------------------------------------设置微信模式--------------------------------------------------------------|*/
    private void setIMWeChatDisturbStatus(MethodCall methodCall, Result result) {
        // status and conversationUid are forwarded to setSpecialContactDisturb unchanged; when
        // there are no arguments, the method returns without replying.
        Map<String, String> argumentsMap = (Map<String, String>) methodCall.arguments;
        if (argumentsMap == null) {
            return;
        }
        String status = argumentsMap.get("status");
        String conversationUid = argumentsMap.get("conversationUid");

        SettingManager.getInstance().setSpecialContactDisturb(conversationUid,status, new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {

                SystemUtils.runInUIThread(()->result.success(true));
            }

            @Override
            public void onError(int code, String message) {
                SystemUtils.runInUIThread(()->{
                    showToast("设置失败，请稍后重试");
                    result.success(false);
                });
            }
        });
    }

    /*|-------------------------------------------拍单机器人--------------------------------------------------------------|*/

    /**
     * 获取拍单机器人状态
    */
    private void loadRobotStatus(MethodCall methodCall,Result result) {
        // The MethodCall argument is not read; the load depends only on SettingManager.
        SettingManager.getInstance().loadRobotConfig(new AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                RobotConfigBean bean = (RobotConfigBean) responseBody;

                Map<String, Object> map = new HashMap<>();
                // Only serverValid from the robot config is returned to Dart, wrapped in a map.
                map.put("serverValid",bean.serverValid);

                SystemUtils.runInUIThread(() -> result.success(map));
            }

            @Override
            public void onError(int code, String message) {
                // Code 19 replies "noPermission" after showing the server message; any other code
                // shows a status toast and replies null.
                SystemUtils.runInUIThread(() -> {
                    if (code == 19){
                        showToast(message);
                        result.success("noPermission");
                    } else {
                        showToast("获取状态失败，请稍后重试");
                        result.success(null);
                    }
                });
            }
        });
    }



    /*|----------------------------------------------显示Toast-----------------------------------------------------------------|*/
    /**
     * 内部显示 Toast 通知
     *
     * @param message 要显示的消息内容
     */
    private void showToast(String message) {
        // Uses the shared mContext; callbacks call it inside runInUIThread blocks, and
        // openIMNativePage calls it directly on the thread that delivered the method call.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
                .show();
    }



}
