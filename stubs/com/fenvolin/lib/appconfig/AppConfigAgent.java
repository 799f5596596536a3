// Stand-in for the maker's remote-config client (AppConfigAgent): the app config is a JSON object the
// host sets (the remote config server is not rebuilt); values are read by their key path.
package com.fenvolin.lib.appconfig;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigAgent {
    private static JSONObject config = new JSONObject();

    public static void setConfig(String json) throws JSONException {
        config = new JSONObject(json);
    }

    /** The value at path as text, or null when the path names nothing. */
    public static String getConfigParams(Context context, String... path) {
        Object node = config;
        for (String key : path) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node == null || node == JSONObject.NULL ? null : node.toString();
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String[] path) {
        String value = getConfigParams(context, path);
        return value == null ? defaultValue : value;
    }
}
