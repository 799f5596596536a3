/*
 * Robolectric tests of page routing driven from Dart over the flutter_hybrid_router channel. Each
 * test opens a home page and sends openFlutterPage or openNativePage. It then checks the activity
 * that started, its arguments, and whether the original Dart call was answered and with what. send
 * is used where the reply comes later or never, and call where the native page answers at once.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.lib.router.KDRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Dart on a FlutterContainerActivity opens Flutter and native pages and gets their results. */
@RunWith(RobolectricTestRunner.class)
public class HybridRoutingTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    private static final String ROUTER = "flutter_hybrid_router";

    @Test
    public void flutterPageUndefinedUnderFlutterSchemeOpensForResult() throws Exception {
        page.open("home");
        // The reply stays open while the detail page lives, so send is used and replied is still
        // false below.
        Dart.Reply opened = page.send(ROUTER, "openFlutterPage", "{\"pageName\":\"detail\",\"args\":{\"id\":1}}");
        FlutterContainerActivity detail = (FlutterContainerActivity) page.host.device.top();
        assertEquals("detail", detail.getStartRouteOptions().pageName);
        assertEquals(Map.of("id", 1), detail.getStartRouteOptions().args);
        assertFalse(opened.replied);

        // finishNativePage on the detail page closes it and hands its result map to the pending
        // openFlutterPage reply, leaving home on top.
        page.call(ROUTER, "finishNativePage", "{\"result\":{\"ok\":true}}");
        assertEquals(Map.of("ok", true), opened.value);
        assertEquals("home", ((FlutterContainerActivity) page.host.device.top()).getStartRouteOptions().pageName);
    }

    @Test
    public void flutterPageAliasGoesThroughTheRouter() throws Exception {
        // Registering the name with KDRouter makes openFlutterPage start the page through the
        // router, which puts the name in EXTRA_ROUTE_NAME.
        KDRouter.register("native", "AliasPage", FlutterContainerActivity.class);
        page.open("home");
        Dart.Reply opened = page.send(ROUTER, "openFlutterPage", "{\"pageName\":\"AliasPage\",\"args\":{}}");
        Intent intent = page.host.device.started.get(page.host.device.started.size() - 1);
        assertEquals("AliasPage", intent.getStringExtra(KDRouter.EXTRA_ROUTE_NAME));
        assertEquals("AliasPage", ((FlutterContainerActivity) page.host.device.top()).getStartRouteOptions().pageName);
        page.call(ROUTER, "finishNativePage", "{\"result\":\"done\"}");
        assertEquals("done", opened.value);
    }

    @Test
    public void nativePagesGetTypedArgsAndAnswer() throws Exception {
        KDRouter.register("native", "NativeEcho", EchoActivity.class);
        page.open("home");
        // EchoActivity returns its extras at once, so call can wait. The JSON values keep their
        // types as int, double, String and boolean extras and in the answer map.
        Map<?, ?> answer = (Map<?, ?>) page.call(ROUTER, "openNativePage",
                "{\"url\":\"page://NativeEcho\",\"args\":{\"i\":1,\"d\":1.5,\"s\":\"x\",\"b\":true}}").value;
        assertEquals(1, answer.get("i"));
        assertEquals(1.5, answer.get("d"));
        assertEquals("x", answer.get("s"));
        assertEquals(true, answer.get("b"));
        Intent echo = page.host.device.started.get(page.host.device.started.size() - 1);
        assertEquals(1, echo.getExtras().get("i"));
        assertEquals(true, echo.getExtras().get("b"));

        // A url with its own scheme is parsed as a uri: the query q becomes a String extra and the
        // args entry n an int extra.
        Dart.Reply byUri = page.send(ROUTER, "openNativePage", "{\"url\":\"native://NativeEcho?q=7\",\"args\":{\"n\":2}}");
        Intent uri = page.host.device.started.get(page.host.device.started.size() - 1);
        assertEquals("7", uri.getStringExtra("q"));
        assertEquals(2, uri.getIntExtra("n", 0));
        assertFalse("no request code, so no result", byUri.replied);
    }

    @Test
    public void handleMessageSendsJsonDataToDart() throws Exception {
        page.open("home");
        FlutterContainerActivity home = (FlutterContainerActivity) page.host.device.top();
        // handleMessage wraps data under its source, so order becomes {"order":{"id":3}}; data
        // that does not parse as JSON is not sent at all.
        home.handleMessage(new Intent().putExtra("source", "order").putExtra("data", "{\"id\":3}"));
        home.handleMessage(new Intent().putExtra("source", "bad").putExtra("data", "{"));
        assertTrue(page.host.dart.received.contains("vd_native_message_channel native_broadcast_to_flutter {\"order\":{\"id\":3}}"));
        assertFalse(page.host.dart.received.toString().contains("bad"));
    }
}
