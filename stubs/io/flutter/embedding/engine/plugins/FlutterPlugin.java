// Stand-in for the Flutter engine's FlutterPlugin (the v2 plugin interface) and its binding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final FlutterEngine flutterEngine;

        /**
         * Takes only the engine and derives every service from it. The engine's binding is instead
         * given the context, messenger, texture registry and its other services one by one.
         */
        public FlutterPluginBinding(FlutterEngine flutterEngine) {
            this.flutterEngine = flutterEngine;
        }

        public Context getApplicationContext() {
            return flutterEngine.getApplicationContext();
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public BinaryMessenger getBinaryMessenger() {
            return flutterEngine.getDartExecutor();
        }

        public TextureRegistry getTextureRegistry() {
            return flutterEngine.getRenderer();
        }
    }
}
