package com.fenvolin.jalbelor.flutter.example;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.JSONUtil;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONTokener;

/**
 * The Dart side of the module's channels, played by the host: it calls a channel with the codec
 * that channel's Dart code uses, and takes every call and event native code sends (it answers a
 * call with null, as a Dart handler that returns nothing).
 */
public class Dart implements DartExecutor.DartProgram {
    /** The channels whose native side uses JSONMethodCodec; all others use the standard codec. */
    static final Set<String> JSON_CHANNELS = new HashSet<>(Arrays.asList(
            "vd_native_thor_channel", "vd_native_ut_channel", "vd_native_app_version_channel",
            "vd_native_app_config_channel", "vd_native_storage_channel", "vd_native_account_channel",
            "vd_frame_plugin", "vd_native_debug_channel", "vd_native_jsbridge_channel",
            "vd_native_service_channel", "vd_native_share_channel", "vd_native_message_channel",
            "vd_native_network_connect_channel", "vd_native_image_pick_channel",
            "vd_native_sms_verify_channel", "vd_native_method_channel", "vd_native_tools_channel",
            "vd_native_ble_channel", "flutter_hybrid_router"));

    /** What native code sent to Dart, one line each: "channel method args", "channel event value", ... */
    public final List<String> received = new ArrayList<>();
    private final Consumer<String> log;

    public Dart(Consumer<String> log) {
        this.log = log;
    }

    static MethodCodec codecOf(String channel) {
        return JSON_CHANNELS.contains(channel) ? JSONMethodCodec.INSTANCE : StandardMethodCodec.INSTANCE;
    }

    /**
     * JSON text as the value a Dart call on that channel sends; with the standard codec a string
     * "@PATH" naming a file is that file's bytes (Dart's Uint8List).
     */
    public static Object argument(String channel, String json) throws org.json.JSONException, IOException {
        if (json == null || json.trim().isEmpty()) return null;
        Object value = new JSONTokener(json).nextValue();
        return JSON_CHANNELS.contains(channel) ? value : files(JSONUtil.unwrap(value));
    }

    @SuppressWarnings("unchecked")
    private static Object files(Object value) throws IOException {
        if (value instanceof String && ((String) value).startsWith("@") && Files.isRegularFile(Path.of(((String) value).substring(1)))) {
            return Files.readAllBytes(Path.of(((String) value).substring(1)));
        }
        if (value instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) entry.setValue(files(entry.getValue()));
        }
        if (value instanceof List) {
            for (ListIterator<Object> items = ((List<Object>) value).listIterator(); items.hasNext(); ) items.set(files(items.next()));
        }
        return value;
    }

    @Override
    public void onMessage(DartExecutor executor, String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        MethodCodec codec = codecOf(channel);
        String line;
        if (message == null) {
            line = channel + " end";
        } else {
            MethodCall call = null;
            try {
                call = codec.decodeMethodCall(message);
            } catch (RuntimeException notACall) {
                message.rewind();
            }
            if (call != null) {
                line = channel + " " + call.method + " " + Reply.show(call.arguments);
            } else {
                try {
                    line = channel + " event " + Reply.show(codec.decodeEnvelope(message));
                } catch (FlutterException e) {
                    line = channel + " error " + e.code + ": " + e.getMessage();
                }
            }
            if (call != null) {
                received.add(line);
                log.accept("dart <- " + line);
                reply.reply(codec.encodeSuccessEnvelope(null));
                return;
            }
        }
        received.add(line);
        log.accept("dart <- " + line);
    }

    /** A call from Dart on that channel; the reply may come later. */
    public Reply call(DartExecutor executor, String channel, String method, Object arguments) {
        MethodCodec codec = codecOf(channel);
        Reply reply = new Reply();
        executor.dispatchMessageFromDart(channel, codec.encodeMethodCall(new MethodCall(method, arguments)),
                message -> reply.set(codec, message));
        return reply;
    }

    /** The answer to one Dart call. */
    public static class Reply {
        public boolean replied;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        synchronized void set(MethodCodec codec, ByteBuffer message) {
            replied = true;
            if (message == null) {
                notImplemented = true;
                return;
            }
            try {
                value = codec.decodeEnvelope(message);
            } catch (FlutterException e) {
                errorCode = e.code;
                errorMessage = e.getMessage();
            }
        }

        static String show(Object value) {
            if (value instanceof byte[]) return "bytes(" + ((byte[]) value).length + ")";
            return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        }

        @Override
        public synchronized String toString() {
            if (!replied) return "no reply";
            if (notImplemented) return "not implemented";
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return show(value);
        }
    }
}
