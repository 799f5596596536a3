// Stand-in for the Flutter engine's StandardMethodCodec: method calls and envelopes in StandardMessageCodec values.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        // Flutter's codec writes the name and the arguments one after another, not as this
        // two-item list.
        return messageCodec.encodeMessage(Arrays.asList(methodCall.method, methodCall.arguments));
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        Object call = messageCodec.decodeMessage(methodCall);
        if (call instanceof List && ((List<?>) call).size() == 2 && ((List<?>) call).get(0) instanceof String) {
            return new MethodCall((String) ((List<?>) call).get(0), ((List<?>) call).get(1));
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Flutter's codec writes a 0 (success) or 1 (error) byte before the fields instead of
        // using one- or three-item lists.
        return messageCodec.encodeMessage(Arrays.asList(result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(errorCode, errorMessage, errorDetails));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object value = messageCodec.decodeMessage(envelope);
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            if (list.size() == 1) {
                return list.get(0);
            }
            if (list.size() == 3 && list.get(0) instanceof String) {
                throw new FlutterException((String) list.get(0), (String) list.get(1), list.get(2));
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
