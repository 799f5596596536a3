package com.jalnelix.flutter.hybridrouter.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

/**
 * A native page (activity or fragment) that hosts one Flutter page.
 */
public interface IFlutterNativePage {
    Context getContext();

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);

    /** The options the page was opened with, or null. */
    FlutterRouteOptions getStartRouteOptions();

    /** Unique for each live page; FlutterManager finds the page by it. */
    String getNativePageId();

    boolean isOpenScreenShot();

    /** Dart asks this page to open a Flutter page; callback gets that page's result. */
    void openFlutterPage(FlutterRouteOptions options, MethodChannel.Result callback);

    /** Dart asks this page to open a native page; callback gets that page's result. */
    void openNativePage(NativeRouteOptions options, MethodChannel.Result callback);
}
