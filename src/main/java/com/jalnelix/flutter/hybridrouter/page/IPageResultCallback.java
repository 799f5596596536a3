/*
 * Callback that passes a page's request code, result code and result Intent back.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.content.Intent;

public interface IPageResultCallback {
    void onPageResult(int requestCode, int resultCode, Intent data);
}
