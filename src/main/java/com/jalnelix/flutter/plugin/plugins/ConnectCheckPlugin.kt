/*
 * Answers the Flutter channel's "isConnect" call with the result of a network check. registerWith
 * stores the registrar's active context and the channel in companion fields and installs a new
 * instance as the handler. onSafeMethodCall then reads that stored context, so registration must
 * run first or the lateinit access throws.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context

import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.lib.light.utils.NetworkUtils

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class ConnectCheckPlugin : SafeMethodCallHandler() {
    companion object {
        private const val CHANNEL_NAME = "vd_native_network_connect_channel"

        private lateinit var sChannel: MethodChannel

        private lateinit var context: Context

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // The context is held statically, so a later registration replaces the context used by
            // every instance.
            context = register.activeContext()
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(ConnectCheckPlugin())
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        when (call.method) {
            "isConnect" -> result.success(NetworkUtils.isNetworkAvalid(context))
        }
    }
}
