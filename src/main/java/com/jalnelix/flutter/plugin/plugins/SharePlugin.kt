/*
 * Bridges Flutter share requests to native sharing over two method channels that registerWith sets
 * up together. The JSON channel handles "share" by forwarding the whole argument object as a
 * string to a routed service for the current native page. The second channel uses the default
 * codec, so "custom" calls arrive as maps whose image bytes are byte arrays. Custom calls pick a
 * WeChat image, moment image or multi-picture share by their type value. Each of these builds a
 * ShareInfo and hands it, with the current activity, to the share service fetched from the
 * framework.
 */
package com.jalnelix.flutter.plugin.plugins

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.framework.Framework

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class SharePlugin : SafeMethodCallHandler() {

    companion object {

        private const val CHANNEL_NAME = "vd_native_share_channel"

        private const val CHANNEL_NAME_CUSTOM = "vd_native_share_custom_channel"

        private lateinit var sChannel: MethodChannel

        private lateinit var sChannelCustom: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {

            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            // Each channel gets its own handler instance, and both land in onSafeMethodCall, which
            // tells calls apart only by method name. A "share" call on the custom channel would
            // therefore carry map arguments and fail the JSONObject check.
            sChannel.setMethodCallHandler(SharePlugin())

            // No codec is given, so this channel uses the standard one. It turns Dart maps into
            // Java maps and typed byte lists into byte arrays, which is what the custom branch and
            // getBitmapFromArgs expect.
            sChannelCustom = MethodChannel(register.messenger(), CHANNEL_NAME_CUSTOM)
            sChannelCustom.setMethodCallHandler(SharePlugin())
        }

    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "share" -> {
                if (call.arguments !is JSONObject) {
                    result.error("-1", "${CHANNEL_NAME} channel argument is not JSONObject", null)
                    return
                }
                val json = call.arguments as JSONObject
                val shareKey = json.optString("shareKey")
                // optString returns an empty string for a missing key, so an absent shareKey and
                // an empty one are both rejected.
                if (shareKey.isNullOrEmpty()) {
                    result.error("-1", "shareKey is null", null)
                    return
                }
                val nativePage = FlutterManager.getInstance().curNativePage
                val bundle = Bundle()
                bundle.putString("from", "flutter")
                // The full argument object, shareKey included, is forwarded as serialized text and
                // tagged as coming from flutter.
                bundle.putString("data", json.toString())
                // Without a current native page nothing is routed, yet the call still answers
                // success on the next step.
                if (nativePage != null) {
                    KDRouter.service("WeexShareService").putExtras(bundle).action(nativePage.context)
                }
                result.success(null)
            }
            "custom" -> {
                // Answers an error early when arguments are not a map or no activity is current.
                val args = call.arguments as? Map<String, Any> ?: return result.error("-1", "${CHANNEL_NAME_CUSTOM} channel argument is not Map", null)
                val nativePage = FlutterManager.getInstance().curNativePage
                val currentActivity = nativePage?.activity ?: return result.error("-1", "no current page to share from", null)

                // Any other type value matches no branch, shares nothing and answers an error.
                when(args["type"]) {
                    "weChatImage" -> {
                        // The image branches return right after answering, while multiPics falls
                        // through to the end of the when, which has the same effect.
                        wechatShare(currentActivity, args)
                        result.success(null)
                        return
                    }
                    "weChatMomentImage" -> {
                        momentShare(currentActivity, args)
                        result.success(null)
                        return
                    }
                    "multiPics" -> {
                        multiPicsShare(currentActivity, args)
                        result.success(null)
                    }
                    else -> result.error("-1", "share type ${args["type"]} is not supported", null)
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }


    private fun getBitmapFromArgs(args: Map<String, Any>): Bitmap {
        // imageData must be a byte array, and a missing or differently typed value makes this cast
        // throw. Both image branches decode here before any share starts.
        val byteData = args["imageData"] as ByteArray
        return BitmapFactory.decodeByteArray(byteData, 0, byteData.size)
    }

    private fun momentShare(activity: Activity, args: Map<String, Any>) {
        val url = args["imageUrl"] as? String
        val source = args["source"] as? String
        // The same builder chain as wechatShare, except that the target is moment instead of
        // wechat; both use big image mode.
        val shareInfo = constructShareInfo(
                getBitmapFromArgs(args),
                url,
                source
        ).moment().toBigImageMode().build()
        // The service is looked up by name and cast to IShareService on every call.
        val shareService = Framework.service("share_service") as IShareService
        shareService.share(activity, shareInfo)
    }

    private fun wechatShare(activity: Activity, args: Map<String, Any>) {
        val url = args["imageUrl"] as? String
        val source = args["source"] as? String
        val shareInfo = constructShareInfo(
                getBitmapFromArgs(args),
                url,
                source
        ).wechat().toBigImageMode().build()
        val shareService = Framework.service("share_service") as IShareService
        shareService.share(activity, shareInfo)
    }


    /**
     * 多图分享规则
     *
     * 外覆内, 基于h5传递的分享数据进行包装，外在分享key用自定义，内部URL上的wfr用multipic，并设置父层级ifr参数
     *
     */
    private fun multiPicsShare(activity: Activity, args: Map<String, Any>) {
        val shareService = Framework.service("share_service") as IShareService

        // Missing or mistyped values fall back to an empty list or empty strings instead of
        // failing. Here source becomes the builder key, just as in constructShareInfo.
        val images: List<String> = args["imageUrls"] as? List<String> ?: emptyList()
        val title = args["title"] as? String ?: ""
        val url = args["url"] as? String ?: ""
        val ifr = args["ifr"] as? String ?: ""
        val shareKey = args["source"] as? String ?: ""

        // wfr=multipic is appended to the page URL first, then ifr is appended to that result, so
        // the jump link carries both. ifr is passed even when the caller sent none, as an empty
        // string.
        val jumpUrl = WDHttpUtils.appendUrlParam(url, "wfr", "multipic").let {
            WDHttpUtils.appendUrlParam(it, "ifr", ifr)
        }

        val shareInfo: ShareInfo = ShareInfo.newBuilder(
            shareKey
        ).setTitle(
            title
        ).setJumpUrl(
            jumpUrl
        ).expand().moment().toMultiImageMode().setImages(
            images
        ).build()

        shareService.share(activity, shareInfo)
    }

    private fun constructShareInfo(image: Bitmap?, imageUrl: String?, source: String?): ShareInfo.Expand {
        // Both the decoded bitmap and the URL are set on the builder, with sub type "ewmdt".
        // Returning the Expand stage lets each caller choose the target and the image mode before
        // build.
        return ShareInfo.newBuilder(source ?: "")
                .setImage(image)
                .setImage(imageUrl)
                .setSubType("ewmdt").expand()
    }



}
