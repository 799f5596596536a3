// Stand-in for the maker's wdutils library (WDDeviceUtils).
package com.fenvolin.android.lib.wdutils;

import android.os.Environment;

public class WDDeviceUtils {
    public static boolean isSdcardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
