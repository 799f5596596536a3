/*
 * Base for renderers that draw into a Flutter texture: each wraps a registry SurfaceTextureEntry,
 * subclasses supply the Surface, drawing and release, and the texture id reported to Flutter comes
 * from the entry.
 */
package com.jalnelix.flutter.vd_texture;

import android.view.Surface;

import com.jalnelix.flutter.vd_texture.opengl.BaseRenderWorker;
import com.jalnelix.flutter.vd_texture.surface.AbstractResDraw;

import io.flutter.view.TextureRegistry;

public abstract class AbstractRenderer {
    protected TextureRegistry.SurfaceTextureEntry surfaceTextureEntry;

    public AbstractRenderer(TextureRegistry.SurfaceTextureEntry surface) {
        surfaceTextureEntry = surface;
    }

    public abstract void release();

    public abstract void onDraw(AbstractResDraw resDraw,String fit);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onDraws(BaseRenderWorker draw, String fit) {

    }

    public abstract Surface getSurface();

    public long getTextureId() {
        // A missing entry reports id 0 instead of throwing.
        return surfaceTextureEntry == null ? 0 : surfaceTextureEntry.id();
    }
}
