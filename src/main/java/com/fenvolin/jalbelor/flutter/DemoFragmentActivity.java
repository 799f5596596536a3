/*
 * Opens the Flutter route "demo_page" through FlutterHelper as soon as the activity is created,
 * then finishes itself so only the Flutter page remains.
 */
package com.fenvolin.jalbelor.flutter;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.flutter.jump.FlutterHelper;

public class DemoFragmentActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterHelper.Jump(DemoFragmentActivity.this, "demo_page");
        finish();

    }

}
