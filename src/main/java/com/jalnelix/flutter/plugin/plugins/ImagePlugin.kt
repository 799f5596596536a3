/*
 * Links Flutter to Glide image downloads and to a share service used to save poster images. For
 * "fetchImageStream", the plugin registers an EventChannel under a name chosen by the caller. When
 * Dart listens, Glide downloads the URL as a file, and the stream carries its bytes as a single
 * event. Each load's target is kept in targetCache under its requestId, so "cancelImage" can clear
 * a load that is still running. Targets remove themselves when they finish or fail. For
 * "saveImage", the plugin decodes the given bytes, writes them to a temp JPEG and passes its file
 * URI to the share service's download action. Before touching Glide, both image paths check
 * isAvailable on the current page's context.
 */
package com.jalnelix.flutter.plugin.plugins

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.jalnelix.flutter.hybridrouter.FlutterManager
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.framework.Framework

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmStatic

/**
 * The registrar supplies the messenger for per-request event channels and the fallback context
 * used when cancelling.
 */
class ImagePlugin(var registrar: PluginRegistry.Registrar) : SafeMethodCallHandler() {
    /**
     * Holds only targets with a non-empty requestId; entries leave the map in onResourceReady or
     * onLoadFailed.
     */
    internal var targetCache: MutableMap<String, SimpleTarget<*>> = LinkedHashMap()

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "fetchImageStream" ->
                fetchImage(call, result)
            "cancelImage" -> {
                // The argument is the same requestId the Dart side sent in the listen arguments of
                // fetchImageStream.
                val requestId = call.arguments as String
                val manager = FlutterManager.getInstance()
                val curNativePage = manager.curNativePage
                // With no current page, the clear is done through the registrar's active context
                // instead.
                if (curNativePage == null || curNativePage.context == null) {
                    val target = targetCache[requestId]
                    if (target != null) {
                        val request = target.request
                        // Only a running request is cleared; a complete one has already
                        // answered its stream.
                        if (request != null && !request.isComplete) {
                            Glide.with(registrar.activeContext()).clear(target)
                        }
                    }
                } else {
                    val target = targetCache[requestId]
                    if (target != null) {
                        val request = target.request
                        if (request != null && !request.isComplete) {
                            // Glide refuses to start or clear work on a destroyed Activity, so
                            // that case is skipped.
                            if (isAvailable(curNativePage.context)) {
                                Glide.with(curNativePage.context!!).clear(target)
                            }
                        }
                    }
                }
                // Answers null whether or not a target was found or cleared, including for unknown
                // ids.
                result.success(null)
            }
            "saveImage" -> {
                // Each guard ends the branch with error code "-1" when the arguments, page or
                // activity are missing.
                val data = call.arguments as? Map<String, Any> ?: return result.error("-1", "saveImage argument is not Map", null)
                val currentPage = FlutterManager.getInstance().curNativePage ?: return result.error("-1", "no current page", null)
                val activity = currentPage.activity ?: return result.error("-1", "no current page", null)
                // If the bytes don't decode, bitmap is null, compress is skipped through ?., and
                // the temp file is left as created.
                val bitmap = getBitmapFromArgs(data)
                var output: FileOutputStream? = null
                var imageUri: Uri? = null
                try {
                    val file = WDBusinessUtils.createTempFile()
                    output = FileOutputStream(file)
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    output.flush()
                    // imageUri is set only after the write and flush succeed; any throw before
                    // this point leaves it null, which leads to the toast and error below.
                    imageUri = Uri.fromFile(file)
                } catch (th: Throwable) {
                    WDBusinessUtils.dealWithException(th)
                } finally {
                    try {
                        // Closing runs on both paths; an IOException from close is reported on its
                        // own and doesn't change imageUri.
                        output?.close()
                    } catch (e: IOException) {
                        WDBusinessUtils.dealWithException(e)
                    }

                }
                if (imageUri == null) {
                    WDToastUtils.show(activity, "海报分享失败")
                    return result.error("-1", "image not saved", null)
                }
                // The file URI becomes the image of a share request built with expand() and
                // download() and handed to the "share_service" looked up from Framework.
                val shareInfoDownload = ShareInfo.newBuilder("")
                        .setImage(imageUri.toString())
                        .setSubType("ewmdt")
                        .expand()
                        .download()
                        .build()
                val shareService = Framework.service("share_service") as IShareService
                shareService.share(activity, shareInfoDownload)
                // Answers as soon as share() returns.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * "imageData" must arrive as a ByteArray; decodeByteArray returns null for bytes it can't
     * decode as an image.
     */
    private fun getBitmapFromArgs(data: Map<String, Any>): Bitmap? {
        val bytes = data["imageData"] as ByteArray
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Answers success at once, before anything loads; the download only starts when Dart listens
     * on the named stream.
     */
    private fun fetchImage(call: MethodCall, result: SafeResult) {
        val args = call.arguments as Map<String, Any>
        val streamName = args["streamName"] as String?
        val channel = EventChannel(registrar.messenger(), streamName)
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                val argsMap = arguments as Map<String, Any>
                val url = argsMap["url"] as String?
                var requestId = argsMap["requestId"] as String
                if (requestId == null) {
                    requestId = ""
                }
                val headers = argsMap["headers"] as Map<String, Any>?
                if (url != null) {
                    val target = object : SimpleTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            // The whole file is read into memory and sent as one event, then the
                            // stream ends, so Dart sees a single-item stream.
                            eventSink.success(resource.readBytes())
                            eventSink.endOfStream()
                            targetCache.remove(requestId)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // A failure sends an error event without calling endOfStream.
                            eventSink.error("fetchImage", "load image failed", null)
                            targetCache.remove(requestId)
                        }
                    }
                    // Loads with an empty requestId aren't cached, so cancelImage can't reach
                    // them.
                    if (requestId.length > 0) {
                        targetCache[requestId] = target
                    }
                    val manager = FlutterManager.getInstance()
                    val curNativePage = manager.curNativePage
                    // With no page, a null context or a destroyed Activity, nothing loads. The
                    // stream then gets no event, and the target stays cached under its id.
                    if (curNativePage != null && curNativePage.context != null) {
                        if (isAvailable(curNativePage.context)) {
                            Glide.with(curNativePage.context!!).asFile().load(url).into(target)
                        }
                    }
                }
            }

            override fun onCancel(arguments: Any?) {
                // Clearing the handler on cancel detaches this stream name; a new fetchImageStream
                // call is needed to listen again.
                channel.setStreamHandler(null)
            }
        })
        result.success(null)
    }

    /**
     * Returns false for null. On API 17 and later, it returns false only for a destroyed Activity;
     * FragmentActivity is an Activity subclass, so both checks behave alike. Other contexts, and
     * any context below API 17 where isDestroyed is unavailable, count as available.
     */
    fun isAvailable(context: Context?): Boolean {
        if (context == null)
            return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context is FragmentActivity) {
                return !context.isDestroyed
            }
            if (context is Activity) {
                return !context.isDestroyed
            }

        }
        return true
    }


    companion object {
        private val CHANNEL_NAME = "vd_native_image_channel"
        /**
         * Each registerWith call replaces both static fields.
         */
        private lateinit var sChannel: MethodChannel
        private lateinit var context: Context
        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            context = register.activeContext()
            // This channel uses the default standard codec, so arguments arrive as Maps, Strings
            // and ByteArrays rather than as JSON.
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME)
            sChannel.setMethodCallHandler(ImagePlugin(register))
        }
    }
}
