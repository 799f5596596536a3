/*
 * Exercises the activities that host Flutter pages, mostly through the page rule's device:
 * starting them by route, reading back their route options and checking what Dart received. It
 * covers WDS pages opening each other for a result, the shop page reporting show and hide, and
 * BaseFlutterPage's routing and fallback. It also checks BaseFlutterActivity's result and
 * screenshot dialog, and the demo activity forwarding to the container. Where the page flow is not
 * needed, activities are built directly with Robolectric controllers.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvolin.jalbelor.flutter.activity.BaseFlutterActivity;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.wd_jalbelor.page.WDSFlutterWrapActivity;
import com.fenvolin.jalbelor.flutter.wd_jalbelor.utils.WDSRouteUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.lib.router.KDRouter;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.page.WDShopWrapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The wrapper activities that host Flutter pages. */
@RunWith(RobolectricTestRunner.class)
public class WrapActivitiesTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /**
     * Each wrapper carries its page name and args as a FlutterRouteOptions parcelable under
     * ARG_FLUTTER_ROUTE; this reads it back from the starting intent.
     */
    private FlutterRouteOptions optionsOf(Activity activity) {
        return activity.getIntent().getParcelableExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE);
    }

    @Test
    public void wdsPagesOpenByRouteAndOpenEachOtherForResult() throws Exception {
        // The args map passed here must come back equal as the route options' args.
        WDSRouteUtils.route(page.host.device.top(), "wds_page", new HashMap<>(Map.of("a", 1)));
        page.host.device.settle();
        assertTrue(page.host.device.top() instanceof WDSFlutterWrapActivity);
        assertEquals(Map.of("a", 1), optionsOf(page.host.device.top()).args);
        // openFlutter must start the page named flutter_route_list.
        WDSRouteUtils.openFlutter(page.host.device.top());
        page.host.device.settle();
        assertEquals("flutter_route_list", optionsOf(page.host.device.top()).pageName);

        // Dart asks for a native page for "next"; this reply stays pending until that page
        // finishes.
        Dart.Reply opened = page.send("flutter_hybrid_router", "openFlutterPage", "{\"pageName\":\"next\",\"args\":{}}");
        Activity next = page.host.device.top();
        assertTrue(next instanceof WDSFlutterWrapActivity);
        assertEquals("next", optionsOf(next).pageName);
        // finishNativePage from Dart closes "next", and its result 7 becomes the value of the
        // earlier openFlutterPage reply.
        page.call("flutter_hybrid_router", "finishNativePage", "{\"result\":7}");
        assertEquals(7, opened.value);
    }

    @Test
    public void shopPageTellsDartWhenItShowsAndHides() throws Exception {
        Activity home = page.host.device.top();
        home.startActivity(new WDShopWrapActivity.Builder().route(new FlutterRouteOptions.Builder("shop").build()).buildIntent(home));
        page.host.device.settle();
        WDShopWrapActivity shop = (WDShopWrapActivity) page.host.device.top();
        // Dart must have received onNativePageShow carrying the shop's own nativePageId, in the
        // form the host's Dart log records.
        assertTrue(page.host.dart.received.contains("vd_page_channel onNativePageShow {nativePageId=" + shop.getNativePageId() + "}"));
        // Opening another page over the shop must report onNativePageHide with the same id.
        page.open("over_shop");
        assertTrue(page.host.dart.received.contains("vd_page_channel onNativePageHide {nativePageId=" + shop.getNativePageId() + "}"));
    }

    @Test
    public void baseFlutterPageOpensUnderFlutterSchemeAndFallsBackWhenFlutterFails() throws Exception {
        // Registers EchoActivity as the kdbridge target for BaseFlutterPage, so the fallback start
        // has a known class to check.
        KDRouter.register("kdbridge", "BaseFlutterPage", EchoActivity.class);
        KDRouter.activity("BaseFlutterPage", "flutter").putExtra("x", "1").action(page.host.device.top());
        page.host.device.settle();
        // The flutter scheme leads to two starts: BaseFlutterActivity second to last, then
        // EchoActivity last as the fallback.
        Intent base = page.host.device.started.get(page.host.device.started.size() - 2);
        assertEquals(BaseFlutterActivity.class.getName(), base.getComponent().getClassName());
        // Plain extras such as x=1 are copied into the route options' args, and pageName is the
        // route name.
        FlutterRouteOptions options = base.getParcelableExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE);
        assertEquals("BaseFlutterPage", options.pageName);
        assertEquals("1", options.args.get("x"));
        Intent fallback = page.host.device.started.get(page.host.device.started.size() - 1);
        assertEquals(EchoActivity.class.getName(), fallback.getComponent().getClassName());

        // When the caller supplies its own route options they are used, so the page name is "mine"
        // rather than BaseFlutterPage.
        KDRouter.activity("BaseFlutterPage", "flutter")
                .putExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE, new FlutterRouteOptions.Builder("mine").build())
                .action(page.host.device.top());
        page.host.device.settle();
        Intent own = page.host.device.started.get(page.host.device.started.size() - 2);
        assertEquals("mine", ((FlutterRouteOptions) own.getParcelableExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE)).pageName);
    }

    @Test
    public void baseFlutterPageResultAndScreenshot() throws Exception {
        ActivityController<BaseFlutterActivity> controller = Robolectric.buildActivity(BaseFlutterActivity.class).create();
        BaseFlutterActivity base = controller.get();
        // finishNativePage puts the whole map under ext_result_key and also each entry as its own
        // typed extra, so "7" is a String extra and 2 an int extra.
        base.finishNativePage(new HashMap<>(Map.of("id", "7", "n", 2)));
        Intent result = shadowOf(base).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
        assertEquals(Map.of("id", "7", "n", 2), result.getSerializableExtra("ext_result_key"));
        assertEquals("7", result.getStringExtra("id"));
        assertEquals(2, result.getIntExtra("n", 0));
        BaseFlutterActivity empty = Robolectric.buildActivity(BaseFlutterActivity.class).create().get();
        // A null map still sets RESULT_OK but leaves no result intent.
        empty.finishNativePage(null);
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
        assertNull(shadowOf(empty).getResultIntent());

        // Named like a screenshot file, and 6x4 gives the dialog image a width to check.
        File shot = new File(base.getCacheDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        base.onShot(shot.getPath());
        // waitMillis drives the main looper for 1.5 seconds before the dialog is checked.
        waitMillis(1500);
        assertNull("not logged in: nothing shows", ShadowDialog.getLatestDialog());

        // With the account login flag set, the same screenshot opens a share dialog whose first
        // content child shows the 6-pixel-wide bitmap.
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).edit().putBoolean("sp_key_unit_account_isLogin", true).commit();
        base.onShot(shot.getPath());
        waitMillis(1500);
        Dialog shareView = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) ((ViewGroup) shareView.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Advances the main looper 100 ms at a time and sleeps 20 ms per step, so work on other
     * threads can post back; it ends after millis of wall-clock time.
     */
    private void waitMillis(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void demoActivityShowsItsLayoutAndOpensDemoPage() {
        // Only create() runs, yet the activity has already set its layout, started
        // FlutterContainerActivity for demo_page and begun finishing.
        ActivityController<DemoFragmentActivity> controller = Robolectric.buildActivity(DemoFragmentActivity.class).create();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue(controller.get().isFinishing());
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FlutterContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("demo_page", ((FlutterRouteOptions) opened.getParcelableExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE)).pageName);
    }
}
