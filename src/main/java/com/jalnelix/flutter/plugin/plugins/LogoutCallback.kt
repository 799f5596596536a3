package com.jalnelix.flutter.plugin.plugins

import android.util.Log

import com.fenvolin.jalbelor.account.api.ILogoutCallback
import com.fenvolin.jalbelor.account.api.IUnitAccountService
import com.jalnelix.flutter.plugin.SafeMethodCallHandler

/**
 * Ends a logout that AccountPlugin started: once the session is over, the account kept on the
 * device is forgotten too. Dart's call is answered either way.
 */
class LogoutCallback(private val service: IUnitAccountService, private val result: SafeMethodCallHandler.SafeResult) : ILogoutCallback {
    override fun onLogoutSuccess() {
        service.clearAccountInfo()
        result.success(null)
    }

    override fun onLogoutFail(message: String?) {
        Log.e("AccountPlugin", "logout failed: $message")
        result.error("-1", message, null)
    }
}
