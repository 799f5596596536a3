// Stand-in for the Flutter engine's JSONUtil: converts between org.json values and plain Java values.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONUtil {
    private JSONUtil() {}

    /** JSONObject to Map, JSONArray to List, JSONObject.NULL to null; other values as they are. */
    public static Object unwrap(Object o) {
        if (JSONObject.NULL.equals(o) || o == null) {
            return null;
        }
        if (o instanceof JSONArray) {
            JSONArray array = (JSONArray) o;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        if (o instanceof JSONObject) {
            JSONObject object = (JSONObject) o;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.opt(key)));
            }
            return map;
        }
        // Other types come back unchanged in this stub; Flutter's JSONUtil returns null for a type
        // it does not list.
        return o;
    }

    /** Map to JSONObject, Collection or array to JSONArray, null to JSONObject.NULL. */
    public static Object wrap(Object o) {
        if (o == null) {
            return JSONObject.NULL;
        }
        if (o instanceof JSONArray || o instanceof JSONObject || o.equals(JSONObject.NULL)) {
            return o;
        }
        if (o instanceof Collection) {
            JSONArray result = new JSONArray();
            for (Object e : (Collection<?>) o) {
                result.put(wrap(e));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            JSONArray result = new JSONArray();
            int length = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < length; i++) {
                result.put(wrap(java.lang.reflect.Array.get(o, i)));
            }
            return result;
        }
        if (o instanceof Map) {
            JSONObject result = new JSONObject();
            try {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                    result.put((String) entry.getKey(), wrap(entry.getValue()));
                }
            } catch (Exception e) {
                return null;
            }
            return result;
        }
        if (o instanceof Boolean || o instanceof Byte || o instanceof Character || o instanceof Double
                || o instanceof Float || o instanceof Integer || o instanceof Long || o instanceof Short
                || o instanceof String) {
            return o;
        }
        // Any other value becomes its toString() here; Flutter's JSONUtil does this only for
        // classes in java.* packages and gives null for the rest.
        return o.toString();
    }
}
