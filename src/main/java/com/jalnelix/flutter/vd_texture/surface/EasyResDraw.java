/*
 * Draws one static bitmap onto a Surface, taken either from a plain Bitmap or from the bitmap
 * underlying a Fresco CloseableBitmap reference. renderer locks an area the size of the bitmap,
 * draws into it and posts the frame. With fit "BoxFit.cover" and a usable requested size, it draws
 * only a centered crop. release then frees the Surface and closes the reference.
 */
package com.jalnelix.flutter.vd_texture.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * 支持基础静态图片的渲染
 */
public class EasyResDraw extends AbstractResDraw {

    private Bitmap bitmap;

    public EasyResDraw(Surface surface, Bitmap bitmap) {
        super(surface);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public EasyResDraw(CloseableReference<CloseableImage> closeableReference, Surface surface) {
        super(closeableReference, surface);
        // The cast assumes the reference holds a CloseableBitmap; any other CloseableImage throws
        // ClassCastException.
        this.bitmap = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    @Override
    protected void release() {
        // Fields are nulled so a second release call does nothing.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (closeableReference != null) {
            CloseableReference.closeSafely(closeableReference);
            closeableReference = null;
        }
    }

    @Override
    protected void renderer(String fit) {

        if (bitmap == null) {
            return;
        }
        try {
            // Destination equals the bitmap size, so the uncropped branch draws pixels unscaled.
            Rect destRect = new Rect(0, 0, width, height);
            Canvas canvas = surface.lockCanvas(destRect);
            if (TextUtils.equals(fit, "BoxFit.cover") && requestSizeEffective()) {
                Rect cutRect = centerCutRect(width, height, requestWidth, requestHeight);
                // The crop is stretched over the full destination; a 200x200 crop of a 400x200
                // bitmap fills all 400x200.
                canvas.drawBitmap(bitmap, cutRect, destRect, null);
            } else {
                canvas.drawBitmap(bitmap, null, destRect, null);
            }

            surface.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PlatformException", "drawBitmapRes: " + e.getMessage());
        }
    }


}
