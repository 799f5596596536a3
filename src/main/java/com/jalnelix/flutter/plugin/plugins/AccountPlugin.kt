/*
 * Answers Flutter account queries on a JSON-codec channel: starting a logout through the unit
 * account service, reading five stored account strings, and reporting whether the account is a
 * sub-account. registerWith has to run first, because it stores the active context, creates the
 * channel and installs a new AccountPlugin as its handler. Calls arrive through
 * SafeMethodCallHandler as onSafeMethodCall with a SafeResult, and each branch answers through
 * that result exactly once.
 */
package com.jalnelix.flutter.plugin.plugins

import android.content.Context

import com.fenvolin.jalbelor.account.api.IUnitAccountService
import com.fenvolin.jalbelor.framework.SharedStorage
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import com.qualator.framework.Framework

import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class AccountPlugin : SafeMethodCallHandler() {
    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            "logout" -> {
                // The service is looked up by its name at call time, and the cast throws if that
                // name is bound to some other type.
                val service =
                        Framework.service("unitAccount_service") as IUnitAccountService
                // The reply comes from LogoutCallback, once the service tells how the logout ended.
                service.startLogout(LogoutCallback(service, result))
            }
            "getAccountInfo" -> {
                // Every key falls back to an empty string, so Flutter always gets all five
                // entries. A user who never signed in gets userId "" and not null.
                val userId = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString(
                    "sp_key_unit_account_userId",
                    ""
                )
                val shopId = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString(
                    "sp_key_unit_account_shopId",
                    ""
                )
                val duId = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString(
                    "sp_key_unit_account_duId",
                    ""
                )
                val token = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString(
                    "sp_key_unit_account_token",
                    ""
                )
                val uss = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString(
                    "sp_key_unit_account_uss",
                    ""
                )
                // The map key is "duid" in lower case even though the variable is duId, and
                // Flutter has to use the key as it is written.
                result.success(
                    mapOf(
                        "userId" to userId,
                        "shopId" to shopId,
                        "duid" to duId,
                        "token" to token,
                        "uss" to uss
                    )
                )
            }
            "isSubAccount" -> {//判断是否是子账号
                val service =
                        Framework.service("unitAccount_service") as IUnitAccountService
                // Answered synchronously from the service's current state, unlike logout, which
                // replies later.
                result.success(service.isSubAccount)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Internal, so other classes in the module can read it. Reading it before registerWith has
         * run throws UninitializedPropertyAccessException.
         */
        internal lateinit var context: Context
        private const val CHANNEL_NAME = "vd_native_account_channel"
        private lateinit var sChannel: MethodChannel

        @JvmStatic
        fun registerWith(register: PluginRegistry.Registrar) {
            // Each registration replaces the stored context and channel with those of the latest
            // registrar.
            context = register.activeContext()
            sChannel = MethodChannel(
                register.messenger(),
                CHANNEL_NAME,
                JSONMethodCodec.INSTANCE
            )
            sChannel.setMethodCallHandler(AccountPlugin())
        }
    }
}
