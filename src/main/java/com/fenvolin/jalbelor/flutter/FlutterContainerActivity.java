/*
 * Hosts a Flutter page in a full activity and splits its work between two helpers made in the
 * constructor: BaseActivityHelper for the app's common activity behaviour (dialog manager, page
 * alias, callback results, lifecycle, finish) and FlutterPageHookDelegate for the Flutter-specific
 * hooks (routing, first-frame timing, splash view, shell arguments, broadcast receiver). Lifecycle
 * callbacks forward to both helpers in a fixed order around the super calls. Routing requests from
 * Dart arrive through openFlutterPage and openNativePage, which turn the Dart result callback into
 * a request code before handing off to the delegate. Messages from the message bus arrive in
 * handleMessage and are relayed to Flutter as maps.
 */
package com.fenvolin.jalbelor.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.base.swipebacklayout.BGASwipeBackHelper;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivityHelper;
import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity;
import com.fenvolin.jalbelor.base.util.WDMulDialogManager;
import com.fenvolin.jalbelor.flutter.jump.FlutterHelper;
import com.fenvolin.jalbelor.flutter.utils.JsonUtils;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.hybridrouter.page.IFlutterHook;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;
import com.qualator.boostbus.routecenter.IMessageHandler;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

import org.json.JSONObject;

public class FlutterContainerActivity extends HybridFlutterActivity
        implements BGASwipeBackHelper.Delegate, IBaseActivity, IFlutterHook, IMessageHandler {
    private BaseActivityHelper mActivityHelper;
    private FlutterPageHookDelegate hookDelegate;

    /**
     * Both helpers are created here, before any lifecycle callback, so every forwarding method
     * finds them set; the listener is given this activity.
     */
    public FlutterContainerActivity() {
        super();
        mActivityHelper = new BaseActivityHelper(this, new ActivityHelperListener(this));
        hookDelegate = new FlutterPageHookDelegate(this);
    }

    @Override
    public void handleMessage(Intent data) {
        String source = data.getStringExtra("source");
        String dataStr = data.getStringExtra("data");

        try {
            JSONObject obj = new JSONObject(dataStr);

            FlutterHelper.sendMessageToFlutter(source, new HashMap<>(JsonUtils.jsonToMap(obj)));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Intent builder bound to this class; FlutterPageHookDelegate uses it to turn
     * FlutterRouteOptions into an intent that opens this container.
     */
    public static class Builder extends HybridFlutterActivity.GenericIntentBuilder<FlutterContainerActivity.Builder> {

        public Builder() {
            super(FlutterContainerActivity.class);
        }
    }

    @Override
    public WDMulDialogManager getMulDialogManager() {
        return mActivityHelper.getMulDialogManager();
    }

    @Override
    public void setCurPageAlias(String alias) {
        mActivityHelper.setCurPageAlias(alias);
    }

    @Override
    public String getCurPageAlias() {
        return mActivityHelper.getCurPageAlias();
    }

    @Override
    public void setSupportCallbackResult(int tabIndex) {
        mActivityHelper.setSupportCallbackResult(tabIndex);
    }

    @Override
    public void setSupportCallbackResult(int tabIndex, Intent data) {
        mActivityHelper.setSupportCallbackResult(tabIndex, data);
    }

    /**
     * Both flags are reported false; swipe-back is declared unsupported and the swipe callbacks
     * below do nothing.
     */
    @Override
    public boolean isShouldReturnMainActivity() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {

    }

    public void onLoadFinish() {
        mActivityHelper.onLoadFinish();
    }

    /**
     * Both animation hooks are overridden with empty bodies, so the animation type passed in is
     * ignored here.
     */
    @Override
    protected void doEnterAnimation(int mAnimType) {
    }

    @Override
    protected void doExitAnimation(int mAnimType) {
    }

    /**
     * The request code is derived by the base class from the Dart result callback and passed on,
     * so the delegate starts the target page with that code.
     */
    @Override
    public void openFlutterPage(FlutterRouteOptions options, MethodChannel.Result callback) {
        int requestCode = generateRequestCodeByChannel(callback);
        hookDelegate.onFlutterPageRoute(this, options, requestCode);
    }

    @Override
    public void openNativePage(NativeRouteOptions options, MethodChannel.Result callback) {
        int requestCode = generateRequestCodeByChannel(callback);
        hookDelegate.onNativePageRoute(this, options, requestCode);
    }

    /**
     * super.onCreate runs first so the window and its decor view exist before the decor view is
     * watched for its first pre-draw; the broadcast receiver registered here is released in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View flutterSurfaceView = getWindow().getDecorView();
        hookDelegate.setupFirstFrameTrack(flutterSurfaceView);
        mActivityHelper.onCreate(savedInstanceState);
        hookDelegate.registerReceiver(this);
    }

    /**
     * An engine that is not yet executing Dart sets the delegate's create-page flag to true; an
     * engine already running Dart leaves the flag unchanged, false by default.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            hookDelegate.setCreatePage(true);
        }
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {

    }

    @Override
    public void onFlutterInitFailure(Throwable t) {
        hookDelegate.onFlutterInitFailure(t);
    }

    @Override
    public void onRegisterPlugin(PluginRegistry registrar) {
        hookDelegate.onRegisterPlugin(registrar);
    }

    @Override
    public void onRegisterPluginV2(FlutterEngine flutterEngine) {

    }

    @Override
    public void afterUpdateSystemUiOverlays(FlutterView flutterView) {
        hookDelegate.afterUpdateSystemUiOverlays();
    }

    @Override
    public void afterFlutterViewAttachToEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }

    @Override
    public void beforeFlutterViewDetachFromEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }

    @Override
    public void onFirstFrameRendered(FlutterView flutterView) {
        hookDelegate.onFirstFrameRendered();
    }

    @Override
    public View provideSplashScreen() {
        return hookDelegate.provideSplashScreen();
    }

    /**
     * Starts from the base class's arguments and lets the delegate append native library path
     * flags when the ICU path flag is absent.
     */
    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        return hookDelegate.getFlutterShellArgs(super.getFlutterShellArgs());
    }

    @Override
    public void onResume() {
        super.onResume();
        hookDelegate.onResume();
        mActivityHelper.onResume();
    }

    /**
     * The delegate resets its resume time to 0 before super.onPause, the reverse of onResume where
     * the time is recorded after super.onResume.
     */
    @Override
    public void onPause() {
        hookDelegate.onPaused();
        super.onPause();
        mActivityHelper.onPause();
    }

    /**
     * The receiver is unregistered before super.onDestroy, pairing the registration made in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        hookDelegate.unRegisterReceiver(this);
        super.onDestroy();
        mActivityHelper.onDestroy();
    }

    /**
     * Hides the soft keyboard for the focused view, if any, before closing, then runs the helper's
     * finish logic ahead of the framework finish.
     */
    @Override
    public void finish() {
        if (getCurrentFocus() != null) {
            WDSystemUtils.hideInputMethod(this, getCurrentFocus());
        }

        mActivityHelper.finish();
        super.finish();
    }

    /**
     * isBack2HomePage returns true exactly when getActivity() returns an activity.
     */
    private static class ActivityHelperListener extends BaseActivityHelper.Listener<FlutterContainerActivity> {
        public ActivityHelperListener(FlutterContainerActivity activity) {
            super(activity);
        }

        @Override
        public boolean isBack2HomePage() {
            return getActivity() != null;
        }

    }
}
