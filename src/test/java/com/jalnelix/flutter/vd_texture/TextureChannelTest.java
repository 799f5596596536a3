/*
 * Exercises the texture plugin's loadImage and releaseImage methods. Calls go either through the
 * page a test opens or straight to a RecordingEngine that setUp registers VDTexturePlugin with.
 * loadImage takes a path, url or asset plus a uniqueId and replies with a textureId. A repeat load
 * of a cached image also gets width and height. Drawing completes later, so tests poll the
 * engine's bufferSizes and released records while running the device clock. A loopback HttpServer
 * serves files for the url cases and is stopped after each test.
 */
package com.jalnelix.flutter.vd_texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.RecordingEngine;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** wdb_texture_channel: images decoded and drawn into Flutter textures. */
@RunWith(RobolectricTestRunner.class)
public class TextureChannelTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    private static final String TEXTURE = "wdb_texture_channel";
    /**
     * Engine the plugin is registered on in setUp; its bufferSizes record each drawn texture's
     * size and released lists freed texture ids in order.
     */
    private RecordingEngine engine;
    /**
     * Copy of the two-frame GIF resource in the app cache dir, so it can be loaded by path and
     * served by url.
     */
    private File gif;
    /**
     * Set only by serve; tests that never serve leave it null, which stop checks.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A classpath resource has no file path, so the GIF is copied out to a real file.
        gif = new File(page.host.app.getCacheDir(), "two_frames.gif");
        try (java.io.InputStream in = getClass().getResourceAsStream("/images/two_frames.gif")) {
            Files.write(gif.toPath(), in.readAllBytes());
        }
        engine = new RecordingEngine(page.host.app);
        // Registering through a shim registry binds the plugin to this engine, separate from the
        // page's, so its texture calls are recorded.
        VDTexturePlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("texture"));
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * Calls the channel on the recording engine's Dart executor, not on the page.
     */
    private Dart.Reply call(String method, Map<String, Object> args) {
        return page.host.dart.call(engine.getDartExecutor(), TEXTURE, method, args);
    }

    private long load(Map<String, Object> args) {
        // Widens whatever Number type the reply codec gives to long.
        return ((Number) ((Map<?, ?>) call("loadImage", args).value).get("textureId")).longValue();
    }

    /**
     * Polls done for up to 10 s. Each round runs the device clock 10 ms and sleeps 5 ms of real
     * time so background work can progress. On timeout it returns without failing, leaving the
     * assertion after it to fail.
     */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            page.host.device.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Serves the file at /NAME after delayMillis. */
    private String serve(File file, long delayMillis) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Port 0 lets the system pick a free loopback port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + file.getName(), exchange -> {
            try {
                // The delay lets a test release a texture while its download is still pending.
                Thread.sleep(delayMillis);
            } catch (InterruptedException ignored) {
                // answer now
            }
            // The body length is known up front, so it is sent as a fixed Content-Length instead
            // of chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file.getName();
    }

    @Test
    public void assetOnAPageIsDrawnThenServedFromTheCache() throws Exception {
        page.open("texture_page");
        Map<?, ?> first = (Map<?, ?>) page.callWith(TEXTURE, "loadImage", Map.of("asset", "texture_placeholder", "uniqueId", "p")).value;
        // The first load of the asset answers only the textureId. The repeat with the same
        // uniqueId reuses that texture and adds the 8x4 size.
        assertEquals(1, first.size());
        Map<?, ?> cached = (Map<?, ?>) page.callWith(TEXTURE, "loadImage", Map.of("asset", "texture_placeholder", "uniqueId", "p")).value;
        assertEquals(Map.of("textureId", first.get("textureId"), "width", 8, "height", 4), cached);
        // releaseImage replies 1 when it freed the texture and -1 once the uniqueId is unknown.
        assertEquals(1, page.callWith(TEXTURE, "releaseImage", Map.of("uniqueId", "p")).value);
        assertEquals(-1, page.callWith(TEXTURE, "releaseImage", Map.of("uniqueId", "p")).value);
    }

    @Test
    public void gifByPathAndUrlIsDrawnAtItsSize() throws Exception {
        // A 10x10 request with BoxFit.cover still yields a 4x2 buffer, the GIF's own size.
        long byPath = load(Map.of("path", gif.getPath(), "uniqueId", "g", "fit", "BoxFit.cover", "width", 10, "height", 10));
        waitUntil(() -> engine.bufferSizes.containsKey(byPath));
        assertEquals("4x2", engine.bufferSizes.get(byPath));
        assertEquals(Map.of("textureId", byPath, "width", 4, "height", 2), call("loadImage", Map.of("path", gif.getPath(), "uniqueId", "g")).value);

        long byUrl = load(Map.of("url", serve(gif, 0), "uniqueId", "u"));
        waitUntil(() -> engine.bufferSizes.containsKey(byUrl));
        assertEquals("4x2", engine.bufferSizes.get(byUrl));
        assertEquals(1, call("releaseImage", Map.of("uniqueId", "u")).value);
        // Only the url texture is released; texture g stays.
        assertEquals(List.of(byUrl), engine.released);
    }

    @Test
    public void pngByPathAndJpegByUrlAreDrawnAtTheirSize() throws Exception {
        File png = new File(page.host.app.getCacheDir(), "a.png");
        File jpeg = new File(page.host.app.getCacheDir(), "a.jpg");
        try (OutputStream out = new java.io.FileOutputStream(png); OutputStream jpegOut = new java.io.FileOutputStream(jpeg)) {
            // Bitmaps of known size are compressed into real PNG and JPEG files so their decoded
            // sizes can be checked.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            Bitmap.createBitmap(30, 15, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpegOut);
        }
        long byPath = load(Map.of("path", png.getPath(), "uniqueId", "p", "fit", "BoxFit.cover", "width", 10, "height", 10));
        long byUrl = load(Map.of("url", serve(jpeg, 0), "uniqueId", "j"));
        waitUntil(() -> engine.bufferSizes.containsKey(byPath) && engine.bufferSizes.containsKey(byUrl));
        assertEquals("40x20", engine.bufferSizes.get(byPath));
        assertEquals("30x15", engine.bufferSizes.get(byUrl));
        assertEquals(Map.of("textureId", byPath, "width", 40, "height", 20), call("loadImage", Map.of("path", png.getPath(), "uniqueId", "p")).value);
    }

    @Test
    public void releaseWhileLoadingAndFailedLoads() throws Exception {
        // The server waits 500 ms, so the release below lands while the download is pending.
        long slow = load(Map.of("url", serve(gif, 500), "uniqueId", "s"));
        assertEquals(1, call("releaseImage", Map.of("uniqueId", "s")).value);
        // Runs the device clock and real time past the 500 ms delay so the response arrives, then
        // checks nothing was drawn into the released texture.
        page.host.device.run(Duration.ofMillis(1000));
        Thread.sleep(600);
        page.host.device.run(Duration.ofMillis(200));
        assertFalse("nothing drawn after release", engine.bufferSizes.containsKey(slow));

        long missing = load(Map.of("path", "/no/such.gif", "uniqueId", "x"));
        // Nothing is expected to listen on loopback port 9, so this load fails.
        long badUrl = load(Map.of("url", "http://127.0.0.1:9/none.gif", "uniqueId", "y"));
        long noAsset = load(Map.of("asset", "no_such_drawable", "uniqueId", "z"));
        // Waits only for the two loads that fail in the background; the next assert also expects
        // the released slow texture and the missing asset's texture in the list.
        waitUntil(() -> engine.released.containsAll(List.of(missing, badUrl)));
        assertTrue(engine.released.toString(), engine.released.containsAll(List.of(slow, missing, badUrl, noAsset)));
        assertEquals(-1, call("releaseImage", Map.of("uniqueId", "x")).value);
        // Without path, url or asset, loadImage fails with error code -1.
        assertEquals("-1", call("loadImage", Map.of("uniqueId", "nothing")).errorCode);
        assertTrue(call("other", null).notImplemented);
    }
}
