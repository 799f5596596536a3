/*
 * Runs one hybrid page for its Host. createView makes a FlutterEngine, lets an IFlutterHook host
 * configure it and register plugins, opens the JSON router channel, starts Dart, and returns a
 * view with an optional splash cover. Dart's router calls arrive through onMethodCall and are
 * passed to the host's openFlutterPage, openNativePage or finishNativePage. Each page opened for
 * Dart gets a request code tied to Dart's waiting result, and onActivityResult answers that result
 * once. The host calls createView first, then onResume and onActivityResult as they come, and
 * onDestroy last, which unregisters the page and destroys the engine.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnelix.flutter.hybridrouter.FlutterManager;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.JSONUtil;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What HybridFlutterActivity and HybridFlutterFragment share: the page's engine and view, its hook
 * calls, the hybrid router channel Dart opens and closes pages with, and the results of the pages
 * it opened, keyed by request code.
 */
public class HybridPageDelegate implements MethodChannel.MethodCallHandler {
    static final String ROUTER_CHANNEL = "flutter_hybrid_router";
    /**
     * The extra key under which resultIntent stores a finishing page's result and onActivityResult
     * looks for it.
     */
    static final String ARG_RESULT = "ext_result_key";

    interface Host extends IFlutterNativePage {
        FlutterShellArgs getFlutterShellArgs();

        View provideSplashScreen();

        /** Dart closes this page with a result. */
        void finishNativePage(Object result);
    }

    /**
     * Counts the delegates made in this process, so each page id ends in a distinct number.
     */
    private static int pageCount;

    private final Host host;
    private final String nativePageId;
    /**
     * Dart's waiting calls by request code; each entry is removed when its page result arrives.
     */
    private final SparseArray<MethodChannel.Result> pageResults = new SparseArray<>();
    /**
     * The next code to hand out, cycling from 1 to 0xffff.
     */
    private int nextRequestCode = 1;
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private boolean createPage;
    private MethodChannel routerChannel;
    private View splashView;

    HybridPageDelegate(Host host) {
        this.host = host;
        // For example, the third delegate made, for a HybridFlutterActivity host, gets
        // "HybridFlutterActivity_3"; a subclass host uses its own simple name.
        this.nativePageId = host.getClass().getSimpleName() + "_" + (++pageCount);
    }

    String getNativePageId() {
        return nativePageId;
    }

    FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    FlutterView getFlutterView() {
        return flutterView;
    }

    /** Whether this page started Dart in its engine (rather than joining an engine already running). */
    boolean isCreatePage() {
        return createPage;
    }

    private IFlutterHook hook() {
        return host instanceof IFlutterHook ? (IFlutterHook) host : null;
    }

    /** Makes the engine, registers the plugins, starts Dart and gives the page's view; null when init fails. */
    View createView(Activity activity) {
        // Registered before the engine is made, so a failed start still leaves the page listed
        // until onDestroy removes it.
        FlutterManager.getInstance().addNativePage(host);
        IFlutterHook hook = hook();
        try {
            flutterEngine = new FlutterEngine(activity, host.getFlutterShellArgs().toArray());
        } catch (Throwable t) {
            // On failure the engine stays null, so getFlutterEngine returns null and onDestroy
            // skips the teardown.
            if (hook != null) hook.onFlutterInitFailure(t);
            return null;
        }
        flutterEngine.attachToActivity(activity);
        if (hook != null) hook.configureFlutterEngine(flutterEngine);
        routerChannel = new MethodChannel(flutterEngine.getDartExecutor(), ROUTER_CHANNEL, JSONMethodCodec.INSTANCE);
        routerChannel.setMethodCallHandler(this);
        if (hook != null) {
            // Plugins are registered, v1 through the shim registry and v2 on the engine, before
            // the Dart entrypoint runs.
            hook.onRegisterPlugin(new ShimPluginRegistry(flutterEngine));
            hook.onRegisterPluginV2(flutterEngine);
        }
        // Checked before executeDartEntrypoint, since after that call Dart is running.
        createPage = !flutterEngine.getDartExecutor().isExecutingDart();
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());

        FrameLayout root = new FrameLayout(activity);
        flutterView = new io.flutter.view.FlutterView(activity);
        root.addView(flutterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = host.provideSplashScreen();
        if (splashView != null) {
            // Added after the Flutter view, so the splash draws over it.
            root.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        flutterView.attachToFlutterEngine(flutterEngine);
        if (hook != null) hook.afterFlutterViewAttachToEngine(flutterView, flutterEngine);
        // On the first frame the splash is removed and cleared, so later frames skip this step.
        flutterView.addOnFirstFrameRenderedListener(() -> {
            if (splashView != null) {
                root.removeView(splashView);
                splashView = null;
            }
            if (hook != null) hook.onFirstFrameRendered(flutterView);
        });
        if (hook != null) hook.afterUpdateSystemUiOverlays(flutterView);
        return root;
    }

    void onNewIntent(Intent intent) {
        // There is nothing to send before createView has opened the channel, or when it failed.
        if (routerChannel == null) return;
        Map<String, Object> extras = new HashMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.put(key, intent.getExtras().get(key));
            }
        }
        // Dart receives all the intent's extras as one map; an intent without extras sends an
        // empty map.
        routerChannel.invokeMethod("onNewIntent", extras);
    }

    void onResume() {
        FlutterManager.getInstance().setCurNativePage(host);
    }

    void onDestroy() {
        // Removed first, even when the engine never started, so FlutterManager does not keep a
        // destroyed page.
        FlutterManager.getInstance().removeNativePage(host);
        if (flutterEngine == null) return;
        // The view leaves the engine before the hook cleans up and the engine is detached and
        // destroyed; clearing the field makes a repeated onDestroy return early.
        detachView();
        IFlutterHook hook = hook();
        if (hook != null) hook.cleanUpFlutterEngine(flutterEngine);
        flutterEngine.detachFromActivity();
        flutterEngine.destroy();
        flutterEngine = null;
    }

    /** Takes the page's view off its engine (once). */
    void detachView() {
        // After removal the view has no parent, so any later call returns here.
        if (flutterView == null || flutterEngine == null || flutterView.getParent() == null) return;
        IFlutterHook hook = hook();
        if (hook != null) hook.beforeFlutterViewDetachFromEngine(flutterView, flutterEngine);
        flutterView.detachFromFlutterEngine();
        ((ViewGroup) flutterView.getParent()).removeView(flutterView);
    }

    int generateRequestCodeByChannel(MethodChannel.Result callback) {
        // Request codes stay in the 16 bits a fragment's startActivityForResult allows.
        int requestCode = nextRequestCode;
        // For example, 1 gives 2, and 0xffff gives 0xffff % 0xffff + 1 = 1, so code 0 is never
        // handed out.
        nextRequestCode = nextRequestCode % 0xffff + 1;
        pageResults.put(requestCode, callback);
        return requestCode;
    }

    /** The result of a page opened by generateRequestCodeByChannel's code goes to Dart's call. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodChannel.Result callback = pageResults.get(requestCode);
        if (callback == null) return false;
        // Removed before answering, so each Dart call gets one reply.
        pageResults.remove(requestCode);
        Bundle extras = data == null ? null : data.getExtras();
        // A cancelled page or a result without extras replies null. A result made by resultIntent
        // replies its value. Other extras, such as {"id": 7} from a native page, reply as a map of
        // all extras.
        if (resultCode != Activity.RESULT_OK || extras == null) {
            callback.success(null);
        } else if (extras.containsKey(ARG_RESULT)) {
            callback.success(extras.get(ARG_RESULT));
        } else {
            Map<String, Object> map = new HashMap<>();
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
            callback.success(map);
        }
        return true;
    }

    /** Default openFlutterPage: the same page class, for result. */
    void openFlutterPage(Class<?> pageClass, FlutterRouteOptions options, MethodChannel.Result callback) {
        Intent intent = new Intent(host.getContext(), pageClass).putExtra(HybridFlutterActivity.ARG_FLUTTER_ROUTE, options);
        // The request code ties the new page's result back to callback through onActivityResult.
        host.startActivityForResult(intent, generateRequestCodeByChannel(callback));
    }

    /** Default openNativePage: a view intent for the url, for result. */
    void openNativePage(NativeRouteOptions options, MethodChannel.Result callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(options.url));
        for (Map.Entry<String, Object> entry : options.args.entrySet()) {
            // Only Serializable values become extras; any other value is left out of the intent.
            if (entry.getValue() instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        host.startActivityForResult(intent, generateRequestCodeByChannel(callback));
    }

    /** The Intent a page finished by Dart returns: the result under "ext_result_key". */
    static Intent resultIntent(Object result) {
        Intent data = new Intent();
        data.putExtra(ARG_RESULT, (Serializable) result);
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Non-object arguments count as an empty object, so optString gives "" for a missing page
        // name or url.
        JSONObject args = call.arguments instanceof JSONObject ? (JSONObject) call.arguments : new JSONObject();
        // A missing or non-object "args" gives an empty map; otherwise JSONUtil.unwrap turns the
        // JSON object into a Java Map.
        Map<String, Object> pageArgs = args.optJSONObject("args") == null
                ? new HashMap<>() : (Map<String, Object>) JSONUtil.unwrap(args.optJSONObject("args"));
        switch (call.method) {
            case "openFlutterPage":
                host.openFlutterPage(new FlutterRouteOptions.Builder(args.optString("pageName"))
                        .setArgs(pageArgs).build(), result);
                break;
            case "openNativePage":
                host.openNativePage(new NativeRouteOptions(args.optString("url"), pageArgs), result);
                break;
            case "finishNativePage":
                // Dart's call is answered before the page closes, so the reply goes out while the
                // engine still exists.
                result.success(null);
                host.finishNativePage(JSONUtil.unwrap(args.opt("result")));
                break;
            default:
                // For an unknown method name, Dart is told the call is not implemented.
                result.notImplemented();
        }
    }
}
