/*
 * Holds the Flutter-page behaviour shared by FlutterContainerActivity and
 * FlutterContainerFragment, each of which owns one instance built around itself as the
 * IFlutterNativePage. It routes page requests from Dart to a Flutter container or a native page
 * through KDRouter, registers the Flutter broadcast receiver, styles the status bar, builds the
 * splash view and adds native library paths to the engine's shell arguments. It also keeps small
 * per-page state: the time of the first pre-draw, the time of the last resume, whether the page
 * started on an engine not yet running Dart, and whether the first rendered frame was already
 * handled. The hosts call these methods from their matching lifecycle and IFlutterHook callbacks.
 */
package com.fenvolin.jalbelor.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.RouteCallbackWrapper;
import com.fenvolin.jalbelor.boostbus.api.IPageService;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;
import com.qualator.framework.Framework;

import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterPageHookDelegate {
    private Logger logger = Logger.getLogger("FlutterPageHookDelegate");
    /**
     * Times come from the animation clock in milliseconds; resumeTime is 0 while the page is
     * paused.
     */
    private AtomicLong viewFirstFrameTime = new AtomicLong(0);
    private AtomicLong resumeTime = new AtomicLong(0);
    /**
     * isCreatePage is set by the hosts when the engine was not yet running Dart; isFirstFrameTrack
     * makes onFirstFrameRendered act only once.
     */
    private boolean isCreatePage = false, isFirstFrameTrack = false;
    /**
     * One helper per delegate, so each registerReceiver pairs with the unRegisterReceiver on the
     * same instance.
     */
    private FlutterBroadcastHelper helper = new FlutterBroadcastHelper();

    private final IFlutterNativePage nativePage;

    FlutterPageHookDelegate(IFlutterNativePage nativePage) {
        this.nativePage = nativePage;
    }

    /**
     * Records the time of the view's first pre-draw pass and removes the listener inside the
     * callback so later draws do not overwrite it; returning true lets that draw go ahead.
     */
    void setupFirstFrameTrack(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewFirstFrameTime.set(AnimationUtils.currentAnimationTimeMillis());
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Builds the container intent first so both branches carry the same extras; a null context
     * returns without doing anything.
     */
    void onFlutterPageRoute(IFlutterNativePage bridge, FlutterRouteOptions options, int requestCode) {
        Context context = bridge.getContext();
        if (context == null) return;
        Intent intent = new FlutterContainerActivity.Builder().route(options).buildIntent(context);

        // If the page name is an alias registered for FlutterContainerActivity, KDRouter opens it
        // directly. Otherwise it routes with "flutter" as a second argument, skipping the weex and
        // kdbridge schemes, and when no route matches it falls back to starting the container
        // intent through the bridge with the same request code.
        if (checkFlutterPage(options.pageName)) {
            KDRouter.activity(options.pageName)
                    .putExtras(intent.getExtras())
                    .action(context, requestCode);
        } else {
            KDRouter.activity(options.pageName, "flutter")
                    .putExtras(intent.getExtras())
                    .setSkipSchemes(new String[] {"weex", "kdbridge"})
                    .setCallback(new RouteCallbackWrapper() {
                        @Override
                        public void onUndefined(RouteIntent ri) {
                            bridge.startActivityForResult(intent, requestCode);
                        }
                    })
                    .action(context, requestCode);
        }
    }

    void onNativePageRoute(IFlutterNativePage bridge, NativeRouteOptions options, int requestCode) {
        if (options != null) {
            if (!TextUtils.isEmpty(options.url)) {
                logger.d("onNativePageRoute:" + options.url);
            }
        }

        Bundle bundle = new Bundle();
        // Copies args into a Bundle by runtime type. The boxed primitive types are tested before
        // Serializable because they are all Serializable too and would otherwise be stored that
        // way; values of any other type, and null values, are dropped. Example: {id: 3, name: "x"}
        // puts an int under id and, since String is Serializable, a Serializable under name.
        if (options != null && options.args != null && options.args.size() > 0) {
            for (Map.Entry<String, Object> entry : options.args.entrySet()) {
                if (entry.getValue() instanceof Integer) {
                    bundle.putInt(entry.getKey(),(Integer)entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    bundle.putDouble(entry.getKey(),(Double)entry.getValue());
                } else if (entry.getValue() instanceof Short) {
                    bundle.putShort(entry.getKey(),(Short)entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(),(Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Character) {
                    bundle.putChar(entry.getKey(), (Character) entry.getValue());
                } else if (entry.getValue() instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) entry.getValue());
                } else if (entry.getValue() instanceof Byte) {
                    bundle.putByte(entry.getKey(), (Byte) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(),(Serializable) entry.getValue());
                } else if (entry.getValue() instanceof Parcelable) {
                    bundle.putParcelable(entry.getKey(), (Parcelable) entry.getValue());
                }
            }
        }

        if (options != null) {
            Uri uri = Uri.parse(options.url);
            if("page".equals(uri.getScheme())){
                KDRouter.activity(uri.getHost())
                    .putExtras(bundle)
                    .action(bridge.getActivity(), requestCode);
            }else{
                KDRouter.uri(options.url)
                    .putExtras(bundle)
                    .action(bridge.getActivity());
            }

        }
    }

    void onRegisterPlugin(PluginRegistry registrar) {
        // The registrant is found by name at run time. If the class or method is missing, the
        // error is printed and no plugins get registered.
        try {
            Class<?> pluginRegistrant = Class.forName("io.flutter.plugins.AppPluginRegistrant");
            Method method = pluginRegistrant.getDeclaredMethod("registerWith", PluginRegistry.class);
            method.invoke(null, registrar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setCreatePage(boolean isCreatePage) {
        this.isCreatePage = isCreatePage;
    }

    /**
     * On API 23 and up it adds the light-status-bar flag to the flags already set and makes the
     * bar transparent. On API 21 and 22, which lack that flag, it sets a fixed status bar color
     * instead. Below 21 nothing changes, and a page with no activity returns at once.
     */
    void afterUpdateSystemUiOverlays() {
        Activity activity = nativePage.getActivity();
        if (activity == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().setStatusBarColor(0x55000000);
        }
    }

    /**
     * The flag is set before the options check, so a page without start options is also handled at
     * most once and never retried.
     */
    void onFirstFrameRendered() {
        if (isFirstFrameTrack) {
            return;
        }

        isFirstFrameTrack = true;

        FlutterRouteOptions options = nativePage.getStartRouteOptions();
        if (options == null) {
            return;
        }

        logger.d("onFirstFrameRendered: " + options.pageName);
    }

    void onFlutterInitFailure(Throwable t) {
        // A null throwable is reported as "Empty error".
        logger.du("flutter", "initFail",
                "message", t == null ? "Empty error" : t.toString());
    }

    void onResume() {
        resumeTime.set(AnimationUtils.currentAnimationTimeMillis());
    }

    void onPaused() {
        resumeTime.set(0);
    }

    void registerReceiver(Context context) {
        helper.registerReceiverForFlutter(context);
    }

    void unRegisterReceiver(Context context) {
        helper.unRegisterReceiver(context);
    }

    // 检验这个dart侧的页面名称，原生支不支持跳转到flutter页面
    private boolean checkFlutterPage(String pageName) {
        // Asks the page_service for the alias names registered for FlutterContainerActivity and
        // reports whether pageName is one of them.
        IPageService pageService = (IPageService) Framework.service("page_service");

        String[] aliasNames = pageService.getAliasNames(FlutterContainerActivity.class);
        List<String> showAliasNames = Arrays.asList(aliasNames);
        if (showAliasNames.contains(pageName)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a white FrameLayout with a ProgressBar centered at its natural size; returns null
     * when the page has no context yet.
     */
    View provideSplashScreen() {
        Context context = nativePage.getContext();
        if (context == null) {
            logger.d("Invoke provideSplashScreen while context is null");
            return null;
        }
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;

        // 加载转转转
        ProgressBar loadingView = new ProgressBar(context);
        container.addView(loadingView, containerParams);
        return container;
    }

    FlutterShellArgs getFlutterShellArgs(FlutterShellArgs arguments) {
        String flutterLibPath = null;
        String appLibPath = null;
        Boolean isCustomAotPath = true;
        String[] argsArray = arguments.toArray();
        // If any argument already starts with the ICU path flag, the arguments are returned
        // unchanged.
        for (String arg: argsArray) {
            if (arg.startsWith("--icu-native-lib-path=")) {
                isCustomAotPath = false;
                break;
            }
        }

        if (isCustomAotPath) {
            try {
                // Otherwise the class loader's findLibrary resolves the full paths of the flutter
                // and app native libraries.
                ClassLoader classLoader = FlutterContainerActivity.class.getClassLoader();

                // findLibrary is public in the app's class loader (declared by a superclass, so
                // getMethod finds it). Any reflection failure is caught and leaves both paths null.
                Method m=classLoader.getClass().getMethod("findLibrary", String.class);
                m.setAccessible(true);
                // 调用方法
                flutterLibPath = (String) m.invoke(classLoader, "flutter");
                appLibPath = (String) m.invoke(classLoader, "app");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each path found is appended on its own: flutter's as the ICU path and app's as the
            // AOT shared library name. Example: with no ICU flag and both libraries found, two
            // arguments are added; if only one resolves, only that one is added.
            if (flutterLibPath != null) {
                arguments.add("--icu-native-lib-path=" + flutterLibPath);
            }

            if (appLibPath != null) {
                arguments.add("--aot-shared-library-name=" + appLibPath);
            }
        }

        return arguments;
    }
}
