/*
 * Covers the image channels: streaming a downloaded image to Dart through an event channel, saving
 * image bytes through two channels to the share service, and the captcha dialog behind the SMS
 * verify channel. Downloads come from an HttpServer bound to loopback on a free port and stopped
 * after each test. Asynchronous results are awaited by polling the lines the Dart side has
 * received.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

/** Image download, save and share, and the captcha check. */
@RunWith(RobolectricTestRunner.class)
public class ImagePluginsTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    /**
     * Set by serve; it stays null in tests that never serve, which stop() allows for.
     */
    private HttpServer images;

    @After
    public void stop() {
        if (images != null) images.stop(0);
    }

    /**
     * A 4 by 3 bitmap compressed to PNG gives real, decodable image bytes.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Port 0 lets the system pick a free port, read back through getAddress for the returned base
     * URL. Only /a.png has a handler that answers 200 with the bytes; a path such as /missing.png
     * has no context and gets the server's 404.
     */
    private String serve(byte[] image) throws Exception {
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        images.start();
        return "http://127.0.0.1:" + images.getAddress().getPort();
    }

    /**
     * Polls for up to 10 seconds for a received line that starts with the prefix, advancing the
     * device by 10 ms and sleeping 5 ms each round so the download thread can progress. It returns
     * quietly on timeout, and the assertion after it is what fails.
     */
    private void waitFor(String line) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && page.host.dart.received.stream().noneMatch(r -> r.startsWith(line)); ) {
            page.host.device.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void fetchedImageStreamsItsBytesThenEnds() throws Exception {
        byte[] image = png();
        String server = serve(image);
        page.open("demo_page");
        // fetchImageStream sets up an event channel named by streamName; listening on it with url
        // and requestId starts the download, which first sends the bytes and then an end line.
        assertTrue(page.callWith("vd_native_image_channel", "fetchImageStream", Map.of("streamName", "image_1")).replied);
        page.callWith("image_1", "listen", Map.of("url", server + "/a.png", "requestId", "r1"));
        waitFor("image_1 end");
        assertTrue(page.host.dart.received.toString(), page.host.dart.received.contains("image_1 end"));
        assertTrue(page.host.dart.received.get(0).startsWith("image_1 event bytes("));

        page.callWith("vd_native_image_channel", "fetchImageStream", Map.of("streamName", "image_2"));
        page.callWith("image_2", "listen", Map.of("url", server + "/missing.png", "requestId", "r2"));
        // A failed download ends the stream with an error line instead of end.
        waitFor("image_2 error");
        assertTrue(page.host.dart.received.toString(), page.host.dart.received.contains("image_2 error fetchImage: load image failed"));
        // cancelImage takes the bare request id as its argument and replies null, here after that
        // request has already failed.
        Dart.Reply cancel = page.callWith("vd_native_image_channel", "cancelImage", "r2");
        assertTrue(cancel.replied);
        assertNull(cancel.value);
    }

    @Test
    public void savedImagesGoToTheShareServiceAsFiles() throws Exception {
        page.open("demo_page");
        // printed captures what the share service prints; each save gives one line, so two saves
        // give exactly two.
        String printed = page.printed(() -> {
            assertTrue(page.sendWith("vd_native_image_channel", "saveImage", Map.of("imageData", png())).replied);
            assertTrue(page.sendWith("seller_image_util_channel", "saveImage", Map.of("imageData", png())).replied);
        });
        String[] shares = printed.split("\n");
        assertEquals(printed, 2, shares.length);
        for (String share : shares) {
            assertTrue(share, share.contains("target=download mode=null subType=ewmdt"));
            String file = share.replaceAll(".*imageUrl=file://(\\S+).*", "$1");
            assertTrue(file, file.startsWith(page.host.app.getCacheDir().getPath()));
            assertTrue(new java.io.File(file).length() > 0);
        }
    }

    /**
     * Going by the results asserted below, button 0 in the dialog's first content group yields a
     * ticket and button 1 yields an empty map.
     */
    private Button captchaButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void captchaAnswersItsTicket() throws Exception {
        page.open("demo_page");
        String channel = "vd_native_sms_verify_channel";
        // An empty appId fails at once with -1.
        assertEquals("-1", page.call(channel, "verify", "{\"appId\":\"\"}").errorCode);

        Dart.Reply verified = page.send(channel, "verify", "{\"appId\":\"app1\"}");
        // verify replies only after a dialog button is pressed, so the reply is still pending
        // right after send.
        assertTrue(!verified.replied);
        captchaButton(0).performClick();
        page.host.device.settle();
        Map<?, ?> ticket = (Map<?, ?>) verified.value;
        assertEquals("app1", ticket.get("slideImageAppId"));
        assertTrue(!String.valueOf(ticket.get("slideTicket")).isEmpty());
        assertTrue(ticket.containsKey("slideRandStr"));

        Dart.Reply cancelled = page.send(channel, "verify", "{\"appId\":\"app1\"}");
        captchaButton(1).performClick();
        page.host.device.settle();
        assertEquals(Map.of(), cancelled.value);

        IFlutterNativePage current = FlutterManager.getInstance().getCurNativePage();
        current.getActivity().finish();
        // While its activity is finishing, verify still replies; once the page is removed from
        // FlutterManager it replies null, so the call is answered rather than left pending.
        Dart.Reply finishing = page.host.dart.call(Script.engineOf(current).getDartExecutor(), channel, "verify",
                Dart.argument(channel, "{\"appId\":\"app1\"}"));
        assertTrue(finishing.replied);
        FlutterManager.getInstance().removeNativePage(current);
        Dart.Reply noPage = page.host.dart.call(Script.engineOf(current).getDartExecutor(), channel, "verify",
                Dart.argument(channel, "{\"appId\":\"app1\"}"));
        assertTrue(noPage.replied);
        assertNull(noPage.value);
    }
}
