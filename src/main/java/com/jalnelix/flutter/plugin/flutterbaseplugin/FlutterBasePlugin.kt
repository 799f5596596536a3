/*
 * Connects a set of native plugins to one Flutter registrar so that each can open its own method
 * channel. registerWith hands the same registrar to every plugin's registerWith, one after another
 * in the listed order. The plugins shown here each store the registrar's active context, create a
 * channel that uses the JSON codec and install a new handler instance. The class's own call
 * handler answers any method with notImplemented.
 */
package com.jalnelix.flutter.plugin.flutterbaseplugin

import com.jalnelix.flutter.plugin.plugins.AccountPlugin
import com.jalnelix.flutter.plugin.plugins.AppConfigPlugin
import com.jalnelix.flutter.plugin.plugins.AppVersionPlugin
import com.jalnelix.flutter.plugin.plugins.BluetoothPlugin
import com.jalnelix.flutter.plugin.plugins.ConnectCheckPlugin
import com.jalnelix.flutter.plugin.plugins.DebugPlugin
import com.jalnelix.flutter.plugin.plugins.ErrorPlugin
import com.jalnelix.flutter.plugin.plugins.FramePlugin
import com.jalnelix.flutter.plugin.plugins.ImagePickPlugin
import com.jalnelix.flutter.plugin.plugins.ImagePlugin
import com.jalnelix.flutter.plugin.plugins.JSbridgePlugin
import com.jalnelix.flutter.plugin.plugins.MessagePlugin
import com.jalnelix.flutter.plugin.plugins.MethodPlugin
import com.jalnelix.flutter.plugin.plugins.PagePlugin
import com.jalnelix.flutter.plugin.plugins.SMSVerifyPlugin
import com.jalnelix.flutter.plugin.plugins.ServicePlugin
import com.jalnelix.flutter.plugin.plugins.SharePlugin
import com.jalnelix.flutter.plugin.plugins.StoragePlugin
import com.jalnelix.flutter.plugin.plugins.SystemToolsPlugin
import com.jalnelix.flutter.plugin.plugins.ThorPlugin
import com.jalnelix.flutter.plugin.plugins.UTPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Acts only as the entry point for registration; its own handler offers no methods.
 */
class FlutterBasePlugin : MethodChannel.MethodCallHandler {
    /**
     * Every method name gets notImplemented, whatever the call carries, so a caller on a channel
     * bound to this handler always receives that answer.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }

    /**
     * Holds registration only; nothing here keeps state between calls.
     */
    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            //Thor埋点
            ThorPlugin.registerWith(registrar)
            //UT采集
            UTPlugin.registerWith(registrar)
            //获取APP版本号
            AppVersionPlugin.registerWith(registrar)
            //获取APP配置信息
            AppConfigPlugin.registerWith(registrar)
            // Registered with the same registrar as the plugins around it; it needs nothing from
            // the plugins before it in the list.
            StoragePlugin.registerWith(registrar)
            //账号服务，获取SHopID等
            AccountPlugin.registerWith(registrar)
            //frame模块跳转
            FramePlugin.registerWith(registrar)
            //跳转native页面
            PagePlugin.registerWith(registrar)
            //调试
            DebugPlugin.registerWith(registrar)
            //错误top400
            ErrorPlugin.registerWith(registrar)
            //统一jsbridge响应
            JSbridgePlugin.registerWith(registrar)
            //图片上传
            ImagePlugin.registerWith(registrar)
            //拨打电话
            ServicePlugin.registerWith(registrar)
            //分享Bridge
            SharePlugin.registerWith(registrar)
            //短信
            MessagePlugin.registerWith(registrar)
            //是否安装微信和微信支付,是否安装淘宝,是否安装阿里百川(是否登录淘宝接口)
            ConnectCheckPlugin.registerWith(registrar)
            //拍照或者去相册获取图片
            ImagePickPlugin.registerWith(registrar)
            //短信验证码
            SMSVerifyPlugin.registerWith(registrar)
            //统一Method响应 跟flutter直接调用native startMethod逻辑一致
            MethodPlugin.registerWith(registrar)
            //系统工具响应
            SystemToolsPlugin.registerWith(registrar)
            //获取蓝牙连接打印机
            BluetoothPlugin.registerWith(registrar)
        }
    }
}
