/*
 * Bridges a Flutter method channel to a native router: a "call" request carries a JSON object with
 * a url and params, which becomes a route that is launched, and its outcome is sent back as the
 * channel reply. registerWith must run before any call arrives, because it fills the static
 * channel and context that onSafeMethodCall reads. Other method names are ignored by this handler.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context
import android.os.Bundle

import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class JSbridgePlugin : SafeMethodCallHandler() {
    companion object {
        private val CHANNEL_NAME = "vd_native_jsbridge_channel"

        /**
         * Both fields are static, so every registration overwrites them and all handler instances
         * share the latest values.
         */
        private lateinit var sChannel: MethodChannel
        private lateinit var context: Context

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            context = register.activeContext()
            // The JSON codec delivers arguments as org.json values, which is why the handler
            // checks for a JSONObject.
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(JSbridgePlugin())
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "call" -> {
                // Arguments that are not a JSON object, such as a list or null, are rejected
                // before the cast.
                if (call.arguments !is JSONObject) {
                    result.error("-1", "JSbridgePlugin channel argument is not JSONObject", null)
                    return
                }
                val arguments = call.arguments as JSONObject
                val url = arguments.optString("url")
                val params = arguments.optJSONObject("params")
                // Routes from the context captured at registration, not the current native page,
                // with params as the route's extras. The result bundle is returned as a map.
                KDRouter.uri(url).putExtras(BasePluginUtil.jsonToBundle(params)).setCallback(object : IRouteResultCallback {
                    override fun onResult(routeIntent: RouteIntent?, resultCode: Int, bundle: Bundle?) {
                        result.success(BasePluginUtil.bundleToMap(bundle))
                    }

                    // The exception may be null, in which case the error message sent to Flutter
                    // is null too.
                    override fun onException(routeIntent: RouteIntent?, exception: Exception?) {
                        result.error("-1", exception?.message, null)
                    }
                }).action(context, 110)
            }
        }
    }
}
