// Stand-in for the maker's wdutils library (WDToastUtils).
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.widget.Toast;

public class WDToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
