/*
 * Gives Flutter a string key-value store over a JSON method channel, kept in Android
 * SharedPreferences files chosen by module name. registerWith must run first: it saves the active
 * context and installs a new StoragePlugin as the handler, so getSharedStorage can open files
 * through WDPreferenceUtils. Each call reads its file name and key from the JSONObject arguments
 * and answers through SafeResult.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class StoragePlugin : SafeMethodCallHandler() {

    /**
     * An empty moduleName maps to the "Flutter" file, so calls that name no module share one
     * default store.
     */
    private fun getSharedStorage(moduleName: String = ""): SharedPreferences {
        return if (moduleName.isEmpty()) {
            WDPreferenceUtils.getSharedPreference(context, "Flutter")
        } else {
            WDPreferenceUtils.getSharedPreference(context, moduleName)
        }
    }

    companion object {
        private const val CHANNEL_NAME = "vd_native_storage_channel"
        /**
         * Both lateinit fields stay unset until registerWith runs, and reading them earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sChannel: MethodChannel
        private lateinit var context: Context

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            context = register.activeContext()
            // JSONMethodCodec decodes arguments into a JSONObject, which is the type
            // onSafeMethodCall checks for.
            sChannel = MethodChannel(register.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(StoragePlugin())
        }
    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        if (call.arguments !is JSONObject) {
            result.error("-1", "StoragePlugin channel argument is not JSONObject", null)
            return
        }
        val args = (call.arguments as JSONObject)
        when (call.method) {
            "setStorage" -> {
                // JSONObject.get throws if a name is absent, and each cast throws if the value is
                // not a String, so key, value and moduleName must all be sent.
                val key = args.get("key") as String
                val value = args.get("value") as String
                val moduleName = args.get("moduleName") as String
                // Empty values are rejected, so an empty string is never written by this branch.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    result.error("-1", "key or value is empty", null)
                    return
                }
                val sharedStorage = getSharedStorage(moduleName)
                val editor = sharedStorage.edit()
                editor.putString(key, value)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so success is reported before the write is persisted.
                editor.apply()
                result.success(null)
            }

            "getStorage" -> {
                val moduleName = args.get("moduleName") as String
                val key = args.get("key") as String
                val sharedStorage = getSharedStorage(moduleName)
                // A missing key yields "". Since setStorage never stores an empty value, "" means
                // the key is absent.
                val value = sharedStorage.getString(key, "")
                result.success(value)
            }

            "getStorageValue" -> {
                val moduleName = args.get("moduleName") as String
                val key = args.get("key") as String
                // Does the same lookup as getStorage.
                result.success(getSharedStorage(moduleName).getString(key, ""))
            }

            "removeStorage" -> {
                val key = args.get("key") as String
                if (TextUtils.isEmpty(key)) {
                    result.error("-1", "key is empty", null)
                    return
                }
                // Removes from the file of moduleName, as setStorage stored it; none is the
                // default "Flutter" file.
                val sharedStorage = getSharedStorage(args.optString("moduleName"))
                val editor = sharedStorage.edit()
                editor.remove(key)
                editor.apply()
                result.success(null)
            }

            "clearStorage" -> {
                // Clears only the default "Flutter" file, and files named by a module keep their
                // entries.
                val sharedStorage = getSharedStorage()
                val editor = sharedStorage.edit()
                editor.clear()
                editor.apply()
                result.success(null)
            }

            else -> {
                result.notImplemented()
            }
        }
    }
}
