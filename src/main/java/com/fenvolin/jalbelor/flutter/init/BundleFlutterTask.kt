/*
 * Runs as a startup init task that gives the NVR library a listener through which it reaches
 * Flutter. Named messages are forwarded through MessagePlugin. Fragment requests are answered with
 * a FlutterContainerFragment routed by alias. Broadcast receiver setup and teardown go to one
 * FlutterBroadcastHelper held inside the listener.
 */
package com.fenvolin.jalbelor.flutter.init

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvolin.jalbelor.flutter.FlutterContainerFragment
import com.jalnelix.android.lib.nvr.NVRApp
import com.jalnelix.android.lib.nvr.flutter.HKVideoFlutterListener
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper
import com.jalnelix.flutter.plugin.plugins.MessagePlugin
import com.qualator.framework.init.InitTask
import org.json.JSONObject

class BundleFlutterTask : InitTask() {
    override fun execute(taskRuntime: InitTask.TaskRuntime) {
        NVRApp.initHKFlutter(object : HKVideoFlutterListener {
            override fun sendMessageToFlutter(messageName: String, params: Map<String, Any>) {
                MessagePlugin.sendMessageToFlutter(messageName, params)
            }

            // One helper per listener, shared by the three receiver methods, so unRegisterReceiver
            // works on the same helper that registered.
            val flutterBroadcastHelper = FlutterBroadcastHelper()
            override fun createFlutterFragment(context: Context, aliasName: String, params: Bundle): Fragment {
                // The alias becomes the route, and the bundle becomes the fragment's arguments;
                // the context is not used.
                return FlutterContainerFragment.Builder().route(FlutterRouteOptions.Builder(aliasName).build()).arguments(params).build()
            }

            override fun registerReceiver(context: Context, callback: ((action: String?, params: JSONObject?) -> Unit)) {
                flutterBroadcastHelper.registerReceiver(context, callback)
            }

            override fun registerReceiverForFlutter(context: Context) {
                flutterBroadcastHelper.registerReceiverForFlutter(context)
            }

            override fun unRegisterReceiver(context: Context) {
                flutterBroadcastHelper.unRegisterReceiver(context)
            }


        })
    }

}
