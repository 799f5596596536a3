/*
 * Bridges messages both ways between Flutter and native code over one JSON method channel.
 * registerWith has to run first. It stores the context and the channel in companion fields, and
 * both sendMessageToFlutter and the handler's broadcast branch read them. Until then,
 * sendMessageToFlutter returns without sending anything. A call from Flutter either becomes a
 * local broadcast carrying the whole JSON argument as text, or is handed to the current native
 * page as an activity result with a source string and the params as extras.
 */
package com.jalnelix.flutter.plugin.plugins

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.framework.annotation.Export

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

@Export
class MessagePlugin : SafeMethodCallHandler() {

    companion object {

        /**
         * The Dart side must open its channel with this same name and a JSON codec, or the calls
         * never meet.
         */
        private const val CHANNEL_NAME = "vd_native_message_channel"

        /**
         * The broadcast intent carries the entire Flutter argument object as JSON text under this
         * extra key, not as separate extras.
         */
        const val FLUTTER_DATA_KEY = "flutter_data" //发送数据时指定key

        /**
         * Every broadcast from the flutter_broadcast_to_native branch carries this action, so
         * receivers can filter on it.
         */
        const val ACTION_NAME = "com.jalbelor.fenvolin.action.flutter"

        const val FLUTTER_DATA_NAME = "name" //发送数据格式中的name,接收端使用

        const val FLUTTER_DATA_PARAMS = "params" //发送数据格式中的参数,接收端使用

        /**
         * Only written by registerWith, so any read before registration would throw;
         * sendMessageToFlutter checks isInitialized for exactly that reason.
         */
        private lateinit var sChannel: MethodChannel
        private lateinit var context :Context

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // Assigned before the handler is attached below, so the context is already set by the
            // time any Flutter call reaches the broadcast branch.
            MessagePlugin.context = register.activeContext()
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME,JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(MessagePlugin())
        }


        /**
         * 原生发送消息到flutter
         */
        @JvmStatic
        fun sendMessageToFlutter(name: String, params: Map<String, Any> = HashMap()) {
            // Before registration there is no channel, and the message is dropped silently instead
            // of throwing.
            if (!::sChannel.isInitialized) {
                return
            }

            // The payload is a one-entry map keyed by the message name. For example, name "login"
            // with params {uid: 1} goes out as {"login": {"uid": 1}} under the method
            // native_broadcast_to_flutter.
            val returnValue: MutableMap<String, Any> = HashMap()
            returnValue[name] = params
            sChannel.invokeMethod("native_broadcast_to_flutter", returnValue)
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {


        val method = call.method
        // The argument type is checked before the method name. A non-object argument therefore
        // gets this error even when the method name is unknown, rather than notImplemented.
        val isJsonArgument = call.arguments is JSONObject
        if (!isJsonArgument) {
            result.error("-1", "vd_native_message_channel argument is not JSONObject", null)
            return
        }

        when (method) {
            "flutter_broadcast_to_native" -> {
                //flutter发送广播给原生
                val argument = call.arguments as JSONObject
                val intent = Intent()
                intent.putExtra(MessagePlugin.FLUTTER_DATA_KEY, argument.toString())
                intent.action = MessagePlugin.ACTION_NAME
                // Sends through the context captured at registration, not through the current
                // page.
                WDLocalBroadcastUitl.sendBroadcast(MessagePlugin.context, intent)
                result.success(null)
            }
            "sendMessageToWebview" -> {
                //内部Flutter页面跳转H5页面返回信息到webview
                val argument = call.arguments as JSONObject

                // optString and optJSONObject do not throw when a key is missing, so a partial
                // argument still reaches the page.
                val source = argument.optString("source")

                val params = argument.optJSONObject("params")

                // Only an IBaseActivity page receives the result. With no current page, or any
                // other kind of context, nothing is delivered, yet Flutter is still answered with
                // success.
                val nativePage = FlutterManager.getInstance().curNativePage
                var pageContext: Context? = nativePage?.context
                if (pageContext is IBaseActivity) {

                    if (pageContext != null) {
                        val intent = Intent()
                        intent.putExtra("source", source)
                        intent.putExtras(BasePluginUtil.jsonToBundle(params))
                        pageContext.setSupportCallbackResult(Activity.RESULT_OK, intent)
                    }
                }
                result.success(null)

            }
            else -> result.notImplemented()
        }
    }


}
