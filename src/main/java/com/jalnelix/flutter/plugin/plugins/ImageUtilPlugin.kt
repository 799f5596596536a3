/*
 * Serves the "seller_image_util_channel" method channel so Dart can hand over encoded image bytes.
 * The bytes are re-encoded as a JPEG temp file, and its file URI is passed to the share service
 * with the download option. The plugin can be registered through the legacy registrar or the
 * embedding's attach callback. Both paths write the same companion statics for channel and
 * context, so whichever ran last is in effect. Only "saveImage" is handled, and every other method
 * answers not-implemented.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bumptech.glide.request.target.SimpleTarget
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.jalnelix.flutter.plugin.flutterbaseplugin.SafeFlutterPlugin
import com.qualator.framework.Framework
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedHashMap

class ImageUtilPlugin : SafeFlutterPlugin() {

    private var targetCache: MutableMap<String, SimpleTarget<*>> = LinkedHashMap()

    companion object {

        private const val CHANNEL_NAME = "seller_image_util_channel"

        // Static and lateinit: it must be set by registerWith or onSafeAttachedToEngine before
        // use, or Kotlin throws on access.
        private lateinit var context: Context

        private lateinit var sChannel: MethodChannel;
        /**
         * Plugin registration.
         */
        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // The legacy path keeps the registrar's active context, while the embedding path keeps
            // the application context.
            context = register.activeContext()
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME)
            sChannel.setMethodCallHandler(ImageUtilPlugin())
        }
    }

    override fun onSafeAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        sChannel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        sChannel.setMethodCallHandler(this)
        context = binding.applicationContext
    }

    override fun onSafeDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the static channel and context keep their last values.
        sChannel.setMethodCallHandler(null)
    }

    /**
     * saveImage answers once the image goes to the share sheet, else with an error (a failed save
     * also shows a toast).
     */
    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        when (call.method) {
            "saveImage" -> {
                // Every failure in this branch replies with code "-1" and ends the call, since the
                // value of result.error is returned.
                val map = call.arguments as? Map<String, Any> ?: return result.error("-1", "saveImage argument is not Map", null)
                // An activity is required because both the failure toast and the share sheet are
                // shown on it.
                val flutterPage = FlutterManager.getInstance().curNativePage
                        ?: return result.error("-1", "no current page", null)
                val activity = flutterPage.activity ?: return result.error("-1", "no current page", null)
                val bitmap = getBitmapFromArgs(map)
                var uri: Uri? = null
                var outputStream: FileOutputStream? = null
                try {
                    val file: File = WDBusinessUtils.createTempFile()
                    outputStream = FileOutputStream(file)
                    // Quality 100 is JPEG's maximum. If the bytes did not decode, bitmap is null
                    // and nothing is written.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    // uri is assigned only after the write and flush complete, so any throwable
                    // leaves it null and leads to the failure branch below.
                    uri = Uri.fromFile(file)
                } catch (t: Throwable) {
                    WDBusinessUtils.dealWithException(t)
                } finally {
                    // Closing in finally releases the stream on both paths; a close error is only
                    // reported and does not clear uri.
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                        WDBusinessUtils.dealWithException(e)
                    }
                }
                if(uri == null){
                    WDToastUtils.show(activity, "海报分享失败");
                    return result.error("-1", "image not saved", null)
                }
                // The temp file's URI is the image, with the subtype "ewmdt" and the expand and
                // download options set.
                val shareInfoDownload = ShareInfo.newBuilder("")
                        .setImage(uri.toString())
                        .setSubType("ewmdt")
                        .expand()
                        .download()
                        .build()
                (Framework.service("share_service") as IShareService).share(activity, shareInfoDownload)
                // Success is sent as soon as share is called, without waiting for the user to
                // finish sharing.
                result.success(null)
            }
            else -> result.notImplemented()
        }

    }

    private fun getBitmapFromArgs(map: Map<String, Any>): Bitmap? {
        // The unchecked cast throws if "imageData" is missing or not a byte array.
        val imageData: ByteArray = map["imageData"] as ByteArray
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

    }

}
