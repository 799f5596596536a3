// Stand-in for the maker's screenshot share library (ShareViewManager): the small view offering to
// share a screenshot just taken, shown over the page.
package com.fenvolin.jalbelor.share.screenshot.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ShareViewManager {
    private static final ShareViewManager INSTANCE = new ShareViewManager();

    public static ShareViewManager getInstance() {
        return INSTANCE;
    }

    public void showSmallScreenshotView(Activity activity, Bitmap screenshot) {
        ImageView image = new ImageView(activity);
        image.setImageBitmap(screenshot);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(image);
        dialog.show();
    }
}
