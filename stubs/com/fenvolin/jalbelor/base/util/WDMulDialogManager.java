// Stand-in for the maker's base UI library (WDMulDialogManager): the popups of one page.
package com.fenvolin.jalbelor.base.util;

import android.app.Activity;

public class WDMulDialogManager {
    private final Activity activity;

    public WDMulDialogManager(Activity activity) {
        this.activity = activity;
    }
}
