/*
 * Forwards a native page's resume and pause to PagePlugin as show and hide events, keyed by the
 * page's native id. Until PagePlugin is registered, each event is recorded as a bit in flagPending
 * instead: resume is 0x2 and pause is 0x4. onRegisterPlugin first invokes the generated plugin
 * registrant by reflection, then replays the recorded events, resume before pause.
 */
package com.jalnelix.flutter.page;

import android.view.animation.AnimationUtils;

import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.plugin.plugins.PagePlugin;

import io.flutter.Log;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

public class WDFlutterBaseDelegate {

    private final static String TAG = "WDFlutterBaseDelegate";

    private final IFlutterNativePage nativePage;

    WDFlutterBaseDelegate(IFlutterNativePage nativePage) {
        this.nativePage = nativePage;
    }

    void onRegisterPlugin(PluginRegistry pluginRegistry) {
        try {
            // The registrant is looked up by name, so this class has no compile-time link to it.
            // Any failure, such as a missing class or method or an invocation error, is only
            // printed, and the replay below still runs.
            Class<?> clazz = Class.forName("io.flutter.plugins.AppPluginRegistrant");
            Method method = clazz.getDeclaredMethod("registerWith",PluginRegistry.class);
            method.invoke(null,pluginRegistry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int flagPendingResume = 0x2;
        final int flagPendingPause = 0x4;
        Log.e(TAG,"flagPending & flagPendingResume = " +  (flagPending & flagPendingResume));
        Log.e(TAG,"flagPending & flagPendingPause = " +  (flagPending & flagPendingPause));
        // Resume is replayed before pause, so a recorded resume-then-pause (0x2 | 0x4 = 0x6)
        // becomes show followed by hide.
        if ((flagPending & flagPendingResume) == flagPendingResume){
            onResume();
        }
        if ((flagPending & flagPendingPause) == flagPendingPause){
            onPaused();
        }
    }
    /**
     * Holds the animation-clock time of the last resume, or 0 after a pause.
     */
    private AtomicLong resumeTime = new AtomicLong(0);

    private  int flagPending = 0;
    void onResume(){
        resumeTime.set(AnimationUtils.currentAnimationTimeMillis());
        if (PagePlugin.isPluginRegistered()) {
            Log.d("WDFlutterBaseDelegate","PagePlugin-onNativePageShow");
            PagePlugin.onNativePageShow(nativePage.getNativePageId());
        }else{
            // PagePlugin is not registered yet, so this resume is recorded for replay in
            // onRegisterPlugin. It comes after any pause recorded before, so that one is dropped.
            final int flagPendingResume = 0x2;
            final int flagPendingPause = 0x4;
            flagPending = (flagPending | flagPendingResume) & ~flagPendingPause;
        }
    }
    void onPaused(){
        resumeTime.set(0);
        if (PagePlugin.isPluginRegistered()) {
            PagePlugin.onNativePageHide(nativePage.getNativePageId());
        }else{
            final int flagPendingPause = 0x4;
            // The resume bit is kept, so an earlier resume is still replayed before this pause.
            flagPending = flagPending | flagPendingPause;
        }
    }
}
