// Stand-in for the NVR video module's HKVideoFlutterListener: what that module asks of the Flutter module.
package com.jalnelix.android.lib.nvr.flutter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

import java.util.Map;

public interface HKVideoFlutterListener {
    void sendMessageToFlutter(String messageName, Map<String, Object> params);

    Fragment createFlutterFragment(Context context, String aliasName, Bundle params);

    void registerReceiver(Context context, Function2<String, JSONObject, Unit> callback);

    void registerReceiverForFlutter(Context context);

    void unRegisterReceiver(Context context);
}
