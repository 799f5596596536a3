// Stand-in for the IM library's native settings pages: one page that shows which setting it is for.
package com.fenvolin.lib.im.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IMSettingPageActivity extends Activity {
    public static final String EXTRA_PAGE = "im_setting_page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_PAGE));
        setContentView(title);
    }
}
