/*
 * Answers two Flutter tool calls on a JSON method channel, both using the context of the Flutter
 * manager's current native page. One checks whether a package is installed, the other opens the
 * market details page for a package. Neither reports failures as channel errors: problems are
 * folded into the returned value or ignored.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri

import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class SystemToolsPlugin : SafeMethodCallHandler() {

    companion object {

        private const val CHANNEL_NAME = "vd_native_tools_channel"

        private lateinit var sChannel: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(SystemToolsPlugin())
        }

    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "hasInstallApp" -> {
                // The arguments must be a JSONObject holding a string packageName. These casts sit
                // outside the try, so wrong arguments escape this branch as an exception.
                val json = call.arguments as JSONObject
                val packageName = json["packageName"] as String
                val nativePage = FlutterManager.getInstance().curNativePage

                // The answer is 1 when the package is found and stays -1 otherwise; 0 is never
                // returned.
                var installed = -1
                try {
                    // getApplicationInfo throws NameNotFoundException for an unknown package, and
                    // a missing page makes the chain yield null. Both cases end in the catch with
                    // installed still -1.
                    val applicationInfo: ApplicationInfo? = nativePage?.context?.packageManager?.getApplicationInfo(packageName, 0)
                    if (applicationInfo == null) {
                        throw NullPointerException()
                    }
                    if (applicationInfo != null) {
                        installed = 1
                    }
                } catch (ex: Exception) {
                    // package not found or no page: reported as not installed
                }
                result.success(installed)
            }
            "toMarket" -> {
                try {
                    var packageName: String = (call.arguments as JSONObject)["packageName"] as String
                    val nativePage = FlutterManager.getInstance().curNativePage
                    // An empty name falls back to the host app's own package, so "" opens the
                    // app's own market listing.
                    if (packageName.isEmpty()) {
                        packageName = nativePage?.context?.packageName.orEmpty()
                    }
                    val uri = Uri.parse("market://details?id=" + packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The context may not be an activity, and NEW_TASK is what allows starting an
                    // activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    nativePage?.context?.startActivity(intent)
                } catch (e: Exception) {
                    // no market app or bad arguments: ignored
                }
                // Success is answered even when no page exists or no market app handles the
                // intent.
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

}
