/*
 * Bridges a BooleanCallback into a SingleEmitter: each callback result is logged and emitted as a
 * success.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.BooleanCallback
import com.dalreren.perftest.SingleEmitter

class RefreshTokenCallback(
    private val emitter: SingleEmitter<Boolean>
) : BooleanCallback {
    override fun callback(allow: Boolean) {
        Log.i("LoginSDK.Login", "refreshToken success:$allow")
        // A false result is a successful emission, not an error.
        emitter.onSuccess(allow)
    }
}
