/*
 * Answers Flutter's "getBLEIsConnect" with 1 or 0 for a printer address given as "printerIp". The
 * answer is 1 only when the default Bluetooth adapter exists, is enabled, and getRemoteDevice
 * accepts the address. getRemoteDevice only checks the address format and does not connect, so the
 * answer does not depend on whether the printer is in range.
 */
package com.jalnelix.flutter.plugin.plugins

import android.bluetooth.BluetoothAdapter
import android.content.Context

import com.jalnelix.flutter.plugin.SafeMethodCallHandler

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class BluetoothPlugin : SafeMethodCallHandler() {
    override fun onSafeMethodCall(call: MethodCall, result: SafeMethodCallHandler.SafeResult) {
        if (call.method == "getBLEIsConnect") {
            // Any argument that is not a JSONObject gets error code "-1" and no 0/1 answer.
            if (call.arguments !is JSONObject) {
                result.error(
                        "-1",
                        "AppConfigPlugin channel argument is not JSONObject",
                        null
                )
                return
            }
            val arguments = call.arguments as JSONObject
            // A missing key gives an empty string, which getRemoteDevice rejects, so the answer
            // becomes 0.
            val printerIp = arguments.optString("printerIp")
            // null on devices without Bluetooth
            val mAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            // Checking for null first keeps isEnabled from being called on a device that has no
            // adapter.
            if (mAdapter != null && mAdapter.isEnabled) {
                try {
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printerIp)
                    result.success(1)
                } catch (e: Exception){
                    result.success(0)
                    e.printStackTrace()
                }
            } else {
                // A missing or switched-off adapter also counts as not connected, with no error
                // sent.
                result.success(0)
            }
        } else {
            result.notImplemented()
        }
    }

    companion object {
        private const val CHANNEL_NAME = "vd_native_ble_channel"
        private lateinit var context: Context
        private lateinit var sChannel: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            context = register.activeContext()
            sChannel = MethodChannel(
                    register.messenger(),
                    CHANNEL_NAME,
                    JSONMethodCodec.INSTANCE
            )
            sChannel.setMethodCallHandler(BluetoothPlugin())
        }
    }
}
