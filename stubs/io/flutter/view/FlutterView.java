// Stand-in for the Flutter engine's v1 FlutterView: the embedding view with the v1 first-frame listener.
package io.flutter.view;

import android.content.Context;

public class FlutterView extends io.flutter.embedding.android.FlutterView {
    public interface FirstFrameListener {
        void onFirstFrame();
    }

    public FlutterView(Context context) {
        super(context);
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        addOnFirstFrameRenderedListener(listener::onFirstFrame);
    }
}
