/*
 * Converts data between org.json values, Kotlin maps and lists, and Android Bundles, and streams a
 * file's bytes to a Flutter EventSink. jsonToMap and jsonToList call each other, so nested objects
 * and arrays become nested maps and lists. The three bundle builders choose a put method by
 * runtime type. Values whose type has no branch are logged and left out. The object holds no
 * state, so its calls need no order.
 */
package com.jalnelix.flutter.plugin

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

object BasePluginUtil {

    /**
     * Returns a new empty HashMap for null input. Nested JSONObject and JSONArray values are
     * replaced by jsonToMap and jsonToList results, so {"a":{"b":[1]}} becomes a map whose "a"
     * maps to a map holding "b" to the list [1].
     */
    fun jsonToMap(jsonObject: JSONObject?): MutableMap<String, Any> {
        jsonObject ?: return HashMap()
        val map = HashMap<String, Any>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = jsonObject.get(key)
            when (value) {
                is JSONObject -> {
                    value = jsonToMap(value)
                }
                is JSONArray -> {
                    value = jsonToList(value)
                }
            }
            // Keys whose value is JSONObject.NULL are left out entirely, so {"a":null,"b":1}
            // yields a map with only "b".
            if (value != null && value != JSONObject.NULL) {
                map[key] = value
            }
        }

        return map
    }

    /**
     * Unlike jsonToMap, this returns null rather than an empty collection when the input is null,
     * while an empty array gives an empty list. Element order is kept, and nested values are
     * converted through jsonToMap and jsonToList.
     */
    fun jsonToList(jsonArray: JSONArray?): MutableList<Any>? {
        jsonArray ?: return null
        val list = ArrayList<Any>()
        val length = jsonArray.length()
        for (i in 0 until length) {
            var value: Any? = jsonArray.get(i)
            when (value) {
                is JSONObject -> {
                    value = jsonToMap(value)
                }
                is JSONArray -> {
                    value = jsonToList(value)
                }
            }
            if (value != null) {
                list.add(value)
            }
        }
        return list
    }

    @JvmStatic
    fun mapToBundles(args: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        args ?: return bundle
        val set = args.keys
        for (key: String in set) {
            val v = args[key]
            // Branch order matters. Int, Long, Float, Double and String are all Serializable, so
            // they must be tested first to get typed puts. Booleans, maps and lists have no branch
            // of their own and fall into putSerializable only if their runtime type is
            // Serializable. A null value matches no branch and is only logged.
            when (v) {
                is Int -> {
                    bundle.putInt(key, v)
                }
                is Long -> {
                    bundle.putLong(key, v)
                }
                is Float -> {
                    bundle.putFloat(key, v)
                }
                is Double -> {
                    bundle.putDouble(key, v)
                }
                is String -> {
                    bundle.putString(key, v)
                }
                is Serializable -> {
                    bundle.putSerializable(key, v)
                }
                is Parcelable -> {
                    bundle.putParcelable(key, v)
                }
                else -> {
                    Log.e("mapToBundles", "unknown value:$v")
                }
            }
        }
        return bundle
    }

    /**
     * jsonBundle 转化
     */
    fun jsonToBundle(params: JSONObject?): Bundle {
        val bundle = Bundle()
        if (params != null && params.length() > 0) {
            val keys = params.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // opt gives the value as the JSONObject holds it, so nested JSONObject or
                // JSONArray values and JSONObject.NULL reach the else branch and are logged, not
                // stored.
                when (val value = params.opt(key)) {
                    is Int -> {
                        bundle.putInt(key, value)
                    }
                    is Long -> {
                        bundle.putLong(key, value)
                    }
                    is Float -> {
                        bundle.putFloat(key, value)
                    }
                    is Double -> {
                        bundle.putDouble(key, value)
                    }
                    is String -> {
                        bundle.putString(key, value)
                    }
                    is Boolean -> {
                        bundle.putBoolean(key, value)
                    }
                    else -> {
                        Log.e("mapToBundles", "unknown value:$value")
                    }
                }
            }
        }
        return bundle
    }
    /**
     * bundle 转化为map
     */
    fun bundleToMap(bundle: Bundle?): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // A null or empty bundle yields an empty map.
        if (bundle != null && bundle.size() > 0) {
            val keys = bundle.keySet()
            for (key in keys) {
                // Keys with a null value are stored as an empty string, not null, so a bundle
                // holding a=null gives {"a": ""}.
                if (bundle[key] != null) {
                    Log.e("key", bundle.get(key).toString())
                    val value = bundle.get(key)
                    map[key] = value
                } else
                    map[key] = ""
            }
        }
        return map
    }

    /**
     * Streams the file in chunks of at most 10240 bytes. For example, 25000 bytes arrive as 10240,
     * 10240 and 4520. Any exception, including a null file, ends the stream with an error instead
     * of endOfStream.
     */
    fun imageStream(file: File?,eventSink: EventChannel.EventSink) {
        //利用缓存
        var input : BufferedInputStream? = null
        try {
            // A missing or unreadable file makes this constructor throw, and the catch turns that
            // into eventSink.error with code "-1".
            val fileRead = FileInputStream(file)
            input = BufferedInputStream(fileRead)
            val size = 1024 * 10
            val buffer = ByteArray(size)

            while (true) {
                val count = input.read(buffer, 0, size)
                if (-1 != count) {
                    // A full chunk passes the buffer itself, which the next read reuses. A short
                    // read is copied into an array of exactly count bytes, so no stale tail bytes
                    // are sent.
                    if (count == size) {
                        eventSink.success(buffer)
                    } else {
                        val chunk = ByteArray(count)
                        System.arraycopy(buffer, 0, chunk, 0, count)
                        eventSink.success(chunk)
                    }
                } else
                    break
            }
            // Reached only after read returns -1, so endOfStream follows the last chunk and is
            // never sent after an error.
            eventSink.endOfStream()
        } catch (e: Exception) {
            eventSink.error("-1", e.message, null)
        } finally {
            // input stays null if opening the file failed, and then there is nothing to close. An
            // exception from close is ignored, so it cannot replace what was already sent to the
            // sink.
            if (null != input) {
                try {
                    input.close()
                } catch (e: Exception) {
                }
            }
        }
    }


    fun jsonToBundleExtend(params: JSONObject?): Bundle {
        val bundle = Bundle()
        // JSONUtil.unwrap turns the JSONObject into a Map, with nested objects and arrays as Maps
        // and Lists. A null params gives an empty map, so the bundle comes back empty.
        val value = if (JSONUtil.unwrap(params) != null) JSONUtil.unwrap(params) else HashMap<String, Any>()
        (value as Map<*, *>).entries.iterator().forEach {
            val key = it.key as String?
            when (val valueData = it.value) {
                is Int -> {
                    bundle.putInt(key, valueData)
                }
                is Long -> {
                    bundle.putLong(key, valueData)
                }
                is Float -> {
                    bundle.putFloat(key, valueData)
                }
                is Double -> {
                    bundle.putDouble(key, valueData)
                }
                is String -> {
                    bundle.putString(key, valueData)
                }
                is Boolean -> {
                    bundle.putBoolean(key, valueData)
                }
                is Map<*, *> -> {
                    // Nested maps and lists are copied into a HashMap or ArrayList so that
                    // putSerializable gets a Serializable container. Their own contents go in as
                    // they are, without conversion.
                    val mapValue = HashMap<Any?,Any?>()
                    mapValue.putAll(valueData)
                    bundle.putSerializable(key, mapValue)
                }
                is List<*> -> {
                    val listValue = ArrayList<Any?>()
                    listValue.addAll(valueData)
                    bundle.putSerializable(key, listValue)
                }
                else -> {
                    // JSONObject.NULL entries come out of unwrap as null and end here, logged with
                    // their key and skipped.
                    Log.e("BasePluginUtil", "=== unknown value : $key:${it.value}")
                }
            }
        }
        return bundle
    }
}
