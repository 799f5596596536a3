/*
 * A FlutterEngine for tests that starts the default Dart entrypoint when built and hands out its
 * own renderer. That renderer wraps each texture entry from the real renderer and passes its id
 * through. It swaps the SurfaceTexture for one that logs every setDefaultBufferSize call in
 * bufferSizes. Its release adds the id to released before releasing both the wrapped entry and the
 * logging texture. Both collections are concurrent, so a test thread can read them while other
 * threads write.
 */
package com.fenvolin.jalbelor.flutter;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** An engine running Dart whose textures tell the buffer size they were given and when they are released. */
public class RecordingEngine extends FlutterEngine {
    /**
     * Ids in the order their entries were released; an entry released twice appears twice.
     */
    public final List<Long> released = new CopyOnWriteArrayList<>();
    /** textureId -> "WxH" of its buffer. */
    public final Map<Long, String> bufferSizes = new ConcurrentHashMap<>();

    private final FlutterRenderer renderer = new FlutterRenderer() {
        @Override
        public SurfaceTextureEntry createSurfaceTexture() {
            SurfaceTextureEntry entry = super.createSurfaceTexture();
            // A separate SurfaceTexture on texture name 0; callers only ever see this one, not the
            // wrapped entry's texture.
            SurfaceTexture texture = new SurfaceTexture(0) {
                @Override
                public void setDefaultBufferSize(int width, int height) {
                    // A later call for the same id overwrites the earlier size: 100x50 and then
                    // 200x100 leaves "200x100".
                    bufferSizes.put(entry.id(), width + "x" + height);
                    super.setDefaultBufferSize(width, height);
                }
            };
            return new SurfaceTextureEntry() {
                @Override
                public SurfaceTexture surfaceTexture() {
                    return texture;
                }

                @Override
                public long id() {
                    return entry.id();
                }

                @Override
                public void release() {
                    released.add(entry.id());
                    entry.release();
                    texture.release();
                }
            };
        }
    };

    public RecordingEngine(Context context) {
        super(context);
        // Starting Dart here means channels are live as soon as the constructor returns.
        getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
    }

    /**
     * Callers that ask this engine for its renderer get the recording one.
     */
    @Override
    public FlutterRenderer getRenderer() {
        return renderer;
    }
}
