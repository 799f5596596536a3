/*
 * Copies every key and value of a Bundle into either a fastjson JSONObject or a HashMap. Values
 * are stored as the same objects the bundle returns, without conversion.
 */
package com.fenvolin.jalbelor.flutter.utils;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BundleUtils {
    /**
     * Returns null, not an empty object, for a null or empty bundle, so callers must check before
     * use.
     */
    public static JSONObject bundleToFastJsonObj(Bundle bundle){
        JSONObject jsonObject = null;
        if(bundle != null && bundle.size() > 0){
            jsonObject = new com.alibaba.fastjson.JSONObject();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                jsonObject.put(key, bundle.get(key));
            }
        }
        return jsonObject;
    }

    /**
     * Unlike bundleToFastJsonObj, this always returns a new HashMap, which is empty for a null or
     * empty bundle.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle){
        Map<String, Object> map = new HashMap<>();
        if(bundle != null && bundle.size() > 0){
            Set<String> keys = bundle.keySet();
            for (String key : keys){
                map.put(key,bundle.get(key));
            }
        }
        return map;
    }
}
