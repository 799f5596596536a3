// Stand-in for the Flutter engine's ShimPluginRegistry: v1 registrars backed by one engine.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Set<String> pluginKeys = new HashSet<>();
    private final List<ViewDestroyListener> viewDestroyListeners = new ArrayList<>();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.addEngineLifecycleListener(() -> {
            // Each listener gets a new FlutterNativeView when the engine is destroyed. The
            // engine's shim passes null to its view-destroy listeners instead.
            FlutterNativeView view = new FlutterNativeView();
            for (ViewDestroyListener listener : new ArrayList<>(viewDestroyListeners)) {
                listener.onViewDestroy(view);
            }
        });
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (!pluginKeys.add(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        return new Registrar() {
            @Override
            public Activity activity() {
                return flutterEngine.getActivity();
            }

            @Override
            public Context context() {
                return flutterEngine.getApplicationContext();
            }

            @Override
            public Context activeContext() {
                return activity() != null ? activity() : context();
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor();
            }

            @Override
            public TextureRegistry textures() {
                return flutterEngine.getRenderer();
            }

            @Override
            public String lookupKeyForAsset(String asset) {
                return "flutter_assets/" + asset;
            }

            @Override
            public String lookupKeyForAsset(String asset, String packageName) {
                return lookupKeyForAsset("packages/" + packageName + "/" + asset);
            }

            @Override
            public Registrar addViewDestroyListener(ViewDestroyListener listener) {
                viewDestroyListeners.add(listener);
                return this;
            }
        };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginKeys.contains(pluginKey);
    }
}
