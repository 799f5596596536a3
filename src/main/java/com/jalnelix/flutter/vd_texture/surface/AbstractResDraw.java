/*
 * Holds the shared state for drawing an image onto an Android Surface: the source image size, an
 * optional requested output size, the Surface, and an optional Fresco reference that keeps the
 * decoded image alive. Subclasses fill width and height from their image. Callers may set a
 * requested size, then call renderer with a fit mode, then release. centerCutRect turns the
 * requested size into a centered crop of the source that has the requested aspect ratio.
 */
package com.jalnelix.flutter.vd_texture.surface;

import android.graphics.Rect;
import android.view.Surface;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * 基础抽象类
 *
 */
public abstract class AbstractResDraw {
    /**
     * 长和宽
     */
    protected int width;
    protected int height;

    /**
     * Requested output size; 0 or -1 in either dimension counts as no request (see
     * requestSizeEffective).
     */
    protected int requestWidth;
    protected int requestHeight;


    /**
     * Keeps the decoded image alive while its bitmap is drawn; null when built from a Surface
     * alone.
     */
    protected CloseableReference<CloseableImage> closeableReference;
    protected Surface surface;

    public AbstractResDraw(Surface surface) {
        this.surface = surface;

    }

    public AbstractResDraw(CloseableReference<CloseableImage> closeableReference, Surface surface) {
        this.closeableReference = closeableReference;
        this.surface = surface;
    }

    protected int getWidth() {
        return width;
    }


    protected int getHeight() {
        return height;
    }


    public void setRequestSize(int requestWidth, int requestHeight) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
    }

    /**
     * 获取矩形区域
     */
    protected Rect centerCutRect(int width, int height, int requestWidth, int requestHeight) {
        int origin_width = width;
        int origin_height = height;
        int target_width = requestWidth;
        int target_height = requestHeight;
        // Source wider than target keeps full height and narrows width; otherwise it keeps full
        // width and shortens height. Example: 400x200 source with a 100x100 request gives 200x200.
        // A zero target height or width makes the integer division throw, so callers check
        // requestSizeEffective first.
        if (((double) origin_width / (double) origin_height) >
                ((double) target_width / (double) target_height)) {
            width = (origin_height * target_width) / target_height;
            height = origin_height;
        } else {
            height = (origin_width * target_height) / target_width;
            width = origin_width;
        }
        // Centers the crop: 400x200 with a 200x200 crop gives left 100, top 0, so Rect(100, 0,
        // 300, 200).
        int left = origin_width > width ? (origin_width - width) / 2 : 0;
        int top = origin_height > height ? (origin_height - height) / 2 : 0;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * 判断是否有传入有效的请求尺寸
     */
    protected boolean requestSizeEffective() {
        return requestWidth != 0 && requestHeight != 0 && requestWidth != -1 && requestHeight != -1;
    }

    protected abstract void release();

    /**
     * 渲染surface
     */
    protected abstract void renderer(String fit);

}
