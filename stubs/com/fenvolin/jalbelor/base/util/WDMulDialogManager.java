// Stand-in for the maker's base UI library (WDMulDialogManager): the popups of one page; a common
// popup layer registered for the page shows as a dialog.
package com.fenvolin.jalbelor.base.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

public class WDMulDialogManager {
    private final Activity activity;

    public WDMulDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void checkShowCommonPopupView(String pageName) {
        for (Map.Entry<String, String> layer : WDCommonPopupViewManager.COMMON_POPUP_VIEW.entrySet()) {
            if (layer.getValue().equals(pageName) && !activity.isFinishing()) {
                new AlertDialog.Builder(activity).setMessage(layer.getKey()).show();
            }
        }
    }
}
