/*
 * Sends UT, page and Dart-error calls over the channels of an open demo_page and checks what is
 * logged. The output is captured through page.printed or the ShadowBugly log tag. The UT test
 * checks how event ids and modules are mapped before logging. The page tests follow a routeId
 * through create, resume, pause and destroy lifecycle events and check the current page info
 * PagePlugin keeps in between. The error test checks which Dart error reports get through.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.jalnelix.flutter.hybridrouter.FlutterManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** UT, page and error reports reach the tracking stand-ins with the fields the plugins pass. */
@RunWith(RobolectricTestRunner.class)
public class TrackingPluginsTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    @Test
    public void utEventsReachTheTracker() throws Exception {
        page.open("demo_page");
        String ut = "vd_native_ut_channel";
        // The assertions below search the text printed returns for the lines these calls write.
        String printed = page.printed(() -> {
            // eventId 2101 is expected to map to EVENT_2101, while 7 has no mapping and is logged
            // as null; both get module UNKNOWN.
            assertTrue(page.send(ut, "reportBusinessLog", "{\"eventId\":2101,\"do\":\"open\",\"page\":\"home\"}").replied);
            page.send(ut, "reportBusinessLog", "{\"eventId\":7,\"do\":\"other\"}");
            assertTrue(page.send(ut, "trackRdEvent", "{\"eventId\":\"ev2008\",\"module\":\"rdt\",\"params\":{\"k\":\"v\"}}").replied);
            page.call(ut, "trackClickEvent", "{\"value\":\"ev2002\",\"properties\":{\"themeId\":\"1\"},\"module\":\"rdt\"}");
            page.call(ut, "trackEvent", "{\"page\":\"home\",\"arg1\":\"a1\"}");
            // params is a JSON array held inside a string, hence the escaped quotes. Module main
            // becomes MAIN with eventId EVENT_2101, and the array prints as [p1, p2]. Module other
            // is expected to log no clickLog at all, checked by themeId=x never appearing.
            page.call(ut, "sendClickLog", "{\"module\":\"main\",\"themeId\":\"t\",\"params\":\"[\\\"p1\\\",\\\"p2\\\"]\"}");
            page.call(ut, "sendClickLog", "{\"module\":\"other\",\"themeId\":\"x\",\"params\":\"[]\"}");
        });
        assertTrue(printed, printed.contains("userLog eventId=EVENT_2101 module=UNKNOWN do=open"));
        assertTrue(printed, printed.contains("userLog eventId=null module=UNKNOWN do=other"));
        assertTrue(printed, printed.contains("[log] rdt ev2008 {k=v}"));
        assertTrue(printed, printed.contains("click value=ev2002 properties={\"themeId\":\"1\"} module=rdt"));
        // trackEvent is sent without an eventId, so the log is expected to show -1.
        assertTrue(printed, printed.contains("event eventId=-1 page=home arg1=a1"));
        assertTrue(printed, printed.contains("success=true"));
        assertTrue(printed, printed.contains("clickLog eventId=EVENT_2101 module=MAIN themeId=t itemId= source= params=[p1, p2]"));
        assertFalse(printed, printed.contains("themeId=x"));
    }

    /**
     * Builds the arguments of one onPageLifecycleEvent call. spm and key are derived from the
     * route, so r1 gives spm.r1 and key.r1. args holds one entry, id, which the reports print as
     * args=[id].
     */
    private Map<String, Object> lifecycle(String route, int event, String nativePageId) {
        Map<String, Object> args = new HashMap<>();
        args.put("routeId", route);
        args.put("spm", "spm." + route);
        args.put("key", "key." + route);
        args.put("event", event);
        args.put("nativePageId", nativePageId);
        // Copied into a HashMap so the nested map is mutable, unlike the one Map.of returns.
        args.put("args", new HashMap<>(Map.of("id", 1)));
        return args;
    }

    @Test
    public void pageLifecycleDrivesPageReports() throws Exception {
        page.open("demo_page");
        // The id of the native page demo_page opened, so these events belong to a page that
        // exists; the next test passes "none" for the other case.
        String id = FlutterManager.getInstance().getCurNativePage().getNativePageId();
        String printed = page.printed(() -> {
            page.callWith("vd_page_channel", "onPageLifecycleEvent", lifecycle("r1", PagePlugin.PAGE_ON_CREATE, id));
            page.callWith("vd_page_channel", "onPageLifecycleEvent", lifecycle("r1", PagePlugin.PAGE_ON_RESUME, id));
        });
        // Create then resume of r1 gives one pageShow naming PageReportFragment with spm.r1, and
        // makes key.r1 the current page key.
        assertTrue(printed, printed.contains("pageShow PageReportFragment spm=spm.r1 args=[id]"));
        assertEquals("key.r1", PagePlugin.currentPageInfo().getPageKey());
        assertTrue(String.valueOf(page.callWith("vd_page_channel", "getFragmentName", Map.of("routeId", "r1")).value)
                .startsWith("PageReportFragment"));
        // Unknown and empty routeIds both answer a null fragment name rather than an error.
        assertNull(page.callWith("vd_page_channel", "getFragmentName", Map.of("routeId", "none")).value);
        assertNull(page.callWith("vd_page_channel", "getFragmentName", Map.of("routeId", "")).value);

        printed = page.printed(() -> {
            // The report keeps spm.r1, the spm given at create, and prints the new spm only as
            // name, per the pageName line asserted below.
            page.callWith("vd_page_channel", "updatePageProperties", Map.of("routeId", "r1", "spm", "spm.new", "properties", Map.of("p", "v")));
            page.callWith("vd_page_channel", "trackPageEvent", null);
            page.callWith("vd_page_channel", "onPageLifecycleEvent", lifecycle("r1", PagePlugin.PAGE_ON_PAUSE, id));
            page.callWith("vd_page_channel", "onPageLifecycleEvent", lifecycle("r1", PagePlugin.PAGE_ON_DESTROY, id));
        });
        assertTrue(printed, printed.contains("pageName PageReportFragment spm=spm.r1 args=[id] name=spm.new"));
        assertTrue(printed, printed.contains("pageProperty PageReportFragment spm=spm.r1 args=[id] properties={p=v}"));
        assertTrue(printed, printed.contains("pageEvent"));
        assertTrue(printed, printed.contains("pageHide PageReportFragment spm=spm.r1"));
        // After destroy the current page info is null and r1 no longer maps to a fragment.
        assertNull(PagePlugin.currentPageInfo());
        assertNull(page.callWith("vd_page_channel", "getFragmentName", Map.of("routeId", "r1")).value);
    }

    @Test
    public void resumeWithoutCreateStillReportsAndNativeShowReachesDart() throws Exception {
        page.open("demo_page");
        // Resume without a create, on native page id none, still reports pageShow.
        String printed = page.printed(() ->
                page.callWith("vd_page_channel", "onPageLifecycleEvent", lifecycle("r2", PagePlugin.PAGE_ON_RESUME, "none")));
        assertTrue(printed, printed.contains("pageShow PageReportFragment spm=spm.r2"));
        Map<String, Object> noArgs = lifecycle("r3", PagePlugin.PAGE_ON_RESUME, "none");
        // With no args entry the call is expected to succeed without an errorCode and still report
        // pageShow.
        noArgs.remove("args");
        printed = page.printed(() -> assertNull(page.callWith("vd_page_channel", "onPageLifecycleEvent", noArgs).errorCode));
        assertTrue(printed, printed.contains("pageShow PageReportFragment spm=spm.r3"));
        // These static calls go from native to Dart; page.host.dart.received records each message
        // as channel, method and arguments.
        PagePlugin.onNativePageShow("page-7");
        PagePlugin.onNativePageHide("page-7");
        assertTrue(page.host.dart.received.contains("vd_page_channel onNativePageShow {nativePageId=page-7}"));
        assertTrue(page.host.dart.received.contains("vd_page_channel onNativePageHide {nativePageId=page-7}"));
    }

    /**
     * Builds onDartError arguments whose detail varies triggerSource and isAppearBefore, with a
     * fixed pageInfo of depth 2.
     */
    private Map<String, Object> dartError(int triggerSource, boolean isAppearBefore) {
        Map<String, Object> detail = new HashMap<>();
        detail.put("type", "StateError");
        detail.put("error", "Bad state");
        detail.put("stack", "#0 main");
        detail.put("triggerSource", triggerSource);
        detail.put("isAppearBefore", isAppearBefore);
        detail.put("pageInfo", new HashMap<>(Map.of("key", "home", "depth", 2)));
        return new HashMap<>(Map.of("detail", detail));
    }

    @Test
    public void dartErrorsAreReportedOnce() throws Exception {
        page.open("demo_page");
        // onDartError replies with a null value. Across the three calls the asserts expect a
        // report naming frameworkError and one with triggerSource=9, none mentioning buildError.
        assertNull(page.callWith("vd_error_plugin", "onDartError", dartError(2, false)).value);
        assertTrue(page.callWith("vd_error_plugin", "onDartError", dartError(3, true)).replied);
        page.callWith("vd_error_plugin", "onDartError", dartError(9, false));
        // All log entries under the ShadowBugly tag are joined into one string for the contains
        // checks.
        String reports = ShadowLog.getLogsForTag("ShadowBugly").toString();
        assertTrue(reports, reports.contains("triggerSource=frameworkError"));
        assertTrue(reports, reports.contains("depth=2"));
        assertTrue(reports, reports.contains("triggerSource=9"));
        assertFalse(reports, reports.contains("buildError"));
    }
}
