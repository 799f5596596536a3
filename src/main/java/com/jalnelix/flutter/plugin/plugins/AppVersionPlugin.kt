/*
 * Sends the app's versionName to Flutter when it calls "getAppVersion" on a JSON-codec channel.
 * The package info for the app's own package is read through
 * PrivacyProxyCall.Proxy.getPackageInfo, using the context that registerWith stored.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context
import android.content.pm.PackageManager

import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.yl.lib.privacy_proxy.PrivacyProxyCall

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class AppVersionPlugin : SafeMethodCallHandler() {
    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        if (call.method == "getAppVersion") {
            result.success(getAppVersion(context))
        } else {
            result.notImplemented()
        }
    }

    private fun getAppVersion(context: Context): String {
        // Stays as the reply when the lookup throws NameNotFoundException, so the call still
        // succeeds.
        var version = "unknown"
        val packageManager = context.packageManager
        try {
            // Flags 0 ask for the basic package info only, and that already includes versionName.
            val packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return version
    }

    companion object {
        private const val CHANNEL_NAME = "vd_native_app_version_channel"
        private lateinit var sChannel: MethodChannel
        private lateinit var context: Context

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // The lateinit context must be set here before any call arrives, or onSafeMethodCall
            // throws.
            context = register.activeContext()

            sChannel = MethodChannel(
                    register.messenger(),
                    CHANNEL_NAME,
                    JSONMethodCodec.INSTANCE
            )
            sChannel.setMethodCallHandler(AppVersionPlugin())
        }
    }
}
