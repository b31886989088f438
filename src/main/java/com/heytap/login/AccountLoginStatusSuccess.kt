/*
 * Function object that forwards the isLogin flag of a received UserCenterInfo to the status
 * callback unchanged.
 */
package com.heytap.login

import com.dalreren.perftest.UserCenterInfo

/**
 * A logged-out result reaches the callback as false, the same value the error path reports.
 */
internal class AccountLoginStatusSuccess(private val callBack: LoginManager.StatusCallback) :
    (UserCenterInfo) -> Unit {
    override fun invoke(userCenterInfo: UserCenterInfo) {
        callBack.onResult(userCenterInfo.isLogin)
    }
}
