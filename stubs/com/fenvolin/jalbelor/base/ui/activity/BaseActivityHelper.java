// Stand-in for the maker's base UI library (BaseActivityHelper): the shared part of a base page: its
// alias (kept across a restart), its result, and its dialog manager.
package com.fenvolin.jalbelor.base.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.util.WDMulDialogManager;
import com.fenvolin.lib.router.KDRouter;

import java.lang.ref.WeakReference;

public class BaseActivityHelper {
    private static final String KEY_PAGE_ALIAS = "cur_page_alias";

    private final Activity activity;
    private final Listener<?> listener;
    private WDMulDialogManager mulDialogManager;
    private String curPageAlias;

    public BaseActivityHelper(Activity activity, Listener<?> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public WDMulDialogManager getMulDialogManager() {
        if (mulDialogManager == null) {
            mulDialogManager = new WDMulDialogManager(activity);
        }
        return mulDialogManager;
    }

    public void setCurPageAlias(String alias) {
        curPageAlias = alias;
    }

    /** The alias set, else the route name the page was opened by, else its class name. */
    public String getCurPageAlias() {
        if (curPageAlias != null) return curPageAlias;
        String routeName = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(KDRouter.EXTRA_ROUTE_NAME);
        return routeName != null ? routeName : activity.getClass().getSimpleName();
    }

    public void setSupportCallbackResult(int resultCode) {
        activity.setResult(resultCode);
    }

    public void setSupportCallbackResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    public boolean isShouldReturnMainActivity() {
        return listener.isBack2HomePage() && activity.isTaskRoot();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && curPageAlias == null) {
            curPageAlias = savedInstanceState.getString(KEY_PAGE_ALIAS);
        }
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putString(KEY_PAGE_ALIAS, curPageAlias);
        }
    }

    public void onLoadFinish() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void finish() {
    }

    public abstract static class Listener<T extends Activity> {
        private final WeakReference<T> activity;

        public Listener(T activity) {
            this.activity = new WeakReference<>(activity);
        }

        public T getActivity() {
            return activity.get();
        }

        public abstract boolean isBack2HomePage();
    }
}
