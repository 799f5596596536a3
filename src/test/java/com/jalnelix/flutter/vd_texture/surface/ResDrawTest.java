/*
 * Checks what EasyResDraw and GifResDraw put on a surface by handing them a RecordingSurface whose
 * canvas stores each drawBitmap call. The cover test compares the source rect of each draw against
 * the expected crop. The GIF test decodes a resource with Fresco and plays it on the main looper
 * for a set time. It then compares the drawn bitmaps and their uptime timestamps with the frame
 * delay. Finally it checks the frame reference counts left after release.
 */
package com.jalnelix.flutter.vd_texture.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvolin.jalbelor.flutter.FlutterPageRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the draws put on a texture's surface: the crop for BoxFit.cover, and GIF frames at their delay. */
@RunWith(RobolectricTestRunner.class)
public class ResDrawTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /** A surface whose canvas records each bitmap drawn: its source rect (null for all) and the time. */
    static class RecordingSurface extends Surface {
        /**
         * Each entry is {bitmap, source rect or null, uptime ms}; tests index 0, 1 and 2.
         */
        final List<Object[]> drawn = new ArrayList<>();
        /**
         * Set by release so isValid turns false; play asserts it to show the draw released its
         * surface.
         */
        boolean released;

        RecordingSurface() {
            // The SurfaceTexture only satisfies the Surface constructor; drawing goes to the
            // canvas returned by lockCanvas.
            super(new SurfaceTexture(0));
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // A fresh Canvas per lock that records rather than draws; only these two drawBitmap
            // overloads are recorded.
            return new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drawn.add(new Object[] {bitmap, src, SystemClock.uptimeMillis()});
                }

                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drawn.add(new Object[] {bitmap, null, SystemClock.uptimeMillis()});
                }
            };
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public boolean isValid() {
            return !released;
        }

        @Override
        public void release() {
            released = true;
        }
    }

    @Test
    public void coverDrawsTheCentredCropOtherFitsTheWholeImage() {
        // A 400x200 image, aspect 2:1, drawn into requests of other aspects.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        RecordingSurface surface = new RecordingSurface();
        EasyResDraw cover = new EasyResDraw(surface, wide);
        cover.setRequestSize(100, 100);
        cover.renderer("BoxFit.cover");
        // For 100x100, cover keeps the full height of 200 and a centred square 200 wide: (400 -
        // 200) / 2 = 100, so x runs from 100 to 300.
        assertEquals(new Rect(100, 0, 300, 200), surface.drawn.get(0)[1]);
        EasyResDraw tall = new EasyResDraw(surface, wide);
        tall.setRequestSize(100, 400);
        tall.renderer("BoxFit.cover");
        // For 100x400 the aspect is 1:4, so at height 200 the crop is 50 wide, centred at (400 -
        // 50) / 2 = 175, giving 175 to 225.
        assertEquals(new Rect(175, 0, 225, 200), surface.drawn.get(1)[1]);
        EasyResDraw fill = new EasyResDraw(surface, wide);
        fill.setRequestSize(100, 100);
        fill.renderer("BoxFit.fill");
        // BoxFit.fill and a -1x-1 request both draw the whole bitmap, recorded with a null source
        // rect.
        EasyResDraw noSize = new EasyResDraw(surface, wide);
        noSize.setRequestSize(-1, -1);
        noSize.renderer("BoxFit.cover");
        assertNull(surface.drawn.get(2)[1]);
        assertNull(surface.drawn.get(3)[1]);
    }

    /**
     * Copies a classpath image into the cache dir, then decodes all of its frames with Fresco's
     * image pipeline. The device clock runs until the data source finishes or 10 s pass.
     */
    private CloseableReference<CloseableImage> decode(String resource) throws Exception {
        File file = new File(page.host.app.getCacheDir(), resource);
        try (java.io.InputStream in = getClass().getResourceAsStream("/images/" + resource)) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setImageDecodeOptions(new ImageDecodeOptionsBuilder().setDecodeAllFrames(true).build()).build(), null);
        for (long end = System.currentTimeMillis() + 10_000; !source.isFinished() && System.currentTimeMillis() < end; ) {
            page.host.device.run(Duration.ofMillis(10));
        }
        return source.getResult();
    }

    /** Another holder of the image the last play drew, as the image cache or another texture is. */
    private CloseableReference<CloseableImage> held;

    /**
     * Plays a decoded resource with BoxFit.fill for millis of uptime, then releases the draw and
     * returns what was drawn. The main looper is idled 1 ms at a time so scheduled frames run.
     */
    private List<Object[]> play(String resource, long millis) throws Exception {
        RecordingSurface surface = new RecordingSurface();
        CloseableReference<CloseableImage> image = decode(resource);
        // The clone is an extra reference that outlives the draw, so the frame counts can be
        // checked after release.
        held = image.clone();
        GifResDraw draw = new GifResDraw(image, surface);
        draw.renderer("BoxFit.fill");
        for (long end = SystemClock.uptimeMillis() + millis; SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(1);
        }
        // Runs the device clock and real time after release so work on other threads finishes
        // before the surface is checked.
        draw.release();
        page.host.device.run(Duration.ofMillis(50));
        Thread.sleep(50);
        page.host.device.run(Duration.ofMillis(50));
        assertTrue("released with its surface", surface.released);
        return surface.drawn;
    }

    @Test
    public void gifFramesAlternateAtTheirDelay() throws Exception {
        List<Object[]> frames = play("two_frames.gif", 450);
        // 450 ms at a 100 ms delay gives at least four draws. The two frames alternate, so draws 0
        // and 2 share a bitmap and draw 1 differs.
        assertTrue(String.valueOf(frames.size()), frames.size() >= 4);
        assertNotSame(frames.get(0)[0], frames.get(1)[0]);
        assertSame(frames.get(0)[0], frames.get(2)[0]);
        assertDelay(100, frames);
        // The drawn frames were let go of, and the released draw left the image whole for its other holders.
        CloseableReference<Bitmap> frame = ((CloseableAnimatedImage) held.get()).getImageResult().getDecodedFrame(1);
        // A count of 2 means one reference held by the image and one from this getDecodedFrame
        // call, so the released draw kept none.
        assertEquals("held by the image and here", 2, frame.getUnderlyingReferenceTestOnly().getRefCountTestOnly());

        List<Object[]> quick = play("zero_delay.gif", 300);
        // For a GIF with zero delay the test expects draws 83 ms apart.
        assertDelay(83, quick);
    }

    /** Frames come delay ms apart (the clock steps 1 ms while the draw thread works, so a little later). */
    private static void assertDelay(long delay, List<Object[]> frames) {
        // The gap between draws 1 and 2 must lie in [delay, delay + 5); for 100 that is 100 to 104
        // ms.
        long apart = (long) frames.get(2)[2] - (long) frames.get(1)[2];
        assertTrue(apart + " ms apart", apart >= delay && apart < delay + 5);
    }
}
