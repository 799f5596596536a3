/*
 * Robolectric tests of the fragment hosts of a Flutter page, each added to a plain
 * FragmentActivity. The first test covers the helper that builds a container fragment: a route
 * configured as native yields null, and a shown fragment becomes the current page, answers storage
 * calls and hears broadcasts only until it is removed. The second shows the older fragment class
 * hosting a page. The third checks how the wrap fragment picks a Flutter child or a native
 * delegate and keeps that choice across recreation.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.jalbelor.flutter.jump.FlutterHelper;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.plugin.plugins.MessagePlugin;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The fragment hosts of a Flutter page, inside a FragmentActivity of the app. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPagesTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    @After
    public void resetConfig() throws Exception {
        // Clears any route mapping a test set, so a page made native here stays Flutter in the
        // next test.
        AppConfigAgent.setConfig("{}");
    }

    private void show(Fragment fragment) {
        // commitNow runs the transaction at once, and idling the main looper then runs what the
        // fragment posted before any assertion.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String json) {
        LocalBroadcastManager.getInstance(host.get()).sendBroadcast(
                new Intent(MessagePlugin.ACTION_NAME).putExtra(MessagePlugin.FLUTTER_DATA_KEY, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void obtainedFragmentShowsItsPageAndListensWhileAlive() throws Exception {
        // A null context is accepted. Once the route is mapped to native under
        // router.flutter_route, the helper returns null instead of a fragment.
        assertNotNull(FlutterHelper.obtainFlutterFragment(null, "frag_page"));
        AppConfigAgent.setConfig("{\"router\":{\"flutter_route\":{\"frag_page\":\"native\"}}}");
        assertNull(FlutterHelper.obtainFlutterFragment(host.get(), "frag_page"));
        AppConfigAgent.setConfig("{}");

        Bundle args = new Bundle();
        args.putString("k", "v");
        FlutterContainerFragment fragment = FlutterHelper.obtainFlutterFragment(host.get(), "frag_page", args);
        show(fragment);
        assertSame(fragment, FlutterManager.getInstance().getCurNativePage());
        assertEquals("frag_page", fragment.getStartRouteOptions().pageName);
        assertEquals("v", fragment.getArguments().getString("k"));
        ViewGroup view = (ViewGroup) fragment.getView();
        assertEquals("splash gone after the first frame", 1, view.getChildCount());
        page.call("vd_native_storage_channel", "setStorage", "{\"key\":\"f\",\"value\":\"v\",\"moduleName\":\"\"}");
        assertEquals("v", page.call("vd_native_storage_channel", "getStorage", "{\"key\":\"f\",\"moduleName\":\"\"}").value);

        broadcast("{\"name\":\"tick\",\"params\":{\"n\":1}}");
        assertTrue(page.host.dart.received.contains("vd_native_message_channel native_broadcast_to_flutter {\"tick\":{\"n\":1}}"));
        host.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The count is taken after removal, so any later message reaching Dart would show up as a
        // difference.
        int before = page.host.dart.received.size();
        broadcast("{\"name\":\"tock\",\"params\":{}}");
        assertEquals("unregistered on destroy", before, page.host.dart.received.size());
    }

    @Test
    public void olderFragmentShowsItsPage() throws Exception {
        // The older class is built from a FlutterRouteOptions through its Builder, and it too
        // becomes the current native page once shown.
        FlutterContainerFragmnet fragment = (FlutterContainerFragmnet) new FlutterContainerFragmnet.Builder()
                .route(new FlutterRouteOptions.Builder("old_page").build()).build();
        show(fragment);
        assertSame(fragment, FlutterManager.getInstance().getCurNativePage());
        assertEquals("Android 15", page.call("flutter_tools", "getPlatformVersion", null).value);
    }

    @Test
    public void wrapFragmentPicksFlutterOrNativeAndKeepsIt() throws Exception {
        // With an empty config the wrap fragment shows Flutter, putting a container fragment for
        // the same page into its fra_content slot.
        show(new FlutterWrapFragment.Builder().pageName("wrap_page").build());
        FlutterWrapFragment wrap = (FlutterWrapFragment) host.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals(FlutterWrapFragment.ShowType.Flutter, wrap.getShowType());
        Fragment child = wrap.getChildFragmentManager().findFragmentById(R.id.fra_content);
        assertTrue(child instanceof FlutterContainerFragment);
        assertEquals("wrap_page", ((FlutterContainerFragment) child).getStartRouteOptions().pageName);

        // The new intent's extras reach Dart as an onNewIntent call on the router channel after
        // the activity pauses and resumes.
        host.get().setIntent(new Intent().putExtra("from", "push"));
        host.pause().resume();
        assertTrue(page.host.dart.received.toString(), page.host.dart.received.contains("flutter_hybrid_router onNewIntent {\"from\":\"push\"}"));

        // Recreation restores the fragments from saved state. The restored wrap still shows
        // Flutter, has its container as the attached fragment and keeps the page name as its
        // alias.
        host.recreate();
        FlutterWrapFragment restored = (FlutterWrapFragment) host.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals(FlutterWrapFragment.ShowType.Flutter, restored.getShowType());
        assertTrue(restored.getAttachFragment() instanceof FlutterContainerFragment);
        assertEquals("wrap_page", restored.getCurPageAlias());

        AppConfigAgent.setConfig("{\"router\":{\"flutter_route\":{\"native_page\":\"native\"}}}");
        // A fresh activity gets a wrap fragment created after the route is mapped to native.
        ActivityController<FragmentActivity> other = Robolectric.buildActivity(FragmentActivity.class).setup();
        other.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FlutterWrapFragment.Builder().pageName("native_page").build(), "page").commitNow();
        FlutterWrapFragment nativeWrap = (FlutterWrapFragment) other.get().getSupportFragmentManager().findFragmentByTag("page");
        // Delegate mode adds no child in fra_content, yet the wrap fragment still has a view.
        assertEquals(FlutterWrapFragment.ShowType.Delegate, nativeWrap.getShowType());
        assertNull(nativeWrap.getChildFragmentManager().findFragmentById(R.id.fra_content));
        assertFalse(nativeWrap.getView() == null);
    }
}
