// Stand-in for the Flutter engine's FlutterJNI: the engine's native side; getBitmap gives what the
// engine's renderer shows now.
package io.flutter.embedding.engine;

import android.graphics.Bitmap;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterJNI {
    private final FlutterRenderer renderer;

    FlutterJNI(FlutterRenderer renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        return renderer.snapshot();
    }
}
