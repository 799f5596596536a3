/*
 * Tests the image pick channel end to end under Robolectric. Each flow sends pickSingeImage from
 * the home page, answers the content picker that FlutterImagesWrapActivity started, and waits for
 * the Dart reply. The setup writes a 40x20 PNG into the app cache, so every answer hands back a
 * real file Uri. The cases are a plain pick uploaded to the upload server, the avatar crop into a
 * square, recreation while the crop is open, a cancelled pick, and an upload that cannot reach its
 * server.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** vd_native_image_pick_channel through the picker page (route "ImagePickWrapPage") and the upload. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    /**
     * The PNG the picker answers with; its byte length is compared with the downloaded upload.
     */
    private File picked;

    @Before
    public void image() throws Exception {
        // Written before the page opens, so the file exists by the time any picker answer refers
        // to it.
        picked = new File(page.host.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // 40 wide and 20 high, so the avatar source is not square; the avatar test expects a
            // 20x20 result from it.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.open("home");
    }

    /**
     * Sends the same options each time except avatarMode, with crop on and camera off, and returns
     * the pending reply without waiting for it.
     */
    private Dart.Reply pick(boolean avatar) throws Exception {
        return page.send("vd_native_image_pick_channel", "pickSingeImage", "{\"avatarMode\":" + avatar
                + ",\"countMode\":true,\"imageMaxLimit\":3,\"camera\":false,\"crop\":true,\"isCropOrigin\":true}");
    }

    /** The user answers the system picker the page opened. */
    private void answerPicker(int resultCode, Intent data) throws Exception {
        // The page must have put FlutterImagesWrapActivity on top, and the last intent in the
        // device's unresolved list is taken as its GET_CONTENT request.
        Activity picker = page.host.device.top();
        assertTrue(picker instanceof FlutterImagesWrapActivity);
        Intent pick = page.host.device.unresolved.get(page.host.device.unresolved.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the result to the wrapper activity as if the system picker had returned; settle
        // then lets the activity and the channel act on it.
        shadowOf(picker).receiveResult(pick, resultCode, data);
        page.host.device.settle();
    }

    /**
     * Pumps the device in 10 ms steps with 5 ms sleeps, so work off the main thread such as the
     * upload can finish. It stops when the reply arrives or after 10 seconds and never fails by
     * itself; the caller's assertions do.
     */
    private void waitForReply(Dart.Reply reply) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !reply.replied && System.currentTimeMillis() < end; ) {
            page.host.device.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlAnswers() throws Exception {
        Dart.Reply reply = pick(false);
        answerPicker(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForReply(reply);
        // The reply is a map whose url must sit under the upload server's /images/ path;
        // downloading it and comparing byte counts checks that the whole file arrived.
        String url = (String) ((Map<?, ?>) reply.value).get("url");
        assertTrue(url, url.startsWith(Script.uploadServer().url() + "/images/"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(picked.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void avatarIsCroppedSquareIntoTheTempFile() throws Exception {
        Dart.Reply reply = page.send("vd_native_image_pick_channel", "pickSingeImage",
                "{\"avatarMode\":true,\"countMode\":true,\"imageMaxLimit\":3,\"camera\":false,\"crop\":true,\"isCropOrigin\":true}");
        // Captured before answering, so its shadow's result can still be read after the crop
        // activity has been started over it.
        Activity picker = page.host.device.top();
        answerPicker(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = page.host.device.started.get(page.host.device.started.size() - 1);
        assertEquals("com.fenvolin.jalbelor.activity.CropActivity", crop.getComponent().getClassName());
        // The picker's result code must be 1100, and the first path in its images list must be the
        // cropped file, decoded here to check that it is square.
        assertEquals(1100, shadowOf(picker).getResultCode());
        List<String> images = shadowOf(picker).getResultIntent().getStringArrayListExtra("images");
        Bitmap square = BitmapFactory.decodeFile(images.get(0));
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        // The upload still follows the crop, so the reply carries a url.
        waitForReply(reply);
        assertTrue(((Map<?, ?>) reply.value).containsKey("url"));
    }

    @Test
    public void recreatedWhileCroppingKeepsItsCropFile() {
        // Built with a controller outside the page flow, so it can be recreated between the picker
        // answer and the crop result.
        ActivityController<FlutterImagesWrapActivity> controller = Robolectric.buildActivity(FlutterImagesWrapActivity.class,
                new Intent().putExtra("avatarMode", true)).setup();
        ShadowActivity.IntentForResult picker = shadowOf(controller.get()).getNextStartedActivityForResult();
        shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Recreation must not restart the picker; the next assertion checks that no new activity
        // for result was started.
        controller.recreate();
        assertNull("no second picker", shadowOf(controller.get()).getNextStartedActivityForResult());
        // The crop answers with an empty intent, yet the result must hold the EXTRA_OUTPUT path of
        // the crop started before recreation, so that path has to survive recreation.
        shadowOf(controller.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Uri destination = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals(List.of(destination.getPath()), shadowOf(controller.get()).getResultIntent().getStringArrayListExtra("images"));
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelAndUploadFailure() throws Exception {
        // A cancelled pick answers with an empty map, not an error.
        Dart.Reply cancelled = pick(false);
        answerPicker(Activity.RESULT_CANCELED, null);
        assertEquals(Map.of(), cancelled.value);

        // The upload address comes from this property; it is swapped for one the test expects to
        // fail, and restored in finally so later tests keep the real server.
        String server = System.getProperty("upload.server");
        System.setProperty("upload.server", "http://127.0.0.1:9");
        try {
            Dart.Reply failed = pick(false);
            answerPicker(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            waitForReply(failed);
            // A failed upload answers with a map holding only the error message.
            assertEquals(Map.of("error", "上传失败"), failed.value);
        } finally {
            System.setProperty("upload.server", server);
        }
    }
}
