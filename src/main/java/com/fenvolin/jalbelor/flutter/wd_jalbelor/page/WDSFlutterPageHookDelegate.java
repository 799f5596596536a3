/*
 * Supplies the hook behaviour for a Flutter page activity: starting further Flutter pages,
 * registering plugins by reflection, styling the status bar, building a splash view and adding
 * native library paths to the engine's shell arguments. The activity builds one delegate per page
 * with itself as the page and forwards its lifecycle and engine callbacks here. The delegate keeps
 * per-page state in fields: timestamps for the first pre-draw and the latest resume, a
 * created-page flag, and a flag that limits first-frame logging to one call.
 */
package com.fenvolin.jalbelor.flutter.wd_jalbelor.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.hybridrouter.page.NativeRouteOptions;

import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

/**
 * flutter界面的回调
 */

public class WDSFlutterPageHookDelegate {

    private static final String TAG = "WDSFlutterPageHookDelegate";

    /**
     * Page used for context, activity and start route by the status bar, splash and first-frame
     * methods; the route method uses its own page parameter instead.
     */
    private final IFlutterNativePage nativePage;

    /**
     * Times come from the AnimationUtils clock in milliseconds; 0 means no time is recorded.
     */
    private AtomicLong viewFirstFrameTime = new AtomicLong(0);
    private AtomicLong resumeTime = new AtomicLong(0);

    WDSFlutterPageHookDelegate(IFlutterNativePage nativePage) {
        this.nativePage = nativePage;
    }

    // 设置engine创建flutter页面的标志
    private boolean isCreatePage = false;

    void setCreatePage(boolean createPage) {
        isCreatePage = createPage;
    }

    /**
     * Stays true once set, so first-frame logging runs at most once per delegate.
     */
    private boolean isFirstFrameTrack = false;

    /**
     * 设置首帧回调
     */
    void setupFirstFrameTrack(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener removes itself on its first call, so only the first pre-draw is timed;
        // returning true lets that draw go ahead.
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        viewFirstFrameTime.set(AnimationUtils.currentAnimationTimeMillis());
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    /**
     * 打开flutter界面
     */
    void onFlutterPageRoute(IFlutterNativePage nativePage, FlutterRouteOptions options, int requestCode) {
        Context context = nativePage.getContext();
        // Without a context no intent can be built, so nothing is started.
        if (context == null) return;
        Intent intent = new WDSFlutterWrapActivity.Builder()
                .route(options)
                .buildIntent(context);
        // Starting for a result with the caller's request code lets the child page's result come
        // back to the opening page.
        nativePage.startActivityForResult(intent, requestCode);
    }

    /**
     * native界面路由
     */
    void onNativePageRoute(IFlutterNativePage nativePage, NativeRouteOptions options, int requestCode) {

    }

    @SuppressWarnings("unused")
    void onFlutterInitFailure(Throwable throwable) {
    }

    void onRegisterPlugin(PluginRegistry registry) {
        try {
            // The registrant is loaded by name so that this compiles without it. If the class or
            // method is missing, or the call throws, no plugin is registered and the error is
            // printed.
            Class<?> pluginRegistrantClass = Class.forName("io.flutter.plugins.AppPluginRegistrant");
            Method registerWith = pluginRegistrantClass.getDeclaredMethod("registerWith", PluginRegistry.class);
            registerWith.invoke(null, registry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void afterUpdateSystemUiOverlays() {
        Activity activity = nativePage.getActivity();
        if (activity == null) return;
        // The light status bar flag needs API 23; OR-ing it in keeps the flags already set on the
        // decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            //状态栏使用浅色模式（深色图标）
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 the bar gets a translucent black instead (ARGB alpha 0x55); below
            // API 21 nothing changes.
            activity.getWindow().setStatusBarColor(0x55000000);
        }
    }

    void onFirstFrameRendered() {
        // The flag is set before the route check, so a page without start options also uses up its
        // single call.
        if (isFirstFrameTrack) return;
        isFirstFrameTrack = true;
        FlutterRouteOptions startRouteOptions = nativePage.getStartRouteOptions();
        if (startRouteOptions == null) return;
        Log.i(TAG, "onFirstFrameRendered: " + startRouteOptions.pageName);
    }

    void onResume() {
        resumeTime.set(AnimationUtils.currentAnimationTimeMillis());
    }

    void onPaused() {
        // Cleared to 0 so a paused page shows no resume time.
        resumeTime.set(0);
    }

    /**
     * 闪屏，防白屏，居中显示ProgressBar
     */
    View provideSplashScreen() {
        Context context = nativePage.getContext();
        if (context == null) {
            Log.e(TAG, "Invoke provideSplashScreen while context is null");
            // With no context the caller gets null and no splash view.
            return null;
        }
        FrameLayout splash = new FrameLayout(context);
        // An opaque white layer with a ProgressBar centred at its own size covers the page until
        // Flutter draws.
        splash.setBackgroundColor(0xffffffff);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        splash.addView(new ProgressBar(context), layoutParams);
        return splash;
    }

    /**
     * Mutates and returns the same args object. If it already holds an ICU path argument, no
     * lookup runs and it comes back unchanged, so the AOT library argument is added only when the
     * ICU one was missing. Otherwise the loader's full paths for the "flutter" and "app" libraries
     * are appended, each only if found.
     */
    FlutterShellArgs getFlutterShellArgs(FlutterShellArgs shellArgs) {
        // true 表示参数中还没有icu路径，需要补充
        boolean missingIcuNativeLibPath = true;
        String[] args = shellArgs.toArray();
        for (String arg : args) {
            // Prefix match; the first match ends the scan.
            if (arg.startsWith("--icu-native-lib-path=")) {
                missingIcuNativeLibPath = false;
                break;
            }
        }
        String libPath = null;
        String appLibPath = null;
        if (missingIcuNativeLibPath) {
            try {
                ClassLoader classLoader = WDSFlutterWrapActivity.class.getClassLoader();
                // findLibrary is public in the app's class loader, declared by a superclass, so
                // getMethod finds it. Where the loader has none, both paths stay null and no
                // argument is added.
                Method findLibrary = classLoader.getClass().getMethod("findLibrary", String.class);
                findLibrary.setAccessible(true);
                libPath = (String) findLibrary.invoke(classLoader, "flutter");
                appLibPath = (String) findLibrary.invoke(classLoader, "app");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null path, from a failed lookup or a library the loader cannot find, adds no argument.
        if (libPath != null) {
            shellArgs.add("--icu-native-lib-path=" + libPath);
        }
        if (appLibPath != null) {
            shellArgs.add("--aot-shared-library-name=" + appLibPath);
        }
        return shellArgs;
    }
}
