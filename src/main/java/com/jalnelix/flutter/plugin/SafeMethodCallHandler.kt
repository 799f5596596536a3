/*
 * Wraps each Flutter method call so that it gets at most one reply and any exception becomes an
 * error reply. onMethodCall builds a SafeResult and then runs the subclass's onSafeMethodCall. In
 * that SafeResult, success, error and notImplemented pass on only the first reply.
 */
package com.jalnelix.flutter.plugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

abstract class SafeMethodCallHandler : MethodChannel.MethodCallHandler {

    class SafeResult(private val result: MethodChannel.Result) {

        /**
         * Set by the first reply, and once it is true later replies are dropped. getResult returns
         * the wrapped result, which does not check this flag.
         */
        var isReturn:Boolean = false
        fun getResult(): MethodChannel.Result {
            return result
        }

        fun success(result: Any?) {
            if (isReturn) {
                return
            }
            isReturn = true
            this.result.success(result)
        }

        fun error(errorCode: String?, errorMessage: String?, errorDetail: Any?) {
            if (isReturn) {
                return
            }
            isReturn = true
            this.result.error(errorCode, errorMessage, errorDetail)
        }

        fun notImplemented() {
            if (isReturn) {
                return
            }
            isReturn = true
            this.result.notImplemented()
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        val safeResult = SafeResult(result)
        try {
            onSafeMethodCall(methodCall, safeResult)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // If the handler already replied before throwing, SafeResult drops this error.
            safeResult.error("-1", throwable.message, null)
        }
    }

    @Throws(Exception::class)
    protected abstract fun onSafeMethodCall(methodCall: MethodCall, result: SafeResult)
}
