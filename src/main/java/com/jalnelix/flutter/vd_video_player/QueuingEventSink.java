/*
 * Buffers events for a Flutter event channel until Dart's listener sink is supplied. Each call
 * queues its event and then tries to flush. A flush drains the whole queue to the delegate in
 * arrival order and empties it, so a sink set later first receives every earlier event. End of
 * stream is queued like any other event and then closes the sink to further input.
 */
package com.jalnelix.flutter.vd_video_player;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * An event sink that keeps the events sent before Dart listens (no delegate yet) and forwards them,
 * in order, once a delegate is set; after the end of the stream nothing more is sent.
 */
final class QueuingEventSink implements EventChannel.EventSink {
    private EventChannel.EventSink delegate;
    private final List<Object> queue = new ArrayList<>();
    private boolean done;

    public void setDelegate(EventChannel.EventSink delegate) {
        this.delegate = delegate;
        flush();
    }

    @Override
    public void success(Object event) {
        enqueue(event);
    }

    @Override
    public void error(String code, String message, Object details) {
        enqueue(new ErrorEvent(code, message, details));
    }

    @Override
    public void endOfStream() {
        enqueue(END_OF_STREAM);
        // Set only after the marker is queued, since enqueue drops anything once done is true and
        // would otherwise drop the end-of-stream marker itself.
        done = true;
    }

    private void enqueue(Object event) {
        if (done) return;
        queue.add(event);
        flush();
    }

    private void flush() {
        if (delegate == null) return;
        for (Object event : queue) {
            if (event == END_OF_STREAM) {
                delegate.endOfStream();
            } else if (event instanceof ErrorEvent) {
                ErrorEvent error = (ErrorEvent) event;
                delegate.error(error.code, error.message, error.details);
            } else {
                delegate.success(event);
            }
        }
        queue.clear();
    }

    /**
     * A private sentinel compared by identity, so no event passed to success can be mistaken for
     * the end of the stream.
     */
    private static final Object END_OF_STREAM = new Object();

    private static final class ErrorEvent {
        final String code;
        final String message;
        final Object details;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }
}
