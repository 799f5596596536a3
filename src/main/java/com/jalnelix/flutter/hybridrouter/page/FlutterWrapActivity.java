package com.jalnelix.flutter.hybridrouter.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

/**
 * The older hybrid page: a plain activity that loads the Flutter library itself (initFlutterEngine)
 * before it shows its page, covered by createMaskView until the first frame. A failed load goes to
 * onFlutterInitFailure, then onPendingFinish.
 */
public class FlutterWrapActivity extends Activity implements HybridPageDelegate.Host {
    private final HybridPageDelegate pageDelegate = new HybridPageDelegate(this);
    private FlutterRouteOptions routeOptions;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeOptions = getIntent().getParcelableExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE);
        rootView = new FrameLayout(this);
        setContentView(rootView);
        View page;
        try {
            initFlutterEngine();
            page = pageDelegate.createView(this);
        } catch (Throwable t) {
            onFlutterInitFailure(t);
            page = null;
        }
        if (page == null) {
            onPendingFinish();
            return;
        }
        rootView.addView(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        pageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!pageDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Loads the Flutter library before the page is made; a Throwable fails the page. */
    protected void initFlutterEngine() throws Throwable {
        FlutterMain.ensureInitializationComplete(getApplicationContext(), getFlutterShellArgs().toArray());
    }

    protected void onFlutterInitFailure(Throwable throwable) {
        Log.e("FlutterWrapActivity", "Flutter init failed", throwable);
    }

    /** The page cannot show (Flutter did not start). */
    protected void onPendingFinish() {
        finish();
    }

    /** Covers the page until its first frame; null for none. */
    protected View createMaskView() {
        return null;
    }

    /** The running page, or null when Flutter did not start. */
    protected HybridPageDelegate getDelegate() {
        return pageDelegate.getFlutterEngine() != null ? pageDelegate : null;
    }

    protected ViewGroup getRootView() {
        return rootView;
    }

    protected FlutterView getFlutterView() {
        return (FlutterView) pageDelegate.getFlutterView();
    }

    protected FlutterRouteOptions getRouteOptions() {
        return routeOptions;
    }

    protected boolean isCreatePage() {
        return pageDelegate.isCreatePage();
    }

    /** Takes the Flutter view off the engine, before the page goes. */
    protected void detachFlutter() {
        pageDelegate.detachView();
    }

    @Override
    public View provideSplashScreen() {
        return createMaskView();
    }

    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        return new FlutterShellArgs(new String[0]);
    }

    @Override
    public void finishNativePage(Object result) {
        setResult(RESULT_OK, HybridPageDelegate.resultIntent(result));
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FlutterRouteOptions getStartRouteOptions() {
        return routeOptions;
    }

    @Override
    public String getNativePageId() {
        return pageDelegate.getNativePageId();
    }

    @Override
    public boolean isOpenScreenShot() {
        return false;
    }

    @Override
    public void openFlutterPage(FlutterRouteOptions options, MethodChannel.Result callback) {
        pageDelegate.openFlutterPage(getClass(), options, callback);
    }

    @Override
    public void openNativePage(NativeRouteOptions options, MethodChannel.Result callback) {
        pageDelegate.openNativePage(options, callback);
    }
}
