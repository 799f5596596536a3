// Stand-in for the maker's base utils (WDBusinessUtils).
package com.fenvolin.jalbelor.base.util;

import com.qualator.framework.Framework;

import java.io.File;
import java.io.IOException;

public class WDBusinessUtils {
    /** A new empty file in the app's cache folder; null when none can be made. */
    public static File createTempFile() {
        try {
            return File.createTempFile("image_", ".jpg", Framework.appContext().getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static void dealWithException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
