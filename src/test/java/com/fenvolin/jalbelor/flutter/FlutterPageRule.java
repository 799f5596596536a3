package com.fenvolin.jalbelor.flutter;

import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.jalnelix.flutter.hybridrouter.FlutterManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's host for tests: the application, its activities and the Dart side, with what they
 * printed. Every page it opened is destroyed after the test.
 */
public class FlutterPageRule extends ExternalResource {
    public interface Step {
        void run() throws Exception;
    }

    public final List<String> output = new ArrayList<>();
    public final Script host = new Script(RuntimeEnvironment.getApplication(), output::add);

    @Override
    protected void after() {
        host.device.destroyAll();
    }

    /** Opens route in a FlutterContainerActivity as FlutterHelper.Jump does. */
    public FlutterPageRule open(String route) throws Exception {
        host.step("open " + route);
        return this;
    }

    /** A Dart call on the current page, its argument as JSON text; waits for the reply. */
    public Dart.Reply call(String channel, String method, String json) throws Exception {
        return host.call(channel, method, json);
    }

    /** A Dart call whose argument is a value (a map with bytes, say). */
    public Dart.Reply callWith(String channel, String method, Object arguments) throws Exception {
        return host.call(channel, method, arguments);
    }

    /** A Dart call whose reply is not waited for (some methods never reply). */
    public Dart.Reply send(String channel, String method, String json) throws Exception {
        Dart.Reply reply = host.dart.call(Script.engineOf(FlutterManager.getInstance().getCurNativePage()).getDartExecutor(),
                channel, method, Dart.argument(channel, json));
        host.device.settle();
        return reply;
    }

    /** The same with the call's argument as a value. */
    public Dart.Reply sendWith(String channel, String method, Object arguments) throws Exception {
        Dart.Reply reply = host.dart.call(Script.engineOf(FlutterManager.getInstance().getCurNativePage()).getDartExecutor(),
                channel, method, arguments);
        host.device.settle();
        return reply;
    }

    /** What step printed to the standard output (where the tracking and share stand-ins write). */
    public String printed(Step step) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            step.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }
}
