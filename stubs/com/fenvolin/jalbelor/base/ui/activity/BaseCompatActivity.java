// Stand-in for the maker's base UI library (BaseCompatActivity): a page whose layout comes from its
// butterfork secretary's @ContentView, with the base page helper.
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.jalbelor.base.util.WDMulDialogManager;
import com.fenvolin.lib.butterfork.BaseSecretary;

public class BaseCompatActivity extends AppCompatActivity implements IBaseActivity {
    private final BaseActivityHelper helper = new BaseActivityHelper(this, new BaseActivityHelper.Listener<BaseCompatActivity>(this) {
        @Override
        public boolean isBack2HomePage() {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
        BaseSecretary<?> secretary = BaseSecretary.of(getClass());
        if (secretary != null && secretary.getContentView() != null && secretary.getContentView().value() != 0) {
            setContentView(secretary.getContentView().value());
        }
    }

    @Override
    public WDMulDialogManager getMulDialogManager() {
        return helper.getMulDialogManager();
    }

    @Override
    public void setCurPageAlias(String alias) {
        helper.setCurPageAlias(alias);
    }

    @Override
    public String getCurPageAlias() {
        return helper.getCurPageAlias();
    }

    @Override
    public void setSupportCallbackResult(int resultCode) {
        helper.setSupportCallbackResult(resultCode);
    }

    @Override
    public void setSupportCallbackResult(int resultCode, Intent data) {
        helper.setSupportCallbackResult(resultCode, data);
    }

    @Override
    public boolean isShouldReturnMainActivity() {
        return helper.isShouldReturnMainActivity();
    }

    @Override
    public void onLoadFinish() {
        helper.onLoadFinish();
    }
}
