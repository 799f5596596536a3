// Stand-in for the maker's base utils (WDBusinessUtils).
package com.fenvolin.jalbelor.base.util;

import com.qualator.framework.Framework;

import java.io.File;
import java.io.IOException;

public class WDBusinessUtils {
    /** A new empty file in the app's cache folder. */
    public static File createTempFile() throws IOException {
        return File.createTempFile("image_", ".jpg", Framework.appContext().getCacheDir());
    }

    public static void dealWithException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
