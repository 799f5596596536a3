// Stand-in for the maker's base UI library (BGASwipeBackHelper): swipe-back of a page; a swipe that
// completes finishes the activity.
package com.fenvolin.jalbelor.base.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {
    private final Activity activity;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    public void swipeBackward() {
        activity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
