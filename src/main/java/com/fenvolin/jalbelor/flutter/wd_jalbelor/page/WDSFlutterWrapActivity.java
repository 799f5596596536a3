/*
 * Activity that hosts a Flutter page through the hybrid router base class and also serves as its
 * own hook. Routing, plugin registration, status bar, splash, shell argument and first-frame
 * callbacks are passed to a delegate built in the constructor, which gets this activity as its
 * page. Lifecycle overrides call the base class and then record resume and pause times in the
 * delegate. Several hooks and the enter and exit animations have empty bodies, so those events do
 * nothing here.
 */
package com.fenvolin.jalbelor.flutter.wd_jalbelor.page;

import android.os.Bundle;
import android.view.View;

import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.hybridrouter.page.IFlutterHook;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 简单的Flutter Activity 默认演示的添加生命周期以及流程
 */

public class WDSFlutterWrapActivity extends HybridFlutterActivity implements IFlutterHook {

    /**
     * Intent builder bound to this activity class; the delegate and the route helpers both build
     * their intents with it.
     */
    public static class Builder extends HybridFlutterActivity.GenericIntentBuilder<WDSFlutterWrapActivity.Builder> {
        public Builder() {
            super(WDSFlutterWrapActivity.class);
        }
    }
    public WDSFlutterWrapActivity() {
        // Created in the constructor, before onCreate, so the delegate exists before any lifecycle
        // or engine callback reaches this activity.
        this.hookDelegate = new WDSFlutterPageHookDelegate(this);

    }

    private WDSFlutterPageHookDelegate hookDelegate;


    @Override
    public void openFlutterPage(final FlutterRouteOptions flutterRouteOptions, MethodChannel.Result result) {
        // The request code obtained from the channel result is handed to startActivityForResult by
        // the delegate.
        int requestCode = generateRequestCodeByChannel(result);
        hookDelegate.onFlutterPageRoute(this, flutterRouteOptions, requestCode);
    }

    @Override
    public void openNativePage(NativeRouteOptions nativeRouteOptions, MethodChannel.Result result) {
        int requestCode = generateRequestCodeByChannel(result);
        hookDelegate.onNativePageRoute(this, nativeRouteOptions, requestCode);
    }


    @Override
    public void afterFlutterViewAttachToEngine(FlutterView flutterView, FlutterEngine engine) {

    }

    @Override
    public void beforeFlutterViewDetachFromEngine(FlutterView flutterView, FlutterEngine engine) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Called after super.onCreate, with the first pre-draw listener placed on the decor view
        // so the whole window's first draw is timed.
        hookDelegate.setupFirstFrameTrack(decorView);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // An engine not yet running Dart is taken to be creating this page, and the delegate is
        // flagged.
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            // 引擎尚未执行Dart，标记为新创建的页面
            hookDelegate.setCreatePage(true);
        }
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {

    }

    @Override
    public void onFlutterInitFailure(Throwable throwable) {
        hookDelegate.onFlutterInitFailure(throwable);
    }

    @Override
    public void onRegisterPlugin(PluginRegistry registry) {
        hookDelegate.onRegisterPlugin(registry);

    }

    @Override
    public void onRegisterPluginV2(FlutterEngine flutterEngine) {

    }

    @Override
    public void afterUpdateSystemUiOverlays(FlutterView flutterView) {
        hookDelegate.afterUpdateSystemUiOverlays();

    }

    @Override
    public void onFirstFrameRendered(FlutterView flutterView) {

        hookDelegate.onFirstFrameRendered();
    }

    @Override
    protected void doEnterAnimation(int animId) {

    }

    @Override
    protected void doExitAnimation(int animId) {

    }

    @Override
    public View provideSplashScreen() {
        return hookDelegate.provideSplashScreen();
    }

    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        // The base class arguments come first; the delegate then adds native library paths when
        // the ICU path is absent.
        FlutterShellArgs shellArgs = super.getFlutterShellArgs();
        return hookDelegate.getFlutterShellArgs(shellArgs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume time is taken after the base class has resumed.
        hookDelegate.onResume();
    }

    @Override
    public void onPause() {
        // The time is cleared before the base class pauses.
        hookDelegate.onPaused();
        super.onPause();
    }
}
