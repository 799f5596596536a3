/*
 * Fragment counterpart of FlutterContainerActivity: it hosts a Flutter page inside a host activity
 * and passes its Flutter hooks to a FlutterPageHookDelegate built in the constructor with this
 * fragment as the native page. Routing requests from Dart become a request code plus a delegate
 * call, as in the activity. The delegate's receiver is registered against the host activity in
 * onViewCreated and unregistered in onDestroy, and its resume time follows onResume and onPause.
 * Unlike the activity, init failures are not reported, and system UI flags are reset here instead
 * of being styled by the delegate.
 */
package com.fenvolin.jalbelor.flutter;

import android.os.Bundle;
import android.view.View;

import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterFragment;
import com.jalnelix.flutter.hybridrouter.page.IFlutterHook;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterContainerFragment extends HybridFlutterFragment implements IFlutterHook {
    private FlutterPageHookDelegate hookDelegate;

    /**
     * The delegate is made in the constructor so it exists before any lifecycle or engine callback
     * reaches the fragment.
     */
    public FlutterContainerFragment() {
        super();
        hookDelegate = new FlutterPageHookDelegate(this);
    }

    @Override
    public void onRegisterPluginV2(FlutterEngine flutterEngine) {

    }

    public static class Builder extends HybridFlutterFragment.GenericBuilder<FlutterContainerFragment.Builder> {
        public Builder() {
            super(FlutterContainerFragment.class);
        }
    }

    /**
     * Same hand-off as the activity: a request code derived from the Dart callback, then routing
     * through the delegate with this fragment as the bridge.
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
     * Runs after super so the fragment's own root view is the one watched for the first pre-draw;
     * the receiver is registered with the host activity as context.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hookDelegate.setupFirstFrameTrack(view);
        hookDelegate.registerReceiver(this.getActivity());
    }

    /**
     * Sets the create-page flag only when the engine is not yet running Dart, matching the
     * activity.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            hookDelegate.setCreatePage(true);
        }
    }

    @Override
    public void onFlutterInitFailure(Throwable throwable) {

    }

    @Override
    public void onRegisterPlugin(PluginRegistry registrar) {
        hookDelegate.onRegisterPlugin(registrar);
    }

    @Override
    public void afterFlutterViewAttachToEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }

    @Override
    public void beforeFlutterViewDetachFromEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }

    /**
     * Returns early when the fragment is detached; otherwise it replaces all system UI flags on
     * the host window with SYSTEM_UI_FLAG_VISIBLE, which is 0 and so also clears any
     * light-status-bar or fullscreen flag.
     */
    @Override
    public void afterUpdateSystemUiOverlays(FlutterView flutterView) {
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void onFirstFrameRendered(FlutterView flutterView) {
        hookDelegate.onFirstFrameRendered();
    }

    @Override
    public View provideSplashScreen() {
        return hookDelegate.provideSplashScreen();
    }

    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        return hookDelegate.getFlutterShellArgs(super.getFlutterShellArgs());
    }

    @Override
    public void onResume() {
        super.onResume();
        hookDelegate.onResume();
    }

    /**
     * The resume time is reset before super.onPause, mirroring onResume, which records it after
     * super.onResume.
     */
    @Override
    public void onPause() {
        hookDelegate.onPaused();
        super.onPause();
    }

    /**
     * Unregisters the receiver from the host activity before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        hookDelegate.unRegisterReceiver(this.getActivity());
        super.onDestroy();
    }
}
