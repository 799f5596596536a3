/*
 * Checks the channels that hand Dart calls to native code: the JS bridge and service channels go
 * through KDRouter to EchoService, share calls reach the share service, whose printed lines are
 * parsed, messages pass between Dart and a broadcast receiver or the activity result, and the
 * method channel feeds popup layers and H5 data. Every test opens a demo page first, because the
 * channels work with that page's activity.
 */
package com.jalnelix.flutter.plugin.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.jalbelor.flutter.example.Script;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Channels that hand Dart's calls to routes, services, broadcasts and the page. */
@RunWith(RobolectricTestRunner.class)
public class RoutingPluginsTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();

    /** A route service that answers its extras and the kind of context it ran with. */
    public static class EchoService implements IRouteService {
        @Override
        public void process(Context context, RouteIntent routeIntent, IRouteResultCallback callback) {
            // Copies the route extras so the answer echoes every parameter and adds the simple
            // class name of the context; a cancel extra set to true answers RESULT_CANCELED, which
            // the channel turns into an empty map.
            Bundle bundle = new Bundle(routeIntent.getExtras());
            bundle.putString("context", context.getClass().getSimpleName());
            callback.onResult(routeIntent, routeIntent.getExtras().getBoolean("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK, bundle);
        }
    }

    @Test
    public void jsBridgeRoutesTheUrl() throws Exception {
        KDRouter.register("kdbridge", "echo", EchoService.class);
        page.open("demo_page");
        // The url query x=1 arrives as the string "1" while the params value y keeps its number 2,
        // so both sources end up in the route extras.
        Map<?, ?> answer = (Map<?, ?>) page.call("vd_native_jsbridge_channel", "call", "{\"url\":\"kdbridge://echo?x=1\",\"params\":{\"y\":2}}").value;
        assertEquals("1", answer.get("x"));
        assertEquals(2, answer.get("y"));
        // A non-object argument answers -1, and so does a URL that names no registered service.
        assertEquals("-1", page.call("vd_native_jsbridge_channel", "call", "[]").errorCode);
        assertEquals("-1", page.send("vd_native_jsbridge_channel", "call", "{\"url\":\"kdbridge://nowhere\"}").errorCode);
    }

    @Test
    public void servicesAnswerThroughTheRouter() throws Exception {
        KDRouter.register("service", "EchoService", EchoService.class);
        page.open("demo_page");
        String channel = "vd_native_service_channel";
        // An empty name is rejected with -1; with needResult false the call answers an empty map
        // without waiting for the service's result.
        assertEquals("-1", page.call(channel, "callService", "{\"name\":\"\"}").errorCode);
        assertEquals(Map.of(), page.call(channel, "callService", "{\"name\":\"EchoService\",\"needResult\":false}").value);
        // Params become extras, so n comes back as 2, and the service ran with the page's
        // FlutterContainerActivity as context.
        Map<?, ?> answer = (Map<?, ?>) page.call(channel, "callService",
                "{\"name\":\"EchoService\",\"params\":{\"n\":2,\"list\":[1]},\"needResult\":true}").value;
        assertEquals(2, answer.get("n"));
        assertEquals("FlutterContainerActivity", answer.get("context"));
        assertEquals(Map.of(), page.call(channel, "callService", "{\"name\":\"EchoService\",\"params\":{\"cancel\":true},\"needResult\":true}").value);
        // An unregistered service name answers -1.
        assertEquals("-1", page.call(channel, "callService", "{\"name\":\"NoSuchService\",\"needResult\":true}").errorCode);

        // With no Flutter page current, the page service's top activity runs the service.
        IFlutterNativePage current = FlutterManager.getInstance().getCurNativePage();
        FlutterManager.getInstance().removeNativePage(current);
        // The call goes to the removed page's engine, and settle lets the service run before its
        // result is read.
        Dart.Reply reply = page.host.dart.call(Script.engineOf(current).getDartExecutor(), channel, "callService",
                Dart.argument(channel, "{\"name\":\"EchoService\",\"needResult\":true}"));
        page.host.device.settle();
        assertEquals("FlutterContainerActivity", ((Map<?, ?>) reply.value).get("context"));
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void sharesReachTheShareService() throws Exception {
        page.open("demo_page");
        // An empty shareKey answers -1 before anything reaches the share service.
        assertEquals("-1", page.call("vd_native_share_channel", "share", "{\"shareKey\":\"\"}").errorCode);
        String printed = page.printed(() -> {
            page.call("vd_native_share_channel", "share", "{\"shareKey\":\"goods\",\"title\":\"T\"}");
            assertTrue(page.sendWith("vd_native_share_custom_channel", "custom",
                    Map.of("type", "weChatImage", "imageData", png(), "imageUrl", "http://i/1.png", "source", "poster")).replied);
            page.sendWith("vd_native_share_custom_channel", "custom",
                    Map.of("type", "weChatMomentImage", "imageData", png(), "source", "poster"));
            page.sendWith("vd_native_share_custom_channel", "custom", Map.of("type", "multiPics",
                    "imageUrls", List.of("http://i/1.png", "http://i/2.png"), "title", "Pics", "url", "http://shop/p?id=1",
                    "ifr", "home", "source", "multi"));
        });
        // An unsupported type such as sms answers -1.
        assertEquals("-1", page.sendWith("vd_native_share_custom_channel", "custom", Map.of("type", "sms")).errorCode);
        // A plain share keeps its shareKey with subType flutter; the custom image shares use
        // source as shareKey, wechat or moment as target with bigImage mode, and report the
        // decoded 4 by 3 PNG as image=4x3.
        assertTrue(printed, printed.contains("[share] FlutterContainerActivity shareKey=goods target=null mode=null subType=flutter title=T"));
        assertTrue(printed, printed.contains("shareKey=poster target=wechat mode=bigImage subType=ewmdt title=null jumpUrl=null imageUrl=http://i/1.png image=4x3"));
        assertTrue(printed, printed.contains("shareKey=poster target=moment mode=bigImage subType=ewmdt title=null jumpUrl=null imageUrl=null image=4x3"));
        // For multiPics the url gains wfr=multipic and then the ifr value as query parameters, and
        // the image URLs are passed through as a list.
        assertTrue(printed, printed.contains("shareKey=multi target=moment mode=multiImage subType=null title=Pics "
                + "jumpUrl=http://shop/p?id=1&wfr=multipic&ifr=home imageUrl=null image=null images=[http://i/1.png, http://i/2.png]"));
    }

    @Test
    public void messagesGoBothWays() throws Exception {
        page.open("demo_page");
        Activity activity = page.host.device.top();
        List<String> received = new ArrayList<>();
        FlutterBroadcastHelper helper = new FlutterBroadcastHelper();
        // The lambda returns kotlin.Unit because the receiver is a Kotlin function type.
        helper.registerReceiver(activity, (name, params) -> {
            received.add(name + " " + params);
            return kotlin.Unit.INSTANCE;
        });
        String channel = "vd_native_message_channel";
        // A flutter_broadcast_to_native message reaches the registered receiver as the name plus
        // the params JSON, and is also sent back to Dart as native_broadcast_to_flutter keyed by
        // the name.
        page.call(channel, "flutter_broadcast_to_native", "{\"name\":\"refresh\",\"params\":{\"id\":1}}");
        assertEquals(List.of("refresh {\"id\":1}"), received);
        assertTrue(page.host.dart.received.toString(), page.host.dart.received.contains(channel + " native_broadcast_to_flutter {\"refresh\":{\"id\":1}}"));

        // sendMessageToFlutter produces the same native_broadcast_to_flutter line from native
        // code.
        MessagePlugin.sendMessageToFlutter("evt", new HashMap<>(Map.of("k", "v")));
        assertTrue(page.host.dart.received.contains(channel + " native_broadcast_to_flutter {\"evt\":{\"k\":\"v\"}}"));

        // sendMessageToWebview sets the activity result to RESULT_OK with source and each param as
        // string extras.
        assertTrue(page.send(channel, "sendMessageToWebview", "{\"source\":\"h5\",\"params\":{\"a\":\"b\"}}").replied);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("h5", result.getStringExtra("source"));
        assertEquals("b", result.getStringExtra("a"));
        assertEquals("-1", page.call(channel, "flutter_broadcast_to_native", "[]").errorCode);
        // Unregistering at the end keeps the receiver from outliving the test's activity.
        helper.unRegisterReceiver(activity);
    }

    @Test
    public void commonLayersAndH5Data() throws Exception {
        page.open("demo_page");
        Activity activity = page.host.device.top();
        String channel = "vd_native_method_channel";
        // registeredCommonLayer records the layerId against the pageName in COMMON_POPUP_VIEW;
        // showCommonLayer for that page then shows an alert whose message is the layer id.
        page.call(channel, "registeredCommonLayer", "{\"params\":{\"pageName\":\"HomePage\",\"layerId\":\"layer_9\"}}");
        assertEquals("HomePage", WDCommonPopupViewManager.COMMON_POPUP_VIEW.get("layer_9"));
        page.call(channel, "showCommonLayer", "{\"params\":{\"pageName\":\"HomePage\"}}");
        assertEquals("layer_9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // useJSBridgeSendDataToH5 puts the params on the activity's result intent, keeping a as an
        // int; a non-object argument answers -1.
        page.call(channel, "call", "{\"methodName\":\"useJSBridgeSendDataToH5\",\"params\":{\"a\":1}}");
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("a", 0));
        assertEquals("-1", page.call(channel, "call", "1").errorCode);
    }
}
