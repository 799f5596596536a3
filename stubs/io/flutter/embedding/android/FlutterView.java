// Stand-in for the Flutter engine's FlutterView: an empty view that shows the engine's UI; its first
// frame counts as rendered on its first draw pass once an engine running Dart is attached.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

public class FlutterView extends FrameLayout {
    private final List<FlutterUiDisplayListener> listeners = new ArrayList<>();
    private FlutterEngine attachedEngine;
    private boolean displayed;

    private final ViewTreeObserver.OnPreDrawListener firstFrame = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (attachedEngine != null && attachedEngine.getDartExecutor().isExecutingDart() && !displayed) {
                displayed = true;
                getViewTreeObserver().removeOnPreDrawListener(this);
                post(() -> {
                    for (FlutterUiDisplayListener listener : new ArrayList<>(listeners)) {
                        listener.onFlutterUiDisplayed();
                    }
                });
            }
            return true;
        }
    };

    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        attachedEngine = flutterEngine;
        flutterEngine.getRenderer().startRenderingTo(this);
        getViewTreeObserver().addOnPreDrawListener(firstFrame);
    }

    public void detachFromFlutterEngine() {
        getViewTreeObserver().removeOnPreDrawListener(firstFrame);
        if (attachedEngine != null) attachedEngine.getRenderer().stopRendering();
        attachedEngine = null;
    }

    public void addOnFirstFrameRenderedListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    /**
     * This listener has only the displayed callback and is nested in the view. The engine's
     * FlutterUiDisplayListener, in its renderer package, also has onFlutterUiNoLongerDisplayed.
     */
    public interface FlutterUiDisplayListener {
        void onFlutterUiDisplayed();
    }
}
