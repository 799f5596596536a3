/*
 * Drives the vd_native_thor_channel methods on an open demo_page and checks the replies Dart would
 * get. Thor.env is expected to turn the wd.env system property into 2, 1 or 0. Thor.api is
 * expected to pass scope, name and version to the gateway set up through Script.thorGateway. It
 * then wraps the handler's answer in a result map with isSuccess, code, message, traceId and data,
 * or wraps a failure in the same map shape.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Script;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThorPluginTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @After
    public void resetEnv() {
        // wd.env is a JVM-wide system property, so clearing it after each test keeps one test's
        // setting out of the next test run in the same JVM.
        System.clearProperty("wd.env");
    }

    @Test
    public void envFollowsTheBuildEnvironment() throws Exception {
        page.open("demo_page");
        // The property is set after the page opens and changed between calls, so the plugin is
        // expected to read it at call time: test gives 2, sandbox gives 1, online gives 0.
        System.setProperty("wd.env", "test");
        assertEquals(2, page.call("vd_native_thor_channel", "Thor.env", null).value);
        System.setProperty("wd.env", "sandbox");
        assertEquals(1, page.call("vd_native_thor_channel", "Thor.env", null).value);
        System.setProperty("wd.env", "online");
        assertEquals(0, page.call("vd_native_thor_channel", "Thor.env", null).value);
    }

    @Test
    public void apiAnswersTheGatewaysResult() throws Exception {
        page.open("demo_page");
        // Registers two handlers: sum adds request fields a and b, and nothing returns null. The
        // chain works because api returns the gateway.
        Script.thorGateway().api("shop", "sum", "1.0", request -> request.optInt("a") + request.optInt("b"))
                .api("shop", "nothing", "1.0", request -> null);
        Map<?, ?> ok = (Map<?, ?>) page.call("vd_native_thor_channel", "Thor.api",
                "{\"scope\":\"shop\",\"name\":\"sum\",\"version\":\"1.0\",\"encrypt\":false,\"auth\":true,\"request\":{\"a\":2,\"b\":3}}").value;
        assertEquals(true, ok.get("isSuccess"));
        assertEquals(0, ok.get("code"));
        assertEquals("success", ok.get("message"));
        assertNotNull(ok.get("traceId"));
        // The handler returns the int 2 + 3 = 5, and the reply carries it as the string "5" rather
        // than a number.
        assertEquals("5", ok.get("data"));

        Map<?, ?> empty = (Map<?, ?>) page.call("vd_native_thor_channel", "Thor.api",
                "{\"scope\":\"shop\",\"name\":\"nothing\",\"version\":\"1.0\",\"request\":{}}").value;
        // A null handler result comes back as the text {} rather than null. This request also
        // leaves out encrypt and auth, which shows they are optional.
        assertEquals("{}", empty.get("data"));
    }

    @Test
    public void apiFailureAndBadArgument() throws Exception {
        page.open("demo_page");
        Map<?, ?> failed = (Map<?, ?>) page.call("vd_native_thor_channel", "Thor.api",
                "{\"scope\":\"shop\",\"name\":\"missing\",\"version\":\"1.0\",\"encrypt\":false,\"auth\":true,\"request\":{}}").value;
        assertEquals(false, failed.get("isSuccess"));
        // An unregistered api yields a failed result map, not a channel error: code 404 with
        // subCode API_NOT_FOUND and a non-empty message.
        assertEquals(404, failed.get("code"));
        assertEquals("API_NOT_FOUND", failed.get("subCode"));
        assertFalse(String.valueOf(failed.get("message")).isEmpty());
        // An argument that is a JSON array instead of an object gets no result map; the call fails
        // with error code -1.
        assertEquals("-1", page.call("vd_native_thor_channel", "Thor.api", "[]").errorCode);
    }
}
