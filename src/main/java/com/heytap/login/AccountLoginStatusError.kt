/*
 * Function object used as an error handler for a login-status lookup: it reports false to the
 * status callback, then logs the throwable, which may be null.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log

internal class AccountLoginStatusError(private val callBack: LoginManager.StatusCallback) :
    (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        callBack.onResult(false)
        Log.e(
            "LoginSDK.Login",
            "getAccountLoginStatusAsync getUserInfoAsync doOnError ! error = $throwable"
        )
    }
}
