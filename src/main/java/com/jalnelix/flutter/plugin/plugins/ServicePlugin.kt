/*
 * Lets Flutter invoke a named route service through KDRouter, over a JSON channel. callService
 * validates the argument object and the service name, then converts params to a Bundle. It then
 * picks a host context: the current Flutter native page, or, when there is none, the top activity
 * from the page_service framework service if that activity is not finishing. With needResult, the
 * Flutter call is answered from the router callback. Without it, the service is fired and the call
 * is answered at once with an empty map.
 */
package com.jalnelix.flutter.plugin.plugins

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.framework.Framework

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class ServicePlugin : SafeMethodCallHandler() {

    companion object {

        private const val TAG = "ServicePlugin"

        private const val CHANNEL_NAME = "vd_native_service_channel"

        private lateinit var sChannel: MethodChannel


        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(ServicePlugin())

        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {

        when (call.method) {
            "callService" -> {
                var arguments = call.arguments
                if (arguments !is JSONObject) {
                    result.error("-1", "vd_native_service_channel channel argument is not JSONObject", null)
                    return
                }

                val jsonObject = arguments as JSONObject
                // optBoolean defaults to false, so a call without needResult is fire-and-forget.
                val serviceName = jsonObject.optString("name")
                val params = jsonObject.optJSONObject("params")
                val needResult = jsonObject.optBoolean("needResult")


                // A missing name gives an empty string from optString and is rejected here, before
                // any page lookup.
                if (serviceName.isNullOrEmpty()) {
                    result.error("-1", "service_name is null", null)
                    return
                }

                // The params are converted once, before the context is chosen, so both host paths
                // send identical extras.
                val extend = BasePluginUtil.jsonToBundleExtend(params)

                val nativePage = FlutterManager.getInstance().curNativePage

                // The current Flutter page always takes precedence; the top activity is only a
                // fallback.
                if (nativePage != null) {
                    this.service(needResult, serviceName, extend, result, nativePage.context)
                } else {
                    //没有当前Flutter页面时使用栈顶Activity
                    val topService = Framework.service("page_service") as IPageService
                    
                    val context = topService.topActivity
                    // A finishing top activity is treated like no activity at all, and the call
                    // fails with an error that names the service.
                    if (context != null && !context.isFinishing) {
                        this.service(needResult,serviceName, extend, result, context)
                    } else {
                        result.error("-1", "no page to call $serviceName from", null)
                    }
                }

            }
        }
    }

    /**
     * Routes serviceName with extend as extras from the given context. When needResult is true,
     * the reply waits for the router: RESULT_OK maps the returned bundle to a map, and any other
     * code yields an empty map. For example, RESULT_CANCELED answers {}, which Flutter cannot tell
     * apart from an OK result carrying an empty bundle.
     */
    private fun service(needResult:Boolean,serviceName: String, extend: Bundle, result: SafeResult, context: Context) {
        if (needResult) {
            KDRouter.service(serviceName)
                    .putExtras(extend)
                    .setCallback(object : IRouteResultCallback {
                        override fun onResult(routeIntent: RouteIntent, resultCode: Int, bundle: Bundle?) {
                            if (resultCode == Activity.RESULT_OK) {
                                result.success(BasePluginUtil.bundleToMap(bundle))
                            } else {
                                result.success(HashMap<String, Any>())
                            }
                        }

                        override fun onException(routeIntent: RouteIntent, e: Exception?) {
                            // A routing failure is reported as an error. The service name goes in
                            // the message and the exception text, if any, goes in the details.
                            result.error("-1", "channel no service = $serviceName", e?.message)
                        }

                    }).action(context)
        } else {
            KDRouter.service(serviceName)
                    .putExtras(extend)
                    .action(context)
            // Answered right after action returns, without waiting for or knowing the service's
            // outcome.
            result.success(HashMap<String, Any>())
        }
    }
}
