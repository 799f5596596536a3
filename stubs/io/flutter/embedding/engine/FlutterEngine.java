// Stand-in for the Flutter engine's FlutterEngine: no Dart VM; its DartExecutor carries the platform
// messages and its renderer hands out real SurfaceTextures.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final FlutterJNI flutterJNI = new FlutterJNI(renderer);
    private final List<EngineLifecycleListener> listeners = new ArrayList<>();
    private Activity activity;

    public FlutterEngine(Context context) {
        this(context, null);
    }

    public FlutterEngine(Context context, String[] dartVmArgs) {
        // dartVmArgs is ignored because no Dart VM starts here. The engine hands these arguments
        // to the VM it starts.
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    /** The activity this engine's page runs in (the v1 registrar's activity()). */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void detachFromActivity() {
        this.activity = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.add(listener);
    }

    public void destroy() {
        for (EngineLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onEngineWillDestroy();
        }
        listeners.clear();
        // Only the executor is detached here, which stops isExecutingDart and drops its handlers.
        // The engine's destroy also detaches its plugins and its native side.
        dartExecutor.onDetachedFromJNI();
    }

    public interface EngineLifecycleListener {
        void onEngineWillDestroy();
    }
}
