// Stand-in for the maker's base UI library (IBaseActivity): what every base page offers.
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Intent;

import com.fenvolin.jalbelor.base.util.WDMulDialogManager;

public interface IBaseActivity {
    WDMulDialogManager getMulDialogManager();

    void setCurPageAlias(String alias);

    String getCurPageAlias();

    void setSupportCallbackResult(int resultCode);

    void setSupportCallbackResult(int resultCode, Intent data);

    boolean isShouldReturnMainActivity();

    void onLoadFinish();
}
