/*
 * Shows a still bitmap taken from the image reference in a single draw. updateTexture, called
 * during start, uploads the bitmap once and then drops it. onDraw draws once and then drops both
 * coordinate buffers. release deletes the GL objects and closes the reference.
 */
package com.jalnelix.flutter.vd_texture.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

public class NormalRenderWorker extends BaseRenderWorker {

    Bitmap bitmap;

    public NormalRenderWorker(CloseableReference<CloseableImage> closeableReference, int textureId) {
        super(closeableReference, textureId);
        CloseableBitmap closeableBitmap = ((CloseableBitmap) closeableReference.get());
        // The bitmap stays owned by the reference, so the reference must remain open until the
        // upload in start.
        bitmap = closeableBitmap.getUnderlyingBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    void updateTexture() {
        try {
            // A second call finds the field null and only logs.
            if (bitmap != null && !bitmap.isRecycled()) {
                GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
                // The bitmap belongs to the image reference (and the image cache), which release
                // closes: it is let go of here, not recycled.
                bitmap = null;
            } else {
                Log.i("Native Texture", "bitmap.isRecycled()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDraw() {
        super.onDraw();
        // Both buffers are dropped after the one draw, so this worker is drawn a single time;
        // OpenGlRenderer draws non-animated workers only once.
        vertexBuffer.clear();
        textureBuffer.clear();
        vertexBuffer = null;
        textureBuffer = null;
        return false;
    }

    @Override
    protected void release() {
        super.onDispose();
        if (closeableReference != null) {
            CloseableReference.closeSafely(closeableReference);
            closeableReference = null;
        }
    }

    @Override
    protected void renderer(String fit) {
        // createProgram reads fit only during start, so this must come before start to affect
        // clipping.
        this.fit = fit;
    }

    @Override
    boolean isGif() {
        return false;
    }

    @Override
    int getDuration() {
        // No frame delay, since the image is never animated.
        return 0;
    }
}
