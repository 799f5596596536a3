package com.fenvolin.jalbelor.flutter.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What Android does for the module under Robolectric: starts each activity an intent asks for,
 * keeps them in a stack, and when one finishes, destroys it and gives its result to the activity
 * that started it for result. It answers permission requests as the user told it (else from
 * Robolectric's granted state), and prints what the user sees: pages, toasts, dialogs, intents no
 * activity answers and results.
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
    private final Consumer<String> out;
    private final Deque<Page> stack = new ArrayDeque<>();
    /** Intents no activity of the app answers (a market or web page, say), in the order they came. */
    public final List<Intent> unresolved = new ArrayList<>();
    /** The page that started the last unresolved intent for result (the image picker's request, say). */
    private Activity unresolvedCaller;
    /** The user's answer to the next prompts for a permission: "grant", "deny" or "never" (deny, don't ask again). */
    private final Map<String, String> permissionAnswers = new HashMap<>();
    /** Every intent an activity was started with, in order. */
    public final List<Intent> started = new ArrayList<>();
    private int toastsShown;
    private int dialogsShown;

    /** Starts with its storage mounted and the host app's own home page, from which the module's pages open. */
    public Device(Application app, Consumer<String> out) {
        this.app = app;
        this.out = out;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class);
        stack.push(new Page(home, null, home.getIntent(), -1));
        home.setup();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main thread for that long, in real time too, settling the pages as it goes. */
    public void run(Duration duration) throws InterruptedException {
        long steps = Math.max(1, duration.toMillis() / 10);
        long start = System.currentTimeMillis();
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle();
            Thread.sleep(Math.max(0, start + (i + 1) * 10 - System.currentTimeMillis()));
        }
    }

    /** Idles the main thread until no activity is left to start or to finish, then shows what came up. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = startNext() || finishTop();
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            out.accept("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            StringBuilder line = new StringBuilder("dialog");
            for (TextView view : textViews(dialogs.get(dialogsShown).getWindow().getDecorView(), new ArrayList<>())) {
                String text = view.getText().toString();
                if (!text.isEmpty()) line.append(view instanceof Button ? " [" + text + "]" : " \"" + text + "\"");
            }
            out.accept(line.toString());
        }
    }

    /** The text views under view, in order. */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The user taps the view showing text on the top dialog, else on the top page. */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = textViews(root, new ArrayList<>()).stream()
                .filter(v -> v.isShown() && text.equals(v.getText().toString())).findFirst().orElse(null);
        if (view == null) {
            out.accept("nothing shows \"" + text + "\"");
            return;
        }
        view.performClick();
        settle();
    }

    /** The user answers the last intent no activity answered (the system image picker, say). */
    public void answer(int resultCode, Intent data) {
        shadowOf(unresolvedCaller).receiveResult(unresolved.get(unresolved.size() - 1), resultCode, data);
        settle();
    }

    /** The app opens a page of its own that can show fragments. */
    public FragmentActivity hostPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        push(controller, top(), controller.getIntent(), -1);
        return controller.get();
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
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            answerPermissions(caller, intent);
            return true;
        }
        started.add(intent);
        if (intent.getComponent() == null) {
            unresolved.add(intent);
            unresolvedCaller = caller;
            out.accept("intent " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                    + (intent.getType() == null ? "" : " " + intent.getType()));
            return true;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
        Activity activity = push(Robolectric.buildActivity(type, intent), caller, intent, requestCode);
        out.accept(activity instanceof IFlutterNativePage ? describe((IFlutterNativePage) activity)
                : "activity " + type.getName() + " " + extras(intent.getExtras()));
        return true;
    }

    private Activity push(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
        if (!stack.isEmpty()) stack.peek().controller.pause();
        stack.push(new Page(controller, caller, intent, requestCode));
        controller.setup();
        return controller.get();
    }

    /** A Flutter page as the user knows it: its id, route and arguments. */
    public static String describe(IFlutterNativePage page) {
        return "page " + page.getNativePageId() + " "
                + (page.getStartRouteOptions() == null ? "" : page.getStartRouteOptions().pageName + " " + page.getStartRouteOptions().args);
    }

    @SuppressWarnings("deprecation")
    private static String extras(Bundle extras) {
        Map<String, Object> map = new java.util.TreeMap<>();
        if (extras != null) for (String key : extras.keySet()) map.put(key, extras.get(key));
        return map.toString();
    }

    /** Destroys every page, top first, as when the app's process ends. */
    public void destroyAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop().controller;
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user's answer to a permission prompt (the system's request page): the one told for each
     * permission, else Robolectric's granted or denied state. A plain refusal lets the page explain
     * itself next time; "never" does not.
     */
    private void answerPermissions(Activity caller, Intent prompt) {
        String[] permissions = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            String answer = permissionAnswers.get(permissions[i]);
            if ("grant".equals(answer)) shadowOf(app).grantPermissions(permissions[i]);
            results[i] = caller.checkSelfPermission(permissions[i]);
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted && !"never".equals(answer)) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], true);
            }
            out.accept("permission " + permissions[i] + " -> " + (granted ? "granted" : "never".equals(answer) ? "never" : "denied"));
        }
        shadowOf(caller).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The user resets the permission in the system settings and answers its next prompts so. */
    public void willAnswer(String permission, String answer) {
        permissionAnswers.put(permission, answer);
        shadowOf(app).denyPermissions(permission);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
    }

    /** Destroys a finishing page (the top one first) and gives its result to the page that started it. */
    private boolean finishTop() {
        Page page = stack.stream().filter(p -> p.controller.get().isFinishing()).findFirst().orElse(null);
        if (page == null) return false;
        boolean wasTop = page == stack.peek();
        stack.remove(page);
        Activity activity = page.controller.get();
        Intent result = shadowOf(activity).getResultIntent();
        out.accept("finished " + (activity instanceof IFlutterNativePage ? ((IFlutterNativePage) activity).getNativePageId()
                : activity.getClass().getName()) + " result " + shadowOf(activity).getResultCode()
                + (result == null ? "" : " " + (result.getData() == null ? "" : result.getData() + " ") + extras(result.getExtras())));
        page.controller.pause().stop().destroy();
        if (page.caller != null) {
            if (page.requestCode >= 0) {
                shadowOf(page.caller).receiveResult(page.intent, shadowOf(activity).getResultCode(), result);
            }
            if (wasTop) {
                stack.stream().filter(p -> p.controller.get() == page.caller).findFirst()
                        .ifPresent(p -> p.controller.resume());
            }
        }
        return true;
    }
}
