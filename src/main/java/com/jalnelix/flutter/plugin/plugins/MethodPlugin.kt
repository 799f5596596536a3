/*
 * Handles popup-related and H5-forwarding calls from Flutter against the current native page, over
 * a JSON channel. Each call must carry a JSON object; the top-level object supplies methodName and
 * a nested params object. The handler then branches on the call's method name. showCommonLayer
 * asks the page's dialog manager to show a popup by page name. call forwards params to an H5 page
 * as an activity result. registeredCommonLayer records a layer id to page name pair in a shared
 * static map. Every handled branch answers success(null), whether or not the page was an
 * IBaseActivity.
 */
package com.jalnelix.flutter.plugin.plugins

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class MethodPlugin : SafeMethodCallHandler() {

    companion object {

        private const val CHANNEL_NAME = "vd_native_method_channel"

        private lateinit var sChannel: MethodChannel


        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(MethodPlugin())

        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {


        var arguments = call.arguments
        // Non-object arguments are rejected before dispatch, so no branch ever sees another type.
        if (arguments !is JSONObject) {
            result.error("-1", "vd_native_service_channel channel argument is not JSONObject", null)
            return
        }

        // This lookup happens once per call and serves the call and registeredCommonLayer
        // branches; showCommonLayer repeats it locally.
        val nativePage = FlutterManager.getInstance().curNativePage

        val jsonObject = arguments as JSONObject
        val pageId = jsonObject.optInt("pageId")
        // pageName and layerId are read from this nested object, while methodName is read from the
        // top-level object.
        val params = jsonObject.optJSONObject("params")

        when (call.method) {
            "showCommonLayer" -> {
                //展示弹框
                var pageName = params.optString("pageName")
                val nativePage = FlutterManager.getInstance().curNativePage
                var pageContext: Context? = nativePage?.context

                if (pageContext is IBaseActivity) {

                    // An empty page name is skipped, so the dialog manager is only asked about a
                    // named page.
                    if (pageContext != null && !pageName.isNullOrEmpty()) {
                        pageContext.mulDialogManager.checkShowCommonPopupView(pageName)
                    }
                }

                result.success(null)

            }
            "call" -> {

                val methodName = jsonObject.optString("methodName")

                // Only this methodName has any effect. Any other methodName still returns success
                // and does nothing.
                if (methodName == "useJSBridgeSendDataToH5") {
                    var h5Params = BasePluginUtil.jsonToBundleExtend(params)

                    // The params reach the page only as an OK activity result on an IBaseActivity;
                    // otherwise they are discarded.
                    if (nativePage?.context is IBaseActivity) {
                        val pageContext = nativePage?.context as IBaseActivity
                        pageContext?.setSupportCallbackResult(Activity.RESULT_OK, Intent().putExtras(h5Params))
                    }
                }

                result.success(null)
            }
            "registeredCommonLayer" -> {
                //注册弹框
                var pageName = params.optString("pageName")
                var layerId = params.optString("layerId")

                if (nativePage?.context is IBaseActivity) {

                    val pageContext = nativePage?.context as IBaseActivity

                    if (pageContext != null) {
                        if (!pageName.isNullOrEmpty()) {
                            // COMMON_POPUP_VIEW is static and shared across pages, so registering
                            // the same layerId again replaces the earlier page name.
                            WDCommonPopupViewManager.COMMON_POPUP_VIEW[layerId] = pageName
                        }
                    }

                }
                result.success(null)

            }
            else -> result.notImplemented()
        }
    }


}
