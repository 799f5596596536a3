/*
 * Returns app configuration values for a list of keys that Flutter sends to "getAppConfig". The
 * "key" argument holds the list as JSON array text. fastjson parses it into strings, and these are
 * spread as varargs into AppConfigAgent.getConfigParams together with the context stored by
 * registerWith.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class AppConfigPlugin : SafeMethodCallHandler() {
    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        if (call.method == "getAppConfig") {
            // Any argument that is not a JSONObject gets error code "-1" before anything is read.
            if (call.arguments !is JSONObject) {
                result.error(
                        "-1",
                        "AppConfigPlugin channel argument is not JSONObject",
                        null
                )
                return
            }
            val arguments = call.arguments as JSONObject

            val key = arguments.optString("key")
            // For example, key "[\"theme\",\"host\"]" becomes the list theme, host, which is
            // passed on as two vararg parameters.
            val list: List<String> = JSONArray.parseArray(key, String::class.java)
            result.success(
                    AppConfigAgent.getConfigParams(context, *list.toTypedArray())
            )
        } else {
            result.notImplemented()
        }
    }

    companion object {
        private const val CHANNEL_NAME = "vd_native_app_config_channel"
        private lateinit var context: Context
        private lateinit var sChannel: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // Must run before the first call, because onSafeMethodCall reads this lateinit
            // context.
            context = register.activeContext()
            sChannel = MethodChannel(
                    register.messenger(),
                    CHANNEL_NAME,
                    JSONMethodCodec.INSTANCE
            )
            sChannel.setMethodCallHandler(AppConfigPlugin())
        }
    }
}
