package com.jalnelix.flutter.hybridrouter.page;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Callbacks a hybrid page makes, in this order, when it hosts a Flutter page.
 */
public interface IFlutterHook {
    /** The engine is made; Dart is not yet running in it if the page starts it. */
    void configureFlutterEngine(FlutterEngine flutterEngine);

    /** The page is going and the engine is about to be destroyed. */
    void cleanUpFlutterEngine(FlutterEngine flutterEngine);

    void onFlutterInitFailure(Throwable throwable);

    /** A v1 registry of the page's engine: each plugin registers its channels on it. */
    void onRegisterPlugin(PluginRegistry registry);

    default void onRegisterPluginV2(FlutterEngine flutterEngine) {
    }

    void afterUpdateSystemUiOverlays(FlutterView flutterView);

    void afterFlutterViewAttachToEngine(FlutterView flutterView, FlutterEngine flutterEngine);

    void beforeFlutterViewDetachFromEngine(FlutterView flutterView, FlutterEngine flutterEngine);

    void onFirstFrameRendered(FlutterView flutterView);
}
