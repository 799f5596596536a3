/*
 * Opens a native image-picker page on request from Flutter, uploads the first image picked and
 * answers with its URL. The "pickSingeImage" branch reads six flags from the JSON arguments and
 * passes them as extras to the routed "ImagePickWrapPage". It launches that page from the native
 * page that is current at call time. When the route reports back, a non-empty first path goes to
 * uploadImageRequest, which answers with a map holding "url" or "error". A cancelled pick, an
 * empty result or a route exception answers with an empty map, so those paths report through
 * success rather than error.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.base.util.ImageUploadUtil
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

import kotlin.jvm.JvmStatic

class ImagePickPlugin : SafeMethodCallHandler() {

    companion object {
        private val CHANNEL_NAME = "vd_native_image_pick_channel"
        @JvmStatic fun registerWith(register: PluginRegistry.Registrar) {
            // With JSONMethodCodec, arguments arrive as a JSONObject, which is why the branch
            // below casts to it; the Dart side has to use the same codec.
            val channel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            channel.setMethodCallHandler(ImagePickPlugin())
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "pickSingeImage" -> {
                val args: JSONObject = call.arguments as JSONObject
                // opt returns null for a missing key, and the cast to a non-null Boolean or Int
                // then throws, so all six keys must be present with these types.
                val isAvatarMode = args.opt("avatarMode") as Boolean
                val countMode = args.opt("countMode") as Boolean
                val imageMaxLimit = args.opt("imageMaxLimit") as Int
                val isCamera = args.opt("camera") as Boolean
                val isCrop = args.opt("crop") as Boolean

                val isCropOrigin = args.opt("isCropOrigin") as Boolean

                val manager = FlutterManager.getInstance()
                // The page is captured here, before launching, so the callback later uses the same
                // page's context for the upload dialog.
                val nativePage = manager.curNativePage
                KDRouter.activity("ImagePickWrapPage")
                        .putExtra("avatarMode", isAvatarMode)
                        .putExtra("countMode", countMode)
                        .putExtra("imageMaxLimit", imageMaxLimit)
                        .putExtra("camera", isCamera)
                        .putExtra("crop", isCrop)
                        .putExtra("isCropOrigin", isCropOrigin)
                        .setCallback(object : IRouteResultCallback {
                            override fun onResult(routeIntent: RouteIntent?, resultCode: Int, bundle: Bundle?) {
                                Log.e("ImagePick", "imagePick_onResult")
                                // A null bundle or a missing "images" entry becomes an empty list,
                                // which leads to the empty-map answer below.
                                val imagesList = bundle?.getStringArrayList("images") ?: arrayListOf<String>()

                                // Only the first path is used: for ["a.jpg", "b.jpg"] only a.jpg
                                // is uploaded.
                                if (imagesList.size > 0 && !imagesList[0].isNullOrEmpty()) {
                                    // The !! requires the captured page and its context to still
                                    // be non-null when the route result arrives.
                                    uploadImageRequest(nativePage?.context!!, imagesList[0], result)
                                } else {
                                    result.success(HashMap<String, Any>())
                                }
                            }

                            // A routing exception is answered the same way as a cancelled pick,
                            // with an empty map.
                            override fun onException(routeIntent: RouteIntent?, e: java.lang.Exception?) {
                                result.success(HashMap<String, Any>())
                            }
                        })
                        .action(nativePage?.context, 1100)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * The dialog is shown before the upload starts and dismissed in both callbacks before
     * answering, so each answer map holds exactly one key.
     */
    private fun uploadImageRequest(context: Context,filepath: String, result: SafeResult) {
        val resultMap: MutableMap<String, Any> = HashMap()
        val loadingDialog = LoadingDialog(context, "正在上传图片")
        loadingDialog.show()
        ImageUploadUtil.uploadImage(context, filepath, object : ImageUploadUtil.ImageUploadCallback {
            override fun onSuccess(localFilePath: String, bigImageUrl: String, smallImageUrl: String) {
                loadingDialog.dismiss()
                // Only the large image URL is returned; smallImageUrl is dropped.
                resultMap["url"] = bigImageUrl
                result.success(resultMap)
            }
            override fun onFail(localFilePath: String, throwable: Throwable) {
                loadingDialog.dismiss()
                resultMap["error"] = "上传失败"
                result.success(resultMap)
            }
        })
    }
}
