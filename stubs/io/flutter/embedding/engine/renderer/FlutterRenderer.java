// Stand-in for the Flutter engine's FlutterRenderer: each texture entry is a real SurfaceTexture.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.View;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextTextureId = new AtomicLong(0L);
    private View surface;

    /** The view the engine draws into while one is attached. */
    public void startRenderingTo(View view) {
        surface = view;
    }

    public void stopRendering() {
        surface = null;
    }

    /** What the engine shows now, at the view's size; null without a laid-out view. */
    public Bitmap snapshot() {
        if (surface == null || surface.getWidth() == 0 || surface.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        long id = nextTextureId.getAndIncrement();
        return new SurfaceTextureEntry() {
            private boolean released;

            @Override
            public SurfaceTexture surfaceTexture() {
                return surfaceTexture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (released) return;
                released = true;
                surfaceTexture.release();
            }
        };
    }
}
