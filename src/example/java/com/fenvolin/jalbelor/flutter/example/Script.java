package com.fenvolin.jalbelor.flutter.example;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.fenvolin.jalbelor.account.UnitAccountService;
import com.fenvolin.jalbelor.base.util.ImageUploadServer;
import com.fenvolin.jalbelor.flutter.application.BundleFlutterApp;
import com.fenvolin.jalbelor.flutter.jump.FlutterHelper;
import com.fenvolin.jalbelor.flutter.jump.FlutterJumpHelper;
import com.fenvolin.jalbelor.share.ShareService;
import com.fenvolin.jalbelor.share.WeexShareService;
import com.fenvolin.jalbelor.subaccount.SubAccountServer;
import com.fenvolin.jalbelor.subaccount.UnitSubAccountService;
import com.fenvolin.lib.im.request.IMSettingsServer;
import com.fenvolin.lib.router.KDRouter;
import com.jalnelix.android.lib.scan.ScanCodeActivity;
import com.jalnelix.android.lib.protocol.thor.ThorGateway;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterFragment;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.qualator.framework.Framework;
import com.qualator.framework.PageService;

import fresco.gif.GifImageDecoder;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONUtil;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The start: does the hosts' part (the application, Android's activities, the Dart side) and plays
 * a script, one step a line:
 *   open ROUTE [JSON]            FlutterHelper.Jump(context, ROUTE, args): Android starts the page
 *   jump ROUTE [JSON]            the same through FlutterJumpHelper.Jump
 *   call CHANNEL METHOD [JSON]   Dart calls CHANNEL on the current page; the reply prints
 *   send CHANNEL METHOD [JSON]   the same without waiting: the reply prints after the step it comes in
 *   listen CHANNEL [JSON]        Dart listens on the event channel CHANNEL; its events print
 *   wait MS                      the main thread runs for MS milliseconds
 * Lines starting with # are comments. Calls and events from native code to Dart print as
 * "dart <- ..." when they arrive.
 */
public class Script {
    public final Application app;
    public final Device device;
    public final Dart dart;
    private final Consumer<String> out;

    /** The servers behind the stand-ins, on this machine; their addresses are the settings the clients read. */
    private static ThorGateway thorGateway;
    private static ImageUploadServer uploadServer;
    private static SubAccountServer subAccountServer;
    private static IMSettingsServer imServer;

    public Script(Application app, Consumer<String> out) {
        this.app = app;
        this.out = out;
        Framework.init(app);
        Framework.registerService("page_service", new PageService(app));
        Framework.registerService("unitAccount_service", new UnitAccountService());
        Framework.registerService("share_service", new ShareService());
        Framework.registerService("unitSubAccount_service", new UnitSubAccountService());
        KDRouter.register("service", "WeexShareService", WeexShareService.class);
        KDRouter.register("native", "UNIScanCodeService", ScanCodeActivity.class);
        if (thorGateway == null) {
            try {
                thorGateway = new ThorGateway().api("demo", "echo", "1.0", request -> request);
                uploadServer = new ImageUploadServer();
                subAccountServer = new SubAccountServer();
                imServer = new IMSettingsServer();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        System.setProperty("thor.gateway", thorGateway.url());
        System.setProperty("upload.server", uploadServer.url());
        System.setProperty("subaccount.server", subAccountServer.url());
        System.setProperty("im.server", imServer.url());
        Framework.loadBundle(new BundleFlutterApp());
        ShadowMediaPlayer.setMediaInfoProvider(Script::mediaInfo);
        // Fresco as the app sets it up; here: Java memory chunks, hardware bitmaps (Robolectric's
        // legacy graphics decode only those) and the GIF decoder stand-in.
        if (Fresco.hasBeenInitialized()) Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setBitmapsConfig(Bitmap.Config.HARDWARE)
                .setImageDecoderConfig(ImageDecoderConfig.newBuilder().overrideDecoder(DefaultImageFormats.GIF, new GifImageDecoder()).build())
                .build());
        this.device = new Device(app);
        this.dart = new Dart(out);
        DartExecutor.setProgram(dart);
    }

    /**
     * The device's media, as MediaPlayer finds it: every video lasts 3 s, is ready 50 ms after
     * prepare and buffers 50% at once and all of it after 1 s; a uri naming "broken" fails as it starts.
     */
    private static final Map<DataSource, ShadowMediaPlayer.MediaInfo> media = new java.util.HashMap<>();

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        return media.computeIfAbsent(source, Script::newMediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo newMediaInfo(DataSource source) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 50);
        if (uriOf(source).contains("broken")) {
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        } else {
            info.scheduleEventAtOffset(1, (player, shadow) -> buffered(player, 50));
            info.scheduleEventAtOffset(1000, (player, shadow) -> buffered(player, 100));
        }
        return info;
    }

    private static String uriOf(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How much each player has buffered (Robolectric may run a scheduled media event twice). */
    private static final Map<MediaPlayer, Integer> bufferedPercent = new java.util.WeakHashMap<>();

    private static void buffered(MediaPlayer player, int percent) {
        if (bufferedPercent.getOrDefault(player, 0) >= percent) return;
        bufferedPercent.put(player, percent);
        try {
            java.lang.reflect.Field field = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
            field.setAccessible(true);
            MediaPlayer.OnBufferingUpdateListener listener = (MediaPlayer.OnBufferingUpdateListener) field.get(player);
            if (listener != null) listener.onBufferingUpdate(player, percent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ThorGateway thorGateway() {
        return thorGateway;
    }

    public static ImageUploadServer uploadServer() {
        return uploadServer;
    }

    public static SubAccountServer subAccountServer() {
        return subAccountServer;
    }

    public static IMSettingsServer imServer() {
        return imServer;
    }

    public void play(List<String> lines) throws Exception {
        for (String line : lines) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            out.accept("> " + step);
            step(step);
            for (Map.Entry<String, Dart.Reply> sent : new java.util.ArrayList<>(pending.entrySet())) {
                if (sent.getValue().replied) {
                    out.accept(sent.getKey() + " -> " + sent.getValue());
                    pending.remove(sent.getKey());
                }
            }
        }
    }

    /** Calls sent without waiting, by "CHANNEL METHOD", until their reply comes. */
    private final Map<String, Dart.Reply> pending = new java.util.LinkedHashMap<>();

    public void step(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "open": {
                String[] parts = rest.split("\\s+", 2);
                FlutterHelper.Jump(device.top(), parts[0], map(parts.length > 1 ? parts[1] : null));
                device.settle();
                out.accept(current());
                break;
            }
            case "jump": {
                String[] parts = rest.split("\\s+", 2);
                FlutterJumpHelper.Jump(device.top(), parts[0], map(parts.length > 1 ? parts[1] : null));
                device.settle();
                out.accept(current());
                break;
            }
            case "call": {
                String[] parts = rest.split("\\s+", 3);
                Dart.Reply reply = call(parts[0], parts[1], parts.length > 2 ? parts[2] : null);
                out.accept(parts[0] + " " + parts[1] + " -> " + reply);
                break;
            }
            case "send": {
                String[] parts = rest.split("\\s+", 3);
                FlutterEngine engine = engineOf(FlutterManager.getInstance().getCurNativePage());
                pending.put(parts[0] + " " + parts[1], dart.call(engine.getDartExecutor(), parts[0], parts[1],
                        Dart.argument(parts[0], parts.length > 2 ? parts[2] : null)));
                device.settle();
                out.accept(current());
                break;
            }
            case "listen": {
                String[] parts = rest.split("\\s+", 2);
                Dart.Reply reply = call(parts[0], "listen", parts.length > 1 ? parts[1] : null);
                out.accept(parts[0] + " listen -> " + reply);
                break;
            }
            case "wait":
                device.run(Duration.ofMillis(Long.parseLong(rest.trim())));
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    /** Dart calls channel on the current page; waits up to 10 s for the reply. */
    public Dart.Reply call(String channel, String method, String json) throws Exception {
        return call(channel, method, Dart.argument(channel, json));
    }

    /** The same with the call's argument as a value. */
    public Dart.Reply call(String channel, String method, Object arguments) throws InterruptedException {
        FlutterEngine engine = engineOf(FlutterManager.getInstance().getCurNativePage());
        Dart.Reply reply = dart.call(engine.getDartExecutor(), channel, method, arguments);
        long end = System.currentTimeMillis() + 10_000;
        while (!reply.replied && System.currentTimeMillis() < end) {
            device.run(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        device.settle();
        return reply;
    }

    public static FlutterEngine engineOf(IFlutterNativePage page) {
        if (page instanceof HybridFlutterActivity) return ((HybridFlutterActivity) page).getFlutterEngine();
        if (page instanceof HybridFlutterFragment) return ((HybridFlutterFragment) page).getFlutterEngine();
        throw new IllegalStateException("No Flutter page is open");
    }

    private String current() {
        IFlutterNativePage page = FlutterManager.getInstance().getCurNativePage();
        return page == null ? "no Flutter page" : "page " + page.getNativePageId() + " "
                + (page.getStartRouteOptions() == null ? "" : page.getStartRouteOptions().pageName + " " + page.getStartRouteOptions().args);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String json) throws org.json.JSONException {
        return json == null ? null : (Map<String, Object>) JSONUtil.unwrap(Dart.argument("", json));
    }
}
