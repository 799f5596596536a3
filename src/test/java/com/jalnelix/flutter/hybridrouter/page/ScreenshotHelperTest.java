/*
 * Checks that a screenshot is produced only for a page that opts in through isOpenScreenShot, that
 * the bitmap has the width of the view it was taken from, and that removing a page's screenshot
 * deletes the cached PNG named after its native page id.
 */
package com.jalnelix.flutter.hybridrouter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.View;

import com.fenvolin.jalbelor.flutter.FlutterContainerActivity;
import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /** A page that allows screenshots. */
    public static class ShotPage extends FlutterContainerActivity {
        @Override
        public boolean isOpenScreenShot() {
            return true;
        }
    }

    @Test
    public void screenshotComesFromThePagesEngineWhenAllowed() throws Exception {
        page.open("home");
        FlutterContainerActivity home = (FlutterContainerActivity) page.host.device.top();
        // Home is a plain container page that does not override isOpenScreenShot, and the helper
        // answers null for it even with its engine passed.
        assertNull(ScreenshotHelper.getScreenshot(home, home.getFlutterEngine(), null));

        home.startActivity(new android.content.Intent(home, ShotPage.class)
                .putExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE, new FlutterRouteOptions.Builder("shot").build()));
        // settle lets the started activity come up so that top() returns the ShotPage.
        page.host.device.settle();
        ShotPage shot = (ShotPage) page.host.device.top();
        View flutterView = shot.findViewById(android.R.id.content);
        Bitmap bitmap = ScreenshotHelper.getScreenshot(shot, Script.engineOf(shot), flutterView);
        assertNotNull(bitmap);
        assertEquals(flutterView.getWidth(), bitmap.getWidth());

        // The file is created by hand at flutter_screenshots/<nativePageId>.png under the cache
        // dir, so the removal check depends only on that path and not on getScreenshot having
        // written it.
        File cached = new File(shot.getCacheDir(), "flutter_screenshots/" + shot.getNativePageId() + ".png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        ScreenshotHelper.removeScreenShot(shot);
        assertFalse(cached.exists());
    }
}
