/*
 * Receives Dart error reports over the "vd_error_plugin" method channel and passes them to the
 * crash reporter. registerWith builds the channel, installs a handler bound to the registrar's
 * context and then calls initShadowBugly. onSafeMethodCall unpacks the "onDartError" detail map,
 * flattens its pageInfo into string parameters and turns the triggerSource code into a name. It
 * then hands everything to reportToShadowBugly, which drops errors flagged as already reported.
 * The channel lives in a static field, so each registerWith replaces it.
 */
package com.jalnelix.flutter.plugin.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalnelix.flutter.plugin.SafeMethodCallHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter异常捕获插件
 *
 */
public class ErrorPlugin extends SafeMethodCallHandler {
    private static final String CHANNEL_NAME = "vd_error_plugin";
    private static Logger logger = LoggerFactory.getLogger("FlutterReport");
    private static MethodChannel sChannel;
    private final Context context;

    public ErrorPlugin(Context context) {
        this.context = context;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        sChannel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        sChannel.setMethodCallHandler(new ErrorPlugin(registrar.context()));
        initShadowBugly(registrar);
    }

    private static void initShadowBugly(PluginRegistry.Registrar registrar) {
    }

    @Override
    protected void onSafeMethodCall(MethodCall call, SafeResult result) {
        // Only "onDartError" is handled; any other method name gets notImplemented.
        switch (call.method) {
            case "onDartError":
                // Arguments are cast directly, so a missing "detail" map or a value of another
                // type throws here before anything is reported.
                HashMap args = (HashMap) call.arguments;
                HashMap detail = (HashMap) args.get("detail");
                String type = (String) detail.get("type");
                String error = (String) detail.get("error");
                String stack = (String) detail.get("stack");
                // Concatenation turns any value into text: a numeric 1 becomes "1" and a null
                // becomes "null".
                String triggerSource = "" + detail.get("triggerSource");
                Boolean isAppearBefore = (Boolean) detail.get("isAppearBefore");
                HashMap page = (HashMap) detail.get("pageInfo");
                String errorPage = page != null ? (String) page.get("key") : "";
                Map<String, String> extraParams = new HashMap<>();

                // Each pageInfo entry is copied as a string, with non-string values passed through
                // toString and nulls stored as "". For example, {"key":"home","index":2} yields
                // key=home and index=2.
                if (page != null) {
                    for (Object key : page.keySet()) {
                        Object value = page.get(key);
                        if (value instanceof String) {
                            extraParams.put((String) key, (String) value);
                        } else {
                            extraParams.put((String) key, value == null ? "" : value.toString());
                        }
                    }
                }
                // Codes 1, 2 and 3 become zoneError, frameworkError and buildError, and any other
                // value is kept as its text, so 4 stays "4". This put runs after the pageInfo
                // copy, so it overrides a pageInfo entry of the same name.
                extraParams.put("triggerSource", "1".equals(triggerSource) ? "zoneError" : "2".equals(triggerSource) ? "frameworkError" : "3".equals(triggerSource) ? "buildError" : triggerSource);

                reportToShadowBugly(type, error, stack, extraParams, isAppearBefore);
                // The reply is success with null once the report has been handed off, whether it
                // was posted or skipped.
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Returns true only when the FLAG_DEBUGGABLE bit is set; a null info or any exception reads as
     * false.
     */
    private static boolean isDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }


    private static void reportToShadowBugly(String title, String error, String stack, Map<String, String> extraParams, Boolean isAppearBefore) {
        // 已上报过的异常不再重复上报
        if (isAppearBefore == Boolean.TRUE) {
            return;
        }
        try {
            Log.e("ShadowBugly", "reportToShadowBugly extraParams:" + extraParams);
            // Any throwable from logging or posting is swallowed, so a failed report never reaches
            // the channel reply.
            CrashReport.postException(5, title, error, stack, extraParams);
        } catch (Throwable e) {

        }
    }

}
