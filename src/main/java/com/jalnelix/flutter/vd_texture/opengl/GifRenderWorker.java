/*
 * Plays an animated image frame by frame into the texture. The constructor reads the size, the
 * frame count and a per-frame delay, which is the total duration divided by the frame count. Each
 * onDraw draws what is already in the texture and then prepares the next frame. It renders that
 * frame into a new bitmap, composites it over the accumulated one and uploads the result. release
 * deletes the GL objects and closes the image reference.
 */
package com.jalnelix.flutter.vd_texture.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;

public class GifRenderWorker extends BaseRenderWorker {

    private AnimatedImageResult animatedImageResult;
    private AnimatedImage gifImage;
    int frameCount;
    int nowFrame = 0;
    int duration;
    private Bitmap lastBitmap;

    public GifRenderWorker(CloseableReference<CloseableImage> closeableReference, int textureId) {
        super(closeableReference, textureId);

        CloseableAnimatedImage closeableAnimatedImage = ((CloseableAnimatedImage) closeableReference.get());
        animatedImageResult = closeableAnimatedImage.getImageResult();
        gifImage = animatedImageResult.getImage();
        width = gifImage.getWidth();
        height = gifImage.getHeight();
        frameCount = gifImage.getFrameCount();
        // Integer division, e.g. 1000 ms over 3 frames gives 333 ms per frame; a frame count of 0
        // throws ArithmeticException here.
        duration = gifImage.getDuration() / frameCount;
    }

    @Override
    synchronized void afterStart() {
        super.afterStart();
        frameCount = gifImage.getFrameCount();
        duration = gifImage.getDuration() / frameCount;
    }

    @Override
    void updateTexture() {
        try {
            // Does nothing when there are no frames or the index is out of range.
            if (frameCount > 0 && frameCount > nowFrame) {

                // When the loop restarts, the accumulated picture is dropped so the first frame is
                // drawn alone.
                if (nowFrame == 0) {
                    lastBitmap = null;
                }
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                AnimatedImageFrame imageFrame = gifImage.getFrame(nowFrame);
                imageFrame.renderFrame(width, height, frame);
                // The frame object is disposed as soon as its pixels have been copied into the
                // bitmap.
                imageFrame.dispose();
                if (lastBitmap != null) {
                    // The new frame is drawn over a copy of the earlier result, so its transparent
                    // pixels keep earlier content. If mergeBitmap returns null, nothing is
                    // uploaded and the next frame starts fresh.
                    lastBitmap = mergeBitmap(lastBitmap, frame);
                } else {
                    lastBitmap = frame;
                }
                uploadBitmap(lastBitmap);
                nowFrame++;
                // Wraps the index: with 3 frames it runs 0, 1, 2, 0.
                if (nowFrame > frameCount - 1) {
                    nowFrame = 0;
                }
            }
        } catch (Exception e) {
            // An exception skips this frame; if it happens before the increment, the same frame is
            // tried again on the next draw.
            e.printStackTrace();
        }
    }

    @Override
    boolean isGif() {
        // A single-frame image counts as still, so OpenGlRenderer draws it once instead of
        // looping.
        return frameCount > 1;
    }

    @Override
    int getDuration() {
        return duration;
    }

    @Override
    public boolean onDraw() {
        // The quad is drawn with the previous upload, and the next frame is uploaded afterwards,
        // so each upload is shown on the following draw.
        super.onDraw();
        updateTexture();
        return true;
    }

    private void uploadBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Uploads to level 0 of the texture bound in createTexture.
            GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }

    private Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        if ((background == null) || background.isRecycled()) {
            return null;
        }
        if ((foreground == null) || foreground.isRecycled()) {
            return null;
        }
        // A mutable copy is made so the earlier bitmap is left untouched; the foreground is then
        // scaled into the background's full rectangle.
        Bitmap bmp = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cv = new Canvas(bmp);
        Rect targetRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        cv.drawBitmap(foreground, new Rect(0, 0, foreground.getWidth(), foreground.getHeight()), targetRect, null);

        return bmp;
    }

    @Override
    protected void release() {
        super.onDispose();
        run = false;
        if (closeableReference != null) {
            CloseableReference.closeSafely(closeableReference);
            closeableReference = null;
        }
        // The image and its result belong to the reference closed above, which other holders may
        // share: they are let go of here, not disposed.
        gifImage = null;
        animatedImageResult = null;
    }

    @Override
    protected void renderer(String fit) {

    }
}
