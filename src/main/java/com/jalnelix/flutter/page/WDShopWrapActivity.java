/*
 * Activity hosting a hybrid Flutter page; it passes itself to WDFlutterBaseDelegate as the native
 * page. Plugin registration, resume and pause are forwarded to the delegate, which reports page
 * show and hide to Flutter or holds them until plugins exist. All the other IFlutterHook callbacks
 * are left empty.
 */
package com.jalnelix.flutter.page;

import androidx.annotation.NonNull;

import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.hybridrouter.page.IFlutterHook;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public class WDShopWrapActivity extends HybridFlutterActivity implements IFlutterHook {

    /**
     * Created in the constructor because the delegate needs only this page reference, and it must
     * exist before the first lifecycle callback.
     */
    WDFlutterBaseDelegate delegate;
    public WDShopWrapActivity(){
        delegate = new WDFlutterBaseDelegate(this);
    }
    /**
     * Passes this activity's class to GenericIntentBuilder, so the intents it builds open
     * WDShopWrapActivity.
     */
    public static class Builder extends GenericIntentBuilder<Builder> {
        public Builder() {
            super(WDShopWrapActivity.class);

        }
    }

    @Override
    public void onRegisterPlugin(PluginRegistry pluginRegistry) {
        Log.e("WDShopWrapActivity","onRegisterPlugin");
        // Registration can come after the first onResume; the delegate then replays any show or
        // hide it recorded.
        delegate.onRegisterPlugin(pluginRegistry);
    }

    @Override
    public void onResume() {
        // The superclass lifecycle runs first, then the delegate sends the show event or records
        // it.
        super.onResume();
        delegate.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        delegate.onPaused();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Override
    public void onFlutterInitFailure(Throwable throwable) {
    }

    @Override
    public void beforeFlutterViewDetachFromEngine(@NonNull FlutterView flutterView, @NonNull FlutterEngine flutterEngine) {
    }

    @Override
    public void afterFlutterViewAttachToEngine(@NonNull FlutterView flutterView, @NonNull FlutterEngine flutterEngine) {
    }

    @Override
    public void onFirstFrameRendered(@NonNull FlutterView flutterView) {
    }

    @Override
    public void afterUpdateSystemUiOverlays(FlutterView flutterView) {
    }

    @Override
    public void onRegisterPluginV2(FlutterEngine engine) {
    }
}
