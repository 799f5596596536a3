package com.fenvolin.jalbelor.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** A native page for the tests: it returns RESULT_OK with the extras it was opened with. */
public class EchoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
