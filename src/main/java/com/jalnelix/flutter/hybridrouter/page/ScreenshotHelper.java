/*
 * Captures the current Flutter frame as a bitmap for a native page that has screenshots turned on,
 * and clears a page's cached entry from a screenshot manager. All pages share one
 * ScreenshotManager held in a static field. It is created lazily from the first page that supplies
 * a context. Capture reads the frame through the engine's FlutterJNI and may shrink it to fit
 * within screenshotSize.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.jalnelix.flutter.hybridrouter.FlutterStackManagerUtil;
import com.jalnelix.flutter.hybridrouter.ScreenshotManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;

public class ScreenshotHelper {

    /**
     * Shared by all pages; stays null until some page offers a non-null context.
     */
    private static ScreenshotManager screenshotManager;

    /**
     * Longest allowed side in pixels; zero or less leaves the captured bitmap at full size.
     */
    private static int screenshotSize;

    /**
     * Returns null when screenshots are off for the page, when no manager can be made, or when the
     * engine or its JNI yields no bitmap.
     */
    public static Bitmap getScreenshot(IFlutterNativePage nativePage, FlutterEngine engine, View fragmentView) {
        if (!nativePage.isOpenScreenShot()) {
            return null;
        }
        ScreenshotManager screenshotManager = checkScreenshotManager(nativePage);
        if (screenshotManager == null) {
            return null;
        }
        return buildScreenshot(nativePage, engine);
    }

    public static void removeScreenShot(IFlutterNativePage nativePage) {
        ScreenshotManager screenshotManager = checkScreenshotManager(nativePage);
        if (screenshotManager != null) {
            // Cache entries are keyed by the page's native id.
            screenshotManager.removeCache(nativePage.getNativePageId());
        }
    }

    /**
     * Reuses the stored manager or builds one from this page's context; a null context leaves the
     * field null so a later page can try again.
     */
    private static ScreenshotManager checkScreenshotManager(IFlutterNativePage nativePage) {
        if (screenshotManager != null) {
            return screenshotManager;
        }
        if (nativePage.getContext() != null) {
            screenshotManager = new ScreenshotManager(nativePage.getContext());
        }
        return screenshotManager;

    }


    private static Bitmap buildScreenshot(IFlutterNativePage nativePage, FlutterEngine flutterEngine) {
        if (!nativePage.isOpenScreenShot()) {
            return null;
        }

        ScreenshotManager screenshotManager = checkScreenshotManager(nativePage);
        if (flutterEngine == null || screenshotManager == null) {
            return null;
        }

        Bitmap bitmap = null;
        FlutterJNI flutterJNI = FlutterStackManagerUtil.getJNIFromFlutterEngine(flutterEngine);
        if (flutterJNI != null) {
            bitmap = flutterJNI.getBitmap();
        }

        // 按screenshotSize等比缩小截图，只缩不放
        if (bitmap != null && screenshotSize > 0) {
            // The smaller ratio fits both sides inside screenshotSize, e.g. size 540 on a
            // 1080x2160 frame gives 0.5 and 0.25, so ratio 0.25 and a 270x540 result.
            float ratioX = screenshotSize * 1.0f / bitmap.getWidth();
            float ratioY = screenshotSize * 1.0f / bitmap.getHeight();
            float ratio = Math.min(ratioX, ratioY);
            if (ratio > 1.0f) {
                ratio = 1.0f;
            }
            // A ratio of exactly 1 returns the original bitmap without copying it.
            if (ratio < 1.0f) {
                int newWidth = (int) (bitmap.getWidth() * ratio);
                int newHeight = (int) (bitmap.getHeight() * ratio);
                Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                // Anti-alias and bitmap filtering smooth the pixels when drawing at the reduced
                // scale.
                canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }
}
