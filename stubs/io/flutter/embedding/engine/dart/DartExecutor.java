// Stand-in for the Flutter engine's DartExecutor. No Dart VM runs here: the host sets the program that
// plays the Dart side (Dart.setProgram); it gets every message native code sends and sends its own
// through dispatchMessageFromDart, as the engine does with Dart's platform messages.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: receives what native code sends on a channel. */
    public interface DartProgram {
        void onMessage(DartExecutor executor, String channel, ByteBuffer message, BinaryReply reply);
    }

    private static DartProgram program;

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private boolean executingDart;

    public static void setProgram(DartProgram dartProgram) {
        program = dartProgram;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    public void onDetachedFromJNI() {
        executingDart = false;
        handlers.clear();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (program != null && executingDart) {
            if (message != null) message.rewind();
            program.onMessage(this, channel, message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A platform message from Dart: the native handler of the channel answers, or null without one. */
    public void dispatchMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        if (message != null) message.rewind();
        handler.onMessage(message, reply);
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
