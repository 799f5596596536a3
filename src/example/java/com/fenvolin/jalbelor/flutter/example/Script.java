package com.fenvolin.jalbelor.flutter.example;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.fenvolin.jalbelor.account.UnitAccountService;
import com.fenvolin.jalbelor.base.util.ImageUploadServer;
import com.fenvolin.jalbelor.flutter.FlutterContainerFragmnet;
import com.fenvolin.jalbelor.flutter.FlutterWrapFragment;
import com.fenvolin.jalbelor.flutter.application.BundleFlutterApp;
import com.fenvolin.jalbelor.flutter.jump.FlutterHelper;
import com.fenvolin.jalbelor.flutter.jump.FlutterJumpHelper;
import com.fenvolin.jalbelor.flutter.wd_jalbelor.utils.WDSRouteUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.share.ShareService;
import com.fenvolin.jalbelor.share.WeexShareService;
import com.fenvolin.jalbelor.subaccount.SubAccountServer;
import com.fenvolin.jalbelor.subaccount.UnitSubAccountService;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.im.request.IMSettingsServer;
import com.fenvolin.lib.router.KDRouter;
import com.jalnelix.android.lib.nvr.NVRApp;
import com.jalnelix.android.lib.nvr.flutter.HKVideoFlutterListener;
import com.jalnelix.android.lib.scan.ScanCodeActivity;
import com.jalnelix.android.lib.protocol.thor.ThorGateway;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterActivity;
import com.jalnelix.flutter.hybridrouter.page.HybridFlutterFragment;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.plugin.BasePluginUtil;
import com.qualator.boostbus.routecenter.IMessageHandler;
import com.qualator.framework.Framework;
import com.qualator.framework.PageService;

import fresco.bitmap.BitmapImageDecoder;
import fresco.gif.GifImageDecoder;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONUtil;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: does the hosts' part (the application, Android's activities and its user, the servers'
 * other clients, the Dart side) and plays a script, one step a line (see the README's step table):
 *   open ROUTE [JSON]            FlutterHelper.Jump(context, ROUTE, args): Android starts the page
 *   jump ROUTE [JSON]            the same through FlutterJumpHelper.Jump
 *   call CHANNEL METHOD [JSON]   Dart calls CHANNEL on the current page; the reply prints
 *   send CHANNEL METHOD [JSON]   the same without waiting: the reply prints after the step it comes in
 *   listen CHANNEL [JSON]        Dart listens on the event channel CHANNEL; its events print
 *   wait MS                      the main thread runs for MS milliseconds, in real time too
 *   login JSON / config JSON     the sign-in service signs the account in / the app config
 *   server NAME METHOD PATH [BODY]  another client's request to a server stand-in; its answer prints
 *   grant|deny|never PERMISSION...  the user's answer to the next prompts for those permissions
 *   tap TEXT / back / pick [FILE...]  the user taps, presses back, answers the image picker
 *   message SOURCE JSON          the bundle framework hands the top page a message
 *   start CLASS [ROUTE] [JSON] / wds ROUTE [JSON] / show FRAGMENT ROUTE [JSON]  the app opens a page
 *   nvr message NAME JSON | listen | listenForFlutter | stop   the NVR module calls its listener
 * Lines starting with # are comments; ${NAME} is the setting NAME (a server's address, say). Calls
 * and events from native code to Dart print as "dart <- ..." when they arrive, and what the user sees
 * (pages, toasts, dialogs, results) as it comes up.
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
        // Fresco as the app sets it up; here: Java memory chunks, the Java JPEG transcoder and the
        // decoder stand-ins (static images without bitmap reuse, which Robolectric's legacy
        // graphics lacks, and GIFs).
        if (Fresco.hasBeenInitialized()) Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setImageDecoderConfig(ImageDecoderConfig.newBuilder()
                        .overrideDecoder(DefaultImageFormats.PNG, new BitmapImageDecoder())
                        .overrideDecoder(DefaultImageFormats.JPEG, new BitmapImageDecoder())
                        .overrideDecoder(DefaultImageFormats.GIF, new GifImageDecoder()).build())
                .build());
        this.device = new Device(app, out);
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
            String step = substitute(line.trim());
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
                break;
            }
            case "jump": {
                String[] parts = rest.split("\\s+", 2);
                FlutterJumpHelper.Jump(device.top(), parts[0], map(parts.length > 1 ? parts[1] : null));
                device.settle();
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
            case "login":
                UnitAccountService.signIn(new JSONObject(rest));
                break;
            case "config":
                AppConfigAgent.setConfig(rest);
                break;
            case "server": {
                String[] parts = rest.split("\\s+", 4);
                out.accept("server " + parts[0] + " -> " + request(parts[0], parts[1], parts[2], parts.length > 3 ? parts[3] : null));
                break;
            }
            case "grant":
            case "deny":
            case "never":
                for (String permission : rest.split("\\s+")) device.willAnswer(permission, words[0]);
                break;
            case "tap":
                device.tap(rest);
                break;
            case "back":
                device.top().onBackPressed();
                device.settle();
                break;
            case "pick": {
                ClipData clip = null;
                for (String file : rest.isEmpty() ? new String[0] : rest.split("\\s+")) {
                    ClipData.Item item = new ClipData.Item(Uri.fromFile(new File(file)));
                    if (clip == null) clip = new ClipData("images", new String[] {"image/*"}, item);
                    else clip.addItem(item);
                }
                Intent picked = clip == null ? null : new Intent().setData(clip.getItemAt(0).getUri());
                if (picked != null) picked.setClipData(clip);
                device.answer(clip == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
                break;
            }
            case "message": {
                String[] parts = rest.split("\\s+", 2);
                if (device.top() instanceof IMessageHandler) {
                    ((IMessageHandler) device.top()).handleMessage(new Intent().putExtra("source", parts[0])
                            .putExtra("data", parts.length > 1 ? parts[1] : null));
                    device.settle();
                } else {
                    out.accept("the top page takes no messages");
                }
                break;
            }
            case "start": {
                String[] parts = rest.split("\\s+", 3);
                start(parts[0], parts.length > 1 ? new FlutterRouteOptions.Builder(parts[1])
                        .setArgs(map(parts.length > 2 ? parts[2] : null)).build() : null);
                break;
            }
            case "wds": {
                String[] parts = rest.split("\\s+", 2);
                if (parts.length > 1) WDSRouteUtils.route(device.top(), parts[0], map(parts[1]));
                else WDSRouteUtils.route(device.top(), parts[0]);
                device.settle();
                break;
            }
            case "show": {
                String[] parts = rest.split("\\s+", 3);
                show(parts[0], parts[1], map(parts.length > 2 ? parts[2] : null));
                break;
            }
            case "nvr":
                nvr(rest);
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

    /** ${NAME} in a step is the setting NAME. */
    private static String substitute(String step) {
        Matcher matcher = Pattern.compile("\\$\\{([^}]+)}").matcher(step);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(System.getProperty(matcher.group(1), "")));
        }
        return matcher.appendTail(result).toString();
    }

    /**
     * Another client of a server stand-in (thor, upload, subaccount, im) sends a request; the body is
     * text, or "@PATH" for that file's bytes. Requests to im are for the signed-in shop, as the IM
     * library's are. The answer is its status and body.
     */
    private static String request(String server, String method, String path, String body) throws Exception {
        String base = Map.of("thor", thorGateway.url(), "upload", uploadServer.url(), "subaccount", subAccountServer.url(),
                "im", imServer.url()).get(server);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Shop-Id",
                SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream stream = connection.getOutputStream()) {
                stream.write(body.startsWith("@") ? Files.readAllBytes(Path.of(body.substring(1))) : body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return code + (in == null ? "" : " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Android starts an activity of the module (by its class name or simple name), with route options when given. */
    @SuppressWarnings("unchecked")
    private void start(String name, FlutterRouteOptions route) throws Exception {
        String className = name;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) className = info.name;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Intent intent = HybridFlutterActivity.class.isAssignableFrom(type)
                ? new HybridFlutterActivity.GenericIntentBuilder<>((Class<? extends HybridFlutterActivity>) type).route(route).buildIntent(device.top())
                : route == null ? new Intent(device.top(), type) : new Intent(device.top(), type).putExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE, route);
        device.top().startActivity(intent);
        device.settle();
    }

    /** A page of the app shows a Flutter fragment, made as the module's callers make it. */
    private void show(String kind, String route, Map<String, Object> args) {
        FragmentActivity host = device.hostPage();
        Bundle bundle = BasePluginUtil.mapToBundles(args);
        Fragment fragment;
        switch (kind) {
            case "FlutterContainerFragment":
                fragment = FlutterHelper.obtainFlutterFragment(host, route, bundle);
                break;
            case "FlutterContainerFragmnet":
                fragment = new FlutterContainerFragmnet.Builder()
                        .route(new FlutterRouteOptions.Builder(route).setArgs(args).build()).arguments(bundle).build();
                break;
            case "FlutterWrapFragment":
                fragment = new FlutterWrapFragment.Builder().pageName(route).args(bundle).build();
                break;
            case "nvr":
                fragment = NVRApp.getFlutterListener().createFlutterFragment(host, route, bundle);
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment: " + kind);
        }
        if (fragment != null) host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        device.settle();
        IFlutterNativePage page = FlutterManager.getInstance().getCurNativePage();
        out.accept(page != null && page.getActivity() == host ? Device.describe(page) : "no Flutter page: the app config shows " + route + " natively");
    }

    /** The NVR module calls the listener the bundle gave it; what its receiver gets prints as "nvr <- NAME PARAMS". */
    private void nvr(String rest) throws Exception {
        String[] parts = rest.split("\\s+", 3);
        HKVideoFlutterListener listener = NVRApp.getFlutterListener();
        switch (parts[0]) {
            case "message":
                listener.sendMessageToFlutter(parts[1], map(parts.length > 2 ? parts[2] : "{}"));
                break;
            case "listen":
                listener.registerReceiver(app, (name, params) -> {
                    out.accept("nvr <- " + name + " " + params);
                    return kotlin.Unit.INSTANCE;
                });
                break;
            case "listenForFlutter":
                listener.registerReceiverForFlutter(app);
                break;
            case "stop":
                listener.unRegisterReceiver(app);
                break;
            default:
                throw new IllegalArgumentException("Unknown nvr step: " + rest);
        }
        device.settle();
    }

    public static FlutterEngine engineOf(IFlutterNativePage page) {
        if (page instanceof HybridFlutterActivity) return ((HybridFlutterActivity) page).getFlutterEngine();
        if (page instanceof HybridFlutterFragment) return ((HybridFlutterFragment) page).getFlutterEngine();
        throw new IllegalStateException("No Flutter page is open");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String json) throws org.json.JSONException, IOException {
        return json == null ? null : (Map<String, Object>) JSONUtil.unwrap(Dart.argument("", json));
    }
}
