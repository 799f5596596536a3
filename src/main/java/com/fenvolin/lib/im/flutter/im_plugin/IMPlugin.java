/*
 * Registers the IM settings module plugin with the Flutter v1 registrar, while this class's own
 * call handler answers every method call as not implemented.
 */
package com.fenvolin.lib.im.flutter.im_plugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * IM 插件总入口
 *
 * <p>
 * 注册各个子模块插件
 */
public class IMPlugin implements MethodChannel.MethodCallHandler {


    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        IMSettingsPlugin.registerWith(registrar);
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // With no method matched, the caller on the Dart side gets a MissingPluginException.
        result.notImplemented();
    }
}
