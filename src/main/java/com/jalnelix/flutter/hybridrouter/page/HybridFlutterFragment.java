/*
 * Hosts one Flutter page inside a fragment and forwards lifecycle, results and router calls to a
 * HybridPageDelegate, as HybridFlutterActivity does. The route travels in the fragment's
 * arguments, put there by GenericBuilder, and getStartRouteOptions reads it back on demand.
 * Flutter pages that Dart opens from here are HybridFlutterActivity instances. Closing the page
 * finishes the host activity. The host activity has to pass its new intents to onNewIntent, since
 * the fragment framework does not call it.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;

/**
 * A fragment that hosts one Flutter page, as HybridFlutterActivity does. Build it with a
 * GenericBuilder.
 */
public class HybridFlutterFragment extends Fragment implements HybridPageDelegate.Host {
    private final HybridPageDelegate pageDelegate = new HybridPageDelegate(this);

    public static class GenericBuilder<T extends GenericBuilder<T>> {
        private final Class<? extends HybridFlutterFragment> fragmentClass;
        private FlutterRouteOptions routeOptions;
        private Bundle arguments;

        public GenericBuilder(Class<? extends HybridFlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        @SuppressWarnings("unchecked")
        public T route(FlutterRouteOptions routeOptions) {
            this.routeOptions = routeOptions;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T arguments(Bundle arguments) {
            this.arguments = arguments;
            return (T) this;
        }

        public HybridFlutterFragment build() {
            HybridFlutterFragment fragment;
            try {
                // newInstance needs a public no-argument constructor, and any reflective failure
                // becomes an IllegalStateException naming the class.
                fragment = fragmentClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
            }
            // Copies the caller's bundle so that adding the route leaves it unchanged; a route key
            // already present in arguments is overwritten.
            Bundle bundle = arguments == null ? new Bundle() : new Bundle(arguments);
            bundle.putParcelable(HybridFlutterActivity.ARG_FLUTTER_ROUTE, routeOptions);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when the engine fails to start, which leaves the fragment without a view.
        return pageDelegate.createView(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    public void onDestroy() {
        pageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate claims only request codes it issued, and any other code reaches the
        // superclass.
        if (!pageDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The engine running this page's Dart; null before the page is created and after it is gone. */
    public FlutterEngine getFlutterEngine() {
        return pageDelegate.getFlutterEngine();
    }

    /** A new intent of the host activity: Dart gets its extras as "onNewIntent". */
    public void onNewIntent(Intent intent) {
        pageDelegate.onNewIntent(intent);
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

    /** Dart closes the fragment's page: its host activity finishes with the result. */
    @Override
    public void finishNativePage(Object result) {
        // Once the fragment is detached there is no activity, and the result is dropped.
        if (getActivity() == null) return;
        getActivity().setResult(android.app.Activity.RESULT_OK, HybridPageDelegate.resultIntent(result));
        getActivity().finish();
    }

    @Override
    public FlutterRouteOptions getStartRouteOptions() {
        // Null when the fragment was made without arguments or its arguments hold no route.
        return getArguments() == null ? null : getArguments().getParcelable(HybridFlutterActivity.ARG_FLUTTER_ROUTE);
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
        // A fragment cannot be the target class, so the Flutter pages it opens use the base
        // activity.
        pageDelegate.openFlutterPage(HybridFlutterActivity.class, options, callback);
    }

    @Override
    public void openNativePage(NativeRouteOptions options, MethodChannel.Result callback) {
        pageDelegate.openNativePage(options, callback);
    }
}
