/*
 * Answers Dart calls on the "flutter_tools" channel: "getPlatformVersion" gets the Android release
 * string and any other method gets not-implemented. The channel is created and this handler
 * attached when the engine attaches, and the handler is removed on detach. registerWith does the
 * same setup for the registrar-based embedding, using a new plugin instance.
 */
package com.jalbelor.flutter.plugin.tools

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

/** FlutterToolsPlugin */
class FlutterToolsPlugin: FlutterPlugin, MethodCallHandler {
  /**
   * Because this is lateinit, onDetachedFromEngine must follow onAttachedToEngine, or reading
   * channel throws UninitializedPropertyAccessException.
   */
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "flutter_tools")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "flutter_tools")
      channel.setMethodCallHandler(FlutterToolsPlugin())
    }
  }
}
