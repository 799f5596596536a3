/*
 * Exposes TextureFactory over the "wdb_texture_channel" method channel, through either
 * registerWith with a registrar or the FlutterPlugin binding. Both init overloads create the
 * factory and channel only while they are still null, so repeated attach calls reuse them.
 * onMethodCall routes "loadImage" and "releaseImage". loadImage answers from the factory's cache
 * when the uniqueId already has a texture; otherwise it loads from the first non-empty source
 * among url, path and asset.
 */
package com.jalnelix.flutter.vd_texture;

import android.text.TextUtils;

import com.jalnelix.flutter.vd_texture.bean.LoadInfoBean;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 统一的纹理图片插件，提供网络和本地图片加载（Texture）
 *
 */
public class VDTexturePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "wdb_texture_channel";
    private MethodChannel channel;
    private TextureFactory textureFactory;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new VDTexturePlugin().init(registrar);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        if (textureFactory == null) {
            textureFactory = new TextureFactory(binding.getApplicationContext(), binding.getTextureRegistry());
        }
        init(binding);
    }

    private void init(PluginRegistry.Registrar registrar) {
        if (textureFactory == null) {
            textureFactory = new TextureFactory(registrar.context(), registrar.textures());
        }
        if (channel == null) {
            channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
            channel.setMethodCallHandler(this);
        }
    }

    private void init(FlutterPluginBinding binding) {
        if (textureFactory == null) {
            textureFactory = new TextureFactory(binding.getApplicationContext(), binding.getTextureRegistry());
        }
        if (channel == null) {
            channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
            channel.setMethodCallHandler(this);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the channel is unhooked. textureFactory and the textures it holds are kept, so a
        // later attach can still release them.
        channel.setMethodCallHandler(null);
        // Clearing the field lets the next attach build a new channel on the new messenger, since
        // init creates one only when it is null.
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Method names must match exactly; anything else gets notImplemented.
        if (call.method.equals("loadImage")) {
            loadImage(call, result);
        }else if (call.method.equals("releaseImage")){
            releaseTexture(call, result);
        }else {
            result.notImplemented();
        }
    }



    /**
     * 获取需要加载的图片文件
     *
     * @param call
     * @param result
     */
    private void loadImage(MethodCall call, MethodChannel.Result result) {
        String url = call.argument("url");
        String path = call.argument("path");
        String asset = call.argument("asset");
        String fit = call.argument("fit");
        String uniqueId = call.argument("uniqueId");
        // -1 marks a size Dart did not send and is passed as-is to the drawer's requested size.
        int width = -1;
        int height = -1;
        if (call.hasArgument("width")) {
            width = call.argument("width");
        }
        if (call.hasArgument("height")) {
            height = call.argument("height");
        }
        //图片是否已被加载过
        if (textureFactory.checkTextureCache(uniqueId, result)) {
            // On a cache hit the reply has already been sent, so returning here avoids creating a
            // second texture for the same uniqueId.
            return;
        }

        // url takes precedence over path, and path over asset; a call carrying both url and path
        // loads only the network image.
        if (!TextUtils.isEmpty(url)) {
            LoadInfoBean loadInfo = new LoadInfoBean(url, width, height, fit, uniqueId);
            textureFactory.loadNetWorkImage(loadInfo, result);
        } else if (!TextUtils.isEmpty(path)) {
            LoadInfoBean loadInfo = new LoadInfoBean(path, width, height, fit, uniqueId);
            textureFactory.loadFileBitmap(loadInfo,result);
        }else if (!TextUtils.isEmpty(asset)){
            LoadInfoBean loadInfo = new LoadInfoBean(asset, width, height, fit, uniqueId);
            textureFactory.loadAssetBitmap(loadInfo,result);
        } else {
            // With no source, the reply is an error with code "-1" and no texture is created.
            result.error("-1", "loadImage needs a url, path or asset", null);
        }
    }

    /**
     * 释放图片资源
     *
     * @param call
     * @param result
     */
    private void releaseTexture(MethodCall call, MethodChannel.Result result) {
        if (textureFactory != null) {
            textureFactory.releaseTexture(call, result);
        }
    }

}
