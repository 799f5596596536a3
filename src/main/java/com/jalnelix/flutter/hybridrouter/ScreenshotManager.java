package com.jalnelix.flutter.hybridrouter;

import android.content.Context;

import java.io.File;

/**
 * The screenshots of the hybrid pages, one file per native page id in the app's cache folder.
 */
public class ScreenshotManager {
    private final File folder;

    public ScreenshotManager(Context context) {
        folder = new File(context.getCacheDir(), "flutter_screenshots");
    }

    /** Drops the screenshot kept for that page. */
    public void removeCache(String nativePageId) {
        new File(folder, nativePageId + ".png").delete();
    }
}
