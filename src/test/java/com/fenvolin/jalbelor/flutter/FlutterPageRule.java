package com.fenvolin.jalbelor.flutter;

import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;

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
}
