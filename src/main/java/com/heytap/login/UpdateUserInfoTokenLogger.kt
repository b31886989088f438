/*
 * Logs whether the manager's current user info token differs from the token captured at
 * construction. The comparison happens when invoke runs, not when the object is created.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.UserCenterInfo

internal class UpdateUserInfoTokenLogger(
    private val manager: LoginManager, private val info: UserCenterInfo
) : () -> Unit {
    override fun invoke() {
        Log.i(
            "LoginSDK.Login",
            "mUserInfo.token changed=${LoginManager.getUserInfoStatic(manager).token != info.token}"
        )
    }
}
