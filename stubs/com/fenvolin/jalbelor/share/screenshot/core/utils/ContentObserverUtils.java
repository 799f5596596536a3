// Stand-in for the maker's screenshot share library (ContentObserverUtils): while listening, a new
// image in the media store whose path names a screenshot is reported as a shot.
package com.fenvolin.jalbelor.share.screenshot.core.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

public class ContentObserverUtils {
    public interface OnScreenShotListener {
        void onShot(String path);
    }

    private final Context context;
    private OnScreenShotListener listener;
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = latestImagePath();
            if (path != null && path.toLowerCase().contains("screenshot") && listener != null) {
                listener.onShot(path);
            }
        }
    };

    private ContentObserverUtils(Context context) {
        this.context = context;
    }

    public static ContentObserverUtils newInstance(Context context) {
        return new ContentObserverUtils(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    private String latestImagePath() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
