/*
 * Recursively converts org.json objects and arrays into plain HashMaps and ArrayLists. jsonToMap
 * and jsonToList call each other for nested values, so nesting of any depth becomes nested Java
 * collections.
 */
package com.fenvolin.jalbelor.flutter.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Map<String,Object> jsonToMap(JSONObject json) throws JSONException {
        // A null input yields null, while an empty object yields an empty map.
        if(json == null){
            return null;
        }
        Map<String, Object> retMap = new HashMap<>();
        // The catch also covers JSONException, so a failure part way through returns the entries
        // collected so far instead of throwing.
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    value = jsonToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = jsonToList((JSONArray) value);
                }
                // Keys whose value is JSON null are dropped: {"a":null,"b":1} becomes a map
                // holding only b.
                if (value != null && value != JSONObject.NULL) {
                    retMap.put(key, value);
                }
            }
        }catch (Exception e){
            // to do nothing
        }
        return retMap;
    }

    public static List<Object> jsonToList(JSONArray jsonArray) throws JSONException {
        if(jsonArray == null){
            return null;
        }
        List<Object> list = new ArrayList<>();
        try {
            int size = jsonArray.length();
            for (int index = 0; index < size; index++) {
                Object value = jsonArray.get(index);
                if (value instanceof JSONArray) {
                    value = jsonToList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = jsonToMap((JSONObject) value);
                }
                // Only a Java null is skipped here. JSONObject.NULL elements stay in the list,
                // unlike the null values that jsonToMap drops.
                if (value != null) {
                    list.add(value);
                }
            }
        }catch (Exception e){
            // to do nothing
        }
        return list;
    }
}
