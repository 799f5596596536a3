/*
 * Shows a captcha dialog over the current native page when Flutter calls verify, and replies with
 * the outcome. Each path answers the call in one of three ways. A non-object argument or an empty
 * appId gets an error. A missing or unusable host page gets null. Otherwise the reply comes later
 * from the dialog's listener. The listener renames the SDK's appid, ticket and randstr fields to
 * slideImageAppId, slideTicket and slideRandStr. Any ret other than 0 yields an empty object
 * instead. Other method names get notImplemented.
 */
package com.jalnelix.flutter.plugin.plugins

import androidx.appcompat.app.AppCompatActivity

import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class SMSVerifyPlugin : SafeMethodCallHandler() {

    companion object {

        private const val CHANNEL_NAME = "vd_native_sms_verify_channel"

        private lateinit var sChannel: MethodChannel


        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(SMSVerifyPlugin())

        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {

        when (call.method) {
            "verify" -> {

                var arguments = call.arguments
                if (arguments !is JSONObject) {
                    result.error("-1", "vd_native_share_channel channel argument is not JSONObject", null)
                    return
                }


                val jsonObject = arguments as JSONObject

                var appId = jsonObject.optString("appId")

                // optString gives an empty string for a missing key, so this one check rejects
                // both an absent and a blank appId.
                if(appId.isNullOrEmpty()){
                    result.error("-1", "appId is null", null)
                    return
                }

                val nativePage = FlutterManager.getInstance().curNativePage
                if(nativePage?.context != null) {
                    // The page context is passed in so the dialog opens over the page Flutter is
                    // currently showing.
                    val dialog = TCaptchaDialog(nativePage.context, appId, object : TCaptchaVerifyListener {
                        override fun onVerifyCallback(eventJsonObject: JSONObject) {
                            val returnValue = JSONObject()
                            // Defaults to -1, so an event without ret counts as a failed
                            // verification.
                            val ret = eventJsonObject.optInt("ret", -1)
                            //ret为0表示验证成功
                            if (ret == 0) {

                                val appId = eventJsonObject.optString("appid")

                                val ticket = eventJsonObject.optString("ticket")

                                var randstr = eventJsonObject.optString("randstr")

                                // These key names are what Flutter reads back; changing them
                                // breaks the Dart side.
                                returnValue.put("slideImageAppId", appId)
                                returnValue.put("slideTicket", ticket)
                                returnValue.put("slideRandStr", randstr)

                                result.success(returnValue)
                            }else{
                                // Failure is also reported through success. Flutter can only tell
                                // the two apart because this object is empty and has no
                                // slideTicket.
                                result.success(returnValue)
                            }
                        }
                    }, null)
                    // Prevents the dialog from being cancelled, so the call is expected to finish
                    // through the listener.
                    dialog.setCancelable(false)
                    // Shown only over an AppCompatActivity that is not finishing. A dialog on a
                    // finishing activity's window fails to attach, so the call then succeeds with
                    // null, as it does with no host page.
                    if (nativePage?.context is AppCompatActivity) {
                        if(!(nativePage?.context as AppCompatActivity).isFinishing){
                            dialog.show()
                            // Returning here keeps the fallthrough success(null) below from
                            // answering the call; the listener answers it later instead.
                            return
                        }
                    }
                    result.success(null)
                }else{
                    result.success(null)
                }

            }
            else -> result.notImplemented();
        }
    }
}
