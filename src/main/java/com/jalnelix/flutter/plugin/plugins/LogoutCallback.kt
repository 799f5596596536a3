package com.jalnelix.flutter.plugin.plugins

import android.util.Log

import com.fenvolin.jalbelor.account.api.ILogoutCallback
import com.fenvolin.jalbelor.account.api.IUnitAccountService

/**
 * Ends a logout that AccountPlugin started: once the session is over, the account kept on the
 * device is forgotten too.
 */
class LogoutCallback(private val service: IUnitAccountService) : ILogoutCallback {
    override fun onLogoutSuccess() {
        service.clearAccountInfo()
    }

    override fun onLogoutFail(message: String?) {
        Log.e("AccountPlugin", "logout failed: $message")
    }
}
