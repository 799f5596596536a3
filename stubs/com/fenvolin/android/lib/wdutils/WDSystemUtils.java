// Stand-in for the maker's wdutils library (WDSystemUtils): system helpers.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WDSystemUtils {
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
