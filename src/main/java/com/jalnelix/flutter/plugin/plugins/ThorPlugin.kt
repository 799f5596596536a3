/*
 * Exposes native API calls to Flutter over a JSON method channel. "Thor.env" reports the build
 * environment as a number. "Thor.api" turns the argument object into a ThorBuilder request, runs
 * it asynchronously through ThorManager and answers with a map describing the outcome. The success
 * and failure maps have the same keys and differ in the isSuccess flag and in where their values
 * come from. Dart code therefore checks isSuccess instead of catching channel errors.
 */
package com.jalnelix.flutter.plugin.plugins

import com.fenvolin.jalbelor.build.WDBuild
import com.jalnelix.android.lib.protocol.thor.ThorBuilder
import com.jalnelix.android.lib.protocol.thor.ThorCallback
import com.jalnelix.android.lib.protocol.thor.ThorException
import com.jalnelix.android.lib.protocol.thor.ThorManager
import com.jalnelix.android.lib.protocol.thor.ThorStatus
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ThorPlugin : SafeMethodCallHandler() {

    companion object {

        private const val CHANNEL_NAME = "vd_native_thor_channel"

        private lateinit var sChannel: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(ThorPlugin())

        }


    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "Thor.env" -> {
                // Test maps to 2, sandbox to 1, and any other value to 0.
                val env = when (WDBuild.getEnv()) {
                    WDBuild.WD_TEST_ENV -> 2
                    WDBuild.WD_SANDBOX_ENV -> 1
                    else -> 0
                }
                result.success(env)
            }
            "Thor.api" -> {
                if (call.arguments !is JSONObject) {
                    result.error("-1", "Thor.api channel argument is not JSONObject", null)
                    return
                }
                val json = call.arguments as JSONObject
                val builder = ThorBuilder.newThorBuilder()
                // Callbacks run on the UI thread, which is where Flutter expects method channel
                // results to be sent.
                builder.setCallbackOnUI(true)
                // scope, name and version must be strings; JSONObject.get throws when a key is
                // missing. encrypt and auth are optional (opt) and default to true.
                builder.setScope(json["scope"] as String)
                builder.setName(json["name"] as String)
                builder.setVersion(json["version"] as String)
                // opt returns null for a missing key, so an absent encrypt becomes true. A present
                // value that is not a boolean makes the cast throw.
                builder.setEncrypt(json.opt("encrypt") as Boolean? ?: true)
                // request must be a nested JSON object; it is converted to a map before being set
                // on the builder.
                val request = json["request"] as JSONObject
                builder.setRequest(BasePluginUtil.jsonToMap(request))
                builder.setAuth(json.opt("auth") as Boolean? ?: true)
                // The reply is sent later from one of the callbacks; this handler returns right
                // after starting the call.
                ThorManager.getInstance().executeAPIAsync(builder, object : ThorCallback<String>(){

                    override fun onSuccess(status: ThorStatus, ret: String?) {
                        val resultMap: MutableMap<String, Any?> = HashMap()
                        resultMap["code"] = status.code;
                        resultMap["subCode"] = status.subCode;
                        resultMap["message"] = status.message;
                        resultMap["description"] = status.description;
                        resultMap["traceId"] = status.traceId;
                        resultMap["isSuccess"] = true;
                        // A null body is sent as the text of an empty JSON object, "{}", so data
                        // is always a string on success.
                        resultMap["data"] = ret ?: JSONObject().toString()
                        result.success(resultMap)
                    }

                    override fun onFailure(ex: ThorException) {
                        val resultMap: MutableMap<String, Any?> = HashMap()
                        resultMap["code"] = ex.code;
                        resultMap["subCode"] = ex.subCode;
                        resultMap["message"] = ex.message;
                        resultMap["description"] = ex.description;
                        resultMap["traceId"] = ex.traceId;
                        // Failures are still delivered through success, carrying isSuccess false
                        // and the exception's fields, so no channel error reaches Dart.
                        resultMap["isSuccess"] = false;
                        resultMap["data"] = ex.data;
                        result.success(resultMap)
                    }
                })

            }
            else -> {
                result.notImplemented()
            }
        }
    }

}
