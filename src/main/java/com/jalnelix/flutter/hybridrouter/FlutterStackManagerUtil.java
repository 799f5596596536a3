package com.jalnelix.flutter.hybridrouter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;

import java.lang.reflect.Field;

/**
 * Reaches into the engine for what it does not expose.
 */
public class FlutterStackManagerUtil {
    /** The engine's native side, or null when it cannot be read. */
    public static FlutterJNI getJNIFromFlutterEngine(FlutterEngine engine) {
        try {
            Field field = FlutterEngine.class.getDeclaredField("flutterJNI");
            field.setAccessible(true);
            return (FlutterJNI) field.get(engine);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
