/*
 * Passes frame signals between native code and Flutter over a JSON method channel. Native callers
 * queue a Runnable via getInitFrame. When Dart sends "onInitFrame", the flag is set and the queued
 * Runnable runs once and is cleared; later getInitFrame calls run their Runnable immediately.
 * getNextFrame asks Dart for a frame and hands Dart's reply to the given result, so registerWith
 * must have set the channel first.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context

import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class FramePlugin : SafeMethodCallHandler() {
    companion object {
        private const val CHANNEL_NAME = "vd_frame_plugin"
        private lateinit var sChannel: MethodChannel
        private lateinit var context:Context
        private var initFrameCallback:Runnable?= null
        private var isInitFrameCallback : Boolean = false

        fun registerWith(registrar: PluginRegistry.Registrar){
            context = registrar.context()
            sChannel = MethodChannel(registrar.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(FramePlugin())
        }

        fun getInitFrame(initFrameCallback:Runnable){
            if(isInitFrameCallback){
                initFrameCallback.run()
            }else{
                // Only one pending callback is kept, so a second call before onInitFrame replaces
                // the first, which then never runs.
                Companion.initFrameCallback = initFrameCallback
            }
        }

        fun getNextFrame(result: MethodChannel.Result){
            sChannel.invokeMethod("getNextFrame",null,result)
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        when (call.method) {
            "onInitFrame" -> {
                isInitFrameCallback = true
                initFrameCallback?.run()
                initFrameCallback = null
                result.success(null)
                return
            }
        }
        result.notImplemented()

    }


}
