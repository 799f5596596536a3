// Stand-in for the scanner page of another module ("UNIScanCodeService"; no camera here): it returns
// RESULT_OK with what it was given.
package com.jalnelix.android.lib.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
