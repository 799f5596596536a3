package com.fenvolin.jalbelor.flutter;

import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.jalnelix.flutter.hybridrouter.FlutterManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start's host for tests: the application, its activities and the Dart side, with what they printed. */
public class FlutterPageRule {
    public final List<String> output = new ArrayList<>();
    public final Script host = new Script(RuntimeEnvironment.getApplication(), output::add);

    /** Opens route in a FlutterContainerActivity as FlutterHelper.Jump does. */
    public FlutterPageRule open(String route) throws Exception {
        host.step("open " + route);
        return this;
    }

    public Dart.Reply call(String channel, String method, String json) throws Exception {
        return host.call(channel, method, json);
    }

    /** A Dart call whose reply is not waited for (some methods never reply). */
    public Dart.Reply send(String channel, String method, String json) throws Exception {
        Dart.Reply reply = host.dart.call(Script.engineOf(FlutterManager.getInstance().getCurNativePage()).getDartExecutor(),
                channel, method, Dart.argument(channel, json));
        host.device.settle();
        return reply;
    }
}
