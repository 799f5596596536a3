/*
 * Hosts a Flutter page inside a hybrid-router fragment and hands router, plugin, splash,
 * shell-argument and lifecycle callbacks to one hook delegate. Page-open requests first turn the
 * channel result into a request code, then pass the route options and that code to the delegate.
 * The delegate is notified after super on resume but before super on pause. The engine setup hook
 * flags page creation only when no Dart code is running yet.
 */
package com.fenvolin.jalbelor.flutter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterFragment;
import com.jalnelix.flutter.hybridrouter.page.IFlutterHook;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterContainerFragmnet extends HybridFlutterFragment implements IFlutterHook {
    /**
     * Created with the fragment, so each fragment has its own delegate holding a reference back to
     * it.
     */
    private FlutterPageHookDelegate hookDelegate = new FlutterPageHookDelegate(this);

    public static class Builder extends GenericBuilder<Builder> {

        public Builder() {
            // Passing this subclass's class lets the generic builder produce this fragment type.
            super(FlutterContainerFragmnet.class);
        }
    }

    @Override
    public void openFlutterPage(FlutterRouteOptions flutterRouteOptions, MethodChannel.Result result) {
        // The code comes from the channel result, so each open request carries its own code into
        // the delegate.
        int requestCode = generateRequestCodeByChannel(result);
        hookDelegate.onFlutterPageRoute(this,flutterRouteOptions,requestCode);
    }

    @Override
    public void openNativePage(NativeRouteOptions nativePageOptions, MethodChannel.Result result) {
        int requestCode = generateRequestCodeByChannel(result);
        hookDelegate.onNativePageRoute(this, nativePageOptions, requestCode);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        hookDelegate.setupFirstFrameTrack(view);
    }

    @Override
    public void onRegisterPlugin(PluginRegistry pluginRegistry) {
        hookDelegate.onRegisterPlugin(pluginRegistry);
    }

    @Override
    public void afterUpdateSystemUiOverlays(FlutterView flutterView) {
        // A detached fragment has no activity, so there is no window to change.
        if (getActivity()==null){
            return;
        }
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        // Zero clears every system UI visibility flag on the decor view after the overlays were
        // updated.
        decorView.setSystemUiVisibility(0);
    }

    @Override
    public void onFirstFrameRendered(FlutterView flutterView) {
        hookDelegate.onFirstFrameRendered();
    }

    @Override
    public void onFlutterInitFailure(Throwable throwable) {

    }

    @Override
    public View provideSplashScreen() {
        return hookDelegate.provideSplashScreen();
    }

    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        // The parent's default arguments go to the delegate, whose result is returned.
        return hookDelegate.getFlutterShellArgs(super.getFlutterShellArgs());
    }

    @Override
    public void onResume(){
        super.onResume();
        hookDelegate.onResume();
    }

    @Override
    public void onPause(){
        // Runs before super so the delegate sees the pause while the fragment is still resumed.
        hookDelegate.onPaused();
        super.onPause();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // False here means the engine has not started Dart yet.
        if (!flutterEngine.getDartExecutor().isExecutingDart()){
            hookDelegate.setCreatePage(true);
        }
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {

    }

    @Override
    public void afterFlutterViewAttachToEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }

    @Override
    public void beforeFlutterViewDetachFromEngine(FlutterView flutterView, FlutterEngine flutterEngine) {

    }
}
