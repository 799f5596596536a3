/*
 * Draws images into Flutter textures keyed by uniqueId. Every load first calls setTextureResult,
 * which creates a surface texture wrapped in a SurfaceRenderer, stores it and replies with the
 * texture id at once; drawing comes later. Network and file images go through loadImageObject,
 * which fetches with the Fresco pipeline and passes static or animated results to loadBitmap to
 * draw with EasyResDraw or GifResDraw. Asset images are decoded synchronously from drawables.
 * _releaseTexture is the single teardown path, used both on request and on every failure, and
 * checkTextureCache lets a repeated uniqueId reuse its stored texture.
 */
package com.jalnelix.flutter.vd_texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalnelix.flutter.vd_texture.bean.LoadInfoBean;
import com.jalnelix.flutter.vd_texture.bean.TextureInfoBean;
import com.jalnelix.flutter.vd_texture.surface.EasyResDraw;
import com.jalnelix.flutter.vd_texture.surface.GifResDraw;
import com.jalnelix.flutter.vd_texture.surface.SurfaceRenderer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片管理
 */
public class TextureFactory {
    /**
     * State is kept per uniqueId. textureSurfaces holds the texture and renderer until release,
     * and loadingDataSourceMap holds fetches in progress so a release can cancel them.
     */
    private Context mContext;
    private TextureRegistry textureRegistry;

    private Map<String, TextureInfoBean> textureSurfaces = new HashMap<>();
    private Map<String, DataSource> loadingDataSourceMap = new HashMap<>();

    public TextureFactory(Context context, TextureRegistry textureRegistry) {
        this.mContext = context;
        this.textureRegistry = textureRegistry;

    }


    /**
     * 加载网络图片
     *
     * @param loadInfo
     */
    public void loadNetWorkImage(final LoadInfoBean loadInfo, MethodChannel.Result textureResult) {
        // The Flutter side gets the texture id before the image is fetched, so it can place the
        // texture while the picture is still loading.
        setTextureResult(loadInfo.getUniqueId(), textureResult);

        // The URL's scheme decides how the pipeline fetches it.
        loadImageObject(Uri.parse(loadInfo.getUrl()), loadInfo);
    }

    /**
     * 加载本地文件图片
     *
     * @param loadInfo
     * @param textureResult
     */
    public void loadFileBitmap(final LoadInfoBean loadInfo, MethodChannel.Result textureResult) {
        setTextureResult(loadInfo.getUniqueId(), textureResult);
        // Turning the path into a file URI lets local files use the same pipeline, so animated
        // files are handled too.
        loadImageObject(Uri.fromFile(new File(loadInfo.getUrl())), loadInfo);
    }

    /**
     * 加载本地assets图片
     *
     * @param loadInfo
     * @param textureResult
     */
    public void loadAssetBitmap(final LoadInfoBean loadInfo, MethodChannel.Result textureResult) {
        setTextureResult(loadInfo.getUniqueId(), textureResult);
        String imageUrl = loadInfo.getUrl();
        Resources resources = mContext.getResources();
        // getIdentifier looks the name up among this package's drawables and returns 0 when
        // nothing matches; a failed decode leaves the bitmap null, which the check below handles.
        int resourceId = resources.getIdentifier(imageUrl, "drawable", mContext.getPackageName());
        loadInfo.setBitmap(BitmapFactory.decodeResource(resources, resourceId));
        // The decoded drawable is drawn into the texture as a network or file image is; a name
        // with no drawable releases the texture.
        TextureInfoBean textureInfoBean = textureSurfaces.get(loadInfo.getUniqueId());
        if (loadInfo.getBitmap() == null) {
            _releaseTexture(loadInfo.getUniqueId(), null);
            return;
        }
        // Unlike fetched images, the asset is drawn on the caller's thread right after the texture
        // id reply.
        EasyResDraw draw = new EasyResDraw(textureInfoBean.getAbstractRenderer().getSurface(), loadInfo.getBitmap());
        draw.setRequestSize(loadInfo.getWidth(), loadInfo.getHeight());
        textureInfoBean.getAbstractRenderer().onDraw(draw, loadInfo.getFit());
        // The stored size is the bitmap's own pixel size, not the requested width and height.
        textureInfoBean.setWidth(loadInfo.getBitmap().getWidth());
        textureInfoBean.setHeight(loadInfo.getBitmap().getHeight());
    }

    /**
     * 生成texture资源引用返回
     *
     * @param textureResult
     */
    private void setTextureResult(String uniqueId, MethodChannel.Result textureResult) {
        Map<String, Long> result = new HashMap<>();
        TextureRegistry.SurfaceTextureEntry surfaceTextureEntry = textureRegistry.createSurfaceTexture();
        result.put("textureId", surfaceTextureEntry.id());
        // The size starts at 0×0 and is filled in only after a draw, so a cache hit before the
        // image arrives reports 0×0 with the same texture id.
        TextureInfoBean textureInfoBean = new TextureInfoBean(0, 0);
        AbstractRenderer abstractRenderer = new SurfaceRenderer(surfaceTextureEntry);
        textureInfoBean.setAbstractRenderer(abstractRenderer);
        // The entry is stored before the reply, so a release sent right after the reply finds it.
        textureSurfaces.put(uniqueId, textureInfoBean);
        textureResult.success(result);
    }

    private void loadImageObject(Uri imageUri, final LoadInfoBean loadInfo) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
        imageDecodeOptionsBuilder.setDecodeAllFrames(true);
        imageDecodeOptionsBuilder.setDecodePreviewFrame(true);
        imageRequestBuilder.setImageDecodeOptions(imageDecodeOptionsBuilder.build());
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
        // The fetch is tracked under uniqueId so _releaseTexture can close it if Flutter releases
        // before the result arrives.
        loadingDataSourceMap.put(loadInfo.getUniqueId(), dataSource);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                try {
                    CloseableImage closeableImage = imageReference.get();
                    // Static and animated images both go to loadBitmap, which picks the drawer;
                    // any other image kind releases the texture.
                    if (closeableImage instanceof CloseableAnimatedImage) {
                        loadBitmap(loadInfo, imageReference);
                    } else if (closeableImage instanceof CloseableBitmap) {
                        loadBitmap(loadInfo, imageReference);
                    } else {
                        _releaseTexture(loadInfo.getUniqueId(), null);
                    }
                } catch (Exception e) {
                    // On an exception the reference is closed here and the texture released. On
                    // success the reference is not closed here but handed on to the drawer.
                    CloseableReference.closeSafely(imageReference);
                    loadingDataSourceMap.remove(loadInfo.getUniqueId());
                    _releaseTexture(loadInfo.getUniqueId(), null);
                } finally {
                    // The pending entry is removed in every outcome, since the fetch has finished
                    // either way.
                    loadingDataSourceMap.remove(loadInfo.getUniqueId());
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                //        预留错误处理
                loadingDataSourceMap.remove(loadInfo.getUniqueId());
                // A failed fetch frees the texture without an error reply; Flutter already holds
                // the id.
                _releaseTexture(loadInfo.getUniqueId(), null);
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * 释放图片资源
     *
     * @param call
     * @param textureResult
     */
    public void releaseTexture(MethodCall call, MethodChannel.Result textureResult) {
        String uniqueId = call.argument("uniqueId");
        _releaseTexture(uniqueId, textureResult);
    }

    /**
     * Closing the data source stops a fetch still in progress. The caller gets 1 when a texture
     * was found and released and -1 when none was stored. Internal failure paths pass a null
     * result, so nothing is sent back.
     */
    private void _releaseTexture(final String uniqueId, final MethodChannel.Result textureResult) {
        DataSource dataSource = loadingDataSourceMap.remove(uniqueId);
        if (dataSource != null) {
            dataSource.close();
        }
        TextureInfoBean textureInfoBean = textureSurfaces.remove(uniqueId);
        if (textureInfoBean != null) {
            AbstractRenderer abstractRenderer = textureInfoBean.getAbstractRenderer();
            if (abstractRenderer != null) {
                abstractRenderer.release();
            }
            if (textureResult != null)
                textureResult.success(1);
        } else {
            if (textureResult != null)
                textureResult.success(-1);
        }
    }

    private void loadBitmap(final LoadInfoBean loadInfo, CloseableReference<CloseableImage> imageReference) {
        CloseableImage closeableImage = imageReference.get();
        TextureInfoBean textureInfoBean = textureSurfaces.get(loadInfo.getUniqueId());
        // 纹理已被释放，不再绘制
        if (textureInfoBean == null) {
            return;
        }
        try {
            if (closeableImage instanceof CloseableBitmap) {
                AbstractRenderer abstractRenderer = textureInfoBean.getAbstractRenderer();
                int imageWidth = closeableImage.getWidth();
                int imageHeight = closeableImage.getHeight();
                int viewWidth = loadInfo.getWidth();
                int viewHeight = loadInfo.getHeight();
                // The requested size is the Flutter-side width and height, or -1 where
                // VDTexturePlugin got none, and fit is applied by the renderer's onDraw.
                EasyResDraw draw = new EasyResDraw(imageReference, abstractRenderer.getSurface());
                draw.setRequestSize(viewWidth, viewHeight);
                abstractRenderer.onDraw(draw, loadInfo.getFit());
                // The image's own size is stored; for example, an 800×600 image drawn into a
                // 200×150 request stores 800×600 for later cache hits.
                textureInfoBean.setWidth(imageWidth);
                textureInfoBean.setHeight(imageHeight);
                textureSurfaces.put(loadInfo.getUniqueId(), textureInfoBean);
            } else if (closeableImage instanceof CloseableAnimatedImage) {
                AbstractRenderer abstractRenderer = textureInfoBean.getAbstractRenderer();
                int imageWidth = closeableImage.getWidth();
                int imageHeight = closeableImage.getHeight();
                int viewWidth = loadInfo.getWidth();
                int viewHeight = loadInfo.getHeight();
                GifResDraw draw = new GifResDraw(imageReference, abstractRenderer.getSurface());
                draw.setRequestSize(viewWidth, viewHeight);
                abstractRenderer.onDraw(draw, loadInfo.getFit());
                textureInfoBean.setWidth(imageWidth);
                textureInfoBean.setHeight(imageHeight);
                textureSurfaces.put(loadInfo.getUniqueId(), textureInfoBean);
            } else {
                _releaseTexture(loadInfo.getUniqueId(), null);
            }

        } catch (Exception e) {
            // Any exception while drawing releases the texture silently, with no reply sent.
            _releaseTexture(loadInfo.getUniqueId(), null);
        }


    }

    /**
     * Returns true after replying with textureId, width and height when uniqueId has a stored
     * renderer. Otherwise it returns false without replying, and the caller must load the image
     * and reply. The id is read back from the renderer.
     */
    public boolean checkTextureCache(String uniqueId, MethodChannel.Result result) {
        TextureInfoBean textureInfoBean = textureSurfaces.get(uniqueId);
        if (textureInfoBean != null && textureInfoBean.getAbstractRenderer() != null) {
            long textureId = textureInfoBean.getAbstractRenderer().getTextureId();
            Map<String, Object> map = new HashMap<>();
            map.put("textureId", textureId);
            map.put("width", textureInfoBean.getWidth());
            map.put("height", textureInfoBean.getHeight());
            result.success(map);
            return true;
        }
        return false;
    }
}
