/*
 * Wraps a Flutter texture entry's SurfaceTexture in a Surface that is cleared to transparent at
 * once. onDraw sizes the buffer to the drawer's image and then starts that drawer. release stops
 * the drawer before freeing the texture entry and surface.
 */
package com.jalnelix.flutter.vd_texture.surface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Surface;

import com.jalnelix.flutter.vd_texture.AbstractRenderer;

import io.flutter.view.TextureRegistry;

public class SurfaceRenderer extends AbstractRenderer {

  protected Surface surface;
  protected AbstractResDraw abstractResDraw;

  public SurfaceRenderer(TextureRegistry.SurfaceTextureEntry surfaceTextureEntry) {
    super(surfaceTextureEntry);
    surface = new Surface(surfaceTextureEntry.surfaceTexture());
    Canvas canvas = surface.lockCanvas(null);
    // CLEAR mode ignores the colour, so the texture shows as fully transparent until the first
    // frame.
    canvas.drawColor(Color.argb(0, 127, 127, 127), PorterDuff.Mode.CLEAR);
    surface.unlockCanvasAndPost(canvas);
  }

  @Override
  public Surface getSurface() {
    return surface;
  }

  @Override
  public void release() {
    // The drawer is released first, so it stops before the texture it draws to goes away.
    if (abstractResDraw != null) {
      abstractResDraw.release();
      abstractResDraw = null;
    }
    if (surfaceTextureEntry != null) {
      surfaceTextureEntry.release();
      surfaceTextureEntry = null;
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
  }

  @Override
  public void onDraw(AbstractResDraw resDraw, String fit) {
    abstractResDraw = resDraw;
    int width = abstractResDraw.getWidth();
    int height = abstractResDraw.getHeight();
    // The buffer must match the image size before rendering starts, because drawers draw into a
    // rect of that size.
    surfaceTextureEntry.surfaceTexture().setDefaultBufferSize(width, height);
    abstractResDraw.renderer(fit);
  }
}
