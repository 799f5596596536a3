/*
 * Listens for a local broadcast whose "flutter_data" extra carries a JSON string with a "name" and
 * a "params" object. Each message goes either to a Kotlin callback or on to Flutter through
 * MessagePlugin.sendMessageToFlutter. Both register methods write the single flutterReceiver
 * field, so only the most recently registered receiver is kept, and unRegisterReceiver removes
 * just that one.
 */
package com.jalnelix.flutter.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.jalnelix.flutter.plugin.plugins.MessagePlugin
import com.qualator.framework.annotation.Export
import org.json.JSONObject

@Export
class FlutterBroadcastHelper {
    private var flutterReceiver: BroadcastReceiver? = null

    /**
     * 注册原生消息监听
     */
    fun registerReceiver(context: Context, callback: (name: String, params: JSONObject) -> Unit) {
        flutterReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing extra is read as "{}", which gives an empty name and empty params
                // rather than an error.
                val flutterData = intent?.getStringExtra("flutter_data") ?: "{}"
                try {
                    Log.e("FlutterBroadcast","callback= $flutterData")
                    val json = JSONObject(flutterData)
                    val name = json.optString("name") ?: ""
                    val params = json.optJSONObject("params") ?: JSONObject()
                    callback(name, params)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Malformed JSON still reaches the callback, with the name "json error" and
                    // empty params, so the caller can tell that parsing failed.
                    callback("json error", JSONObject())
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.jalbelor.fenvolin.action.flutter")
        WDLocalBroadcastUitl.registerReceiver(context, flutterReceiver, intentFilter)
    }

    /**
     * 注册 receiver using for flutter.可拿数据减少封装
     */
    fun registerReceiverForFlutter(context: Context) {
        flutterReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val flutterData = intent?.getStringExtra("flutter_data") ?: "{}"
                try {
                    Log.e("FlutterBroadcast","callback= $flutterData")
                    val json = JSONObject(flutterData)
                    val name = json.optString("name") ?: ""
                    val params = json.optJSONObject("params") ?: JSONObject()
                    // params is turned into a plain map by BasePluginUtil.jsonToMap before
                    // sending. If parsing fails, nothing is sent to Flutter.
                    MessagePlugin.sendMessageToFlutter(name, BasePluginUtil.jsonToMap(params))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.jalbelor.fenvolin.action.flutter")
        WDLocalBroadcastUitl.registerReceiver(context, flutterReceiver, intentFilter)
    }

    /**
     * 卸载本地广播接收
     */
    fun unRegisterReceiver(context: Context) {
        WDLocalBroadcastUitl.unregisterReceiver(context, flutterReceiver)
    }
}
