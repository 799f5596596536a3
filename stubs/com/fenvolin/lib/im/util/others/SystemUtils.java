// Stand-in for the maker's IM library (SystemUtils).
package com.fenvolin.lib.im.util.others;

import android.os.Handler;
import android.os.Looper;

public class SystemUtils {
    public static void runInUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
