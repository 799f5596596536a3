/*
 * Hosts one Flutter page in an AppCompatActivity and hands its engine, view and router work to a
 * HybridPageDelegate. The route arrives as a parcelable extra under ARG_FLUTTER_ROUTE, usually
 * written by GenericIntentBuilder, and onCreate reads it before the view is made. The lifecycle
 * callbacks forward to the delegate, so FlutterManager knows the current page and the engine is
 * torn down with the activity. Results of pages this page opened go back to Dart's waiting calls.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;

/**
 * An activity that hosts one Flutter page: its engine, view, plugins and hook calls (when it is an
 * IFlutterHook). Open it with a GenericIntentBuilder.
 */
public class HybridFlutterActivity extends AppCompatActivity implements HybridPageDelegate.Host {
    /**
     * The one key for the route in activity intents, fragment arguments and the delegate's
     * openFlutterPage.
     */
    public static final String ARG_FLUTTER_ROUTE = "arg_flutter_route";

    private final HybridPageDelegate pageDelegate = new HybridPageDelegate(this);
    private FlutterRouteOptions routeOptions;

    /**
     * Self-typed, so a subclass builder's chained route call returns the subclass type and its own
     * setters can follow.
     */
    public static class GenericIntentBuilder<T extends GenericIntentBuilder<T>> {
        private final Class<? extends HybridFlutterActivity> activityClass;
        private FlutterRouteOptions routeOptions;

        public GenericIntentBuilder(Class<? extends HybridFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        @SuppressWarnings("unchecked")
        public T route(FlutterRouteOptions routeOptions) {
            this.routeOptions = routeOptions;
            return (T) this;
        }

        public Intent buildIntent(Context context) {
            // A null route leaves the extra null, and onCreate then holds null route options.
            return new Intent(context, activityClass).putExtra(ARG_FLUTTER_ROUTE, routeOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeOptions = getIntent().getParcelableExtra(ARG_FLUTTER_ROUTE);
        // A null view means the engine failed to start, so the activity closes at once, and finish
        // still runs doExitAnimation.
        View view = pageDelegate.createView(this);
        if (view == null) {
            finish();
            return;
        }
        setContentView(view);
        doEnterAnimation(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        // The delegate goes first, so the page leaves FlutterManager and its engine is destroyed
        // before the activity's own teardown.
        pageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, which is the point where a closing transition can replace the
        // system's.
        doExitAnimation(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate claims only request codes it issued through generateRequestCodeByChannel,
        // and any other code reaches the superclass.
        if (!pageDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Page transition when the page opens; animType 0 keeps the system's. */
    protected void doEnterAnimation(int animType) {
    }

    /** Page transition when the page closes; animType 0 keeps the system's. */
    protected void doExitAnimation(int animType) {
    }

    /** The engine running this page's Dart; null before the page is created and after it is gone. */
    public FlutterEngine getFlutterEngine() {
        return pageDelegate.getFlutterEngine();
    }

    /** A request code whose page result goes to callback. */
    protected int generateRequestCodeByChannel(MethodChannel.Result callback) {
        return pageDelegate.generateRequestCodeByChannel(callback);
    }

    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        return new FlutterShellArgs(new String[0]);
    }

    @Override
    public View provideSplashScreen() {
        return null;
    }

    @Override
    public void finishNativePage(Object result) {
        // The result is wrapped under ARG_RESULT, so the opening page's delegate hands that value
        // to Dart.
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
        // getClass keeps subclasses, so a page of a subclass opens another page of that same
        // subclass.
        pageDelegate.openFlutterPage(getClass(), options, callback);
    }

    @Override
    public void openNativePage(NativeRouteOptions options, MethodChannel.Result callback) {
        pageDelegate.openNativePage(options, callback);
    }
}
