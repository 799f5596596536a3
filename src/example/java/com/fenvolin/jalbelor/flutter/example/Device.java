package com.fenvolin.jalbelor.flutter.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

/**
 * What Android does for the module under Robolectric: starts each activity an intent asks for,
 * keeps them in a stack, and when one finishes, destroys it and gives its result to the activity
 * that started it for result. It answers permission requests as the system would, from
 * Robolectric's granted state.
 */
public class Device {
    private static class Page {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;

        Page(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Application app;
    private final Deque<Page> stack = new ArrayDeque<>();
    /** Intents no activity of the app answers (a market or web page, say), in the order they came. */
    public final List<Intent> unresolved = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /** Permissions the user refuses with "don't ask again". */
    public final Set<String> neverAskAgain = new HashSet<>();
    /** Every intent an activity was started with, in order. */
    public final List<Intent> started = new ArrayList<>();

    /** Starts with the host app's own home page, from which the module's pages open. */
    public Device(Application app) {
        this.app = app;
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class);
        stack.push(new Page(home, null, home.getIntent(), -1));
        home.setup();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main thread for that long, settling the pages as it goes. */
    public void run(Duration duration) {
        long steps = Math.max(1, duration.toMillis() / 10);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle();
        }
    }

    /** Idles the main thread until no activity is left to start or to finish. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = startNext() || finishTop() || answerPermissions();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean startNext() {
        Activity caller = top();
        Intent intent;
        int requestCode = -1;
        if (caller == null) {
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
            intent = started == null ? null : started.intent;
            requestCode = started == null ? -1 : started.requestCode;
            if (intent != null) shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) return false;
        started.add(intent);
        if (intent.getComponent() == null) {
            unresolved.add(intent);
            return true;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
        if (caller != null) stack.peek().controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Page(controller, caller, intent, requestCode));
        controller.setup();
        return true;
    }

    /** Destroys every page, top first, as when the app's process ends. */
    public void destroyAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop().controller;
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's answer to a permission request: Robolectric's granted or denied state. */
    private boolean answerPermissions() {
        for (Page page : stack) {
            Activity activity = page.controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || answered.contains(request)) continue;
            answered.add(request);
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
            }
            for (int i = 0; i < results.length; i++) {
                // A plain refusal lets the page explain itself next time; "never ask again" does not.
                if (results[i] != PackageManager.PERMISSION_GRANTED && !neverAskAgain.contains(request.requestedPermissions[i])) {
                    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], true);
                }
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }
        return false;
    }

    /** Destroys a finishing page (the top one first) and gives its result to the page that started it. */
    private boolean finishTop() {
        Page page = stack.stream().filter(p -> p.controller.get().isFinishing()).findFirst().orElse(null);
        if (page == null) return false;
        boolean wasTop = page == stack.peek();
        stack.remove(page);
        Activity activity = page.controller.get();
        page.controller.pause().stop().destroy();
        if (page.caller != null) {
            if (page.requestCode >= 0) {
                shadowOf(page.caller).receiveResult(page.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (wasTop) {
                stack.stream().filter(p -> p.controller.get() == page.caller).findFirst()
                        .ifPresent(p -> p.controller.resume());
            }
        }
        return true;
    }
}
