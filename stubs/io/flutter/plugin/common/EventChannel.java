// Stand-in for the Flutter engine's EventChannel: a stream of events to Dart, opened by its "listen" call.
package io.flutter.plugin.common;

import java.util.concurrent.atomic.AtomicReference;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        AtomicReference<EventSink> activeSink = new AtomicReference<>();
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                EventSink sink = new Sink(activeSink);
                if (activeSink.getAndSet(sink) != null) {
                    // If onCancel throws here, the exception escapes, and the listen call is never
                    // answered. The engine's channel catches and logs it, then goes on to
                    // onListen.
                    handler.onCancel(null);
                }
                try {
                    handler.onListen(call.arguments, sink);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e) {
                    activeSink.set(null);
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else if (call.method.equals("cancel")) {
                if (activeSink.getAndSet(null) != null) {
                    // If onCancel throws here, the exception escapes, and the cancel call gets no
                    // reply. The engine's channel answers it with an error envelope.
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                }
            } else {
                reply.reply(null);
            }
        });
    }

    private final class Sink implements EventSink {
        private final AtomicReference<EventSink> activeSink;
        private boolean ended;

        Sink(AtomicReference<EventSink> activeSink) {
            this.activeSink = activeSink;
        }

        private boolean closed() {
            return ended || activeSink.get() != this;
        }

        @Override
        public void success(Object event) {
            if (!closed()) messenger.send(name, codec.encodeSuccessEnvelope(event));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            if (!closed()) messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void endOfStream() {
            if (closed()) return;
            ended = true;
            messenger.send(name, null);
        }
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
