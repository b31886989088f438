/*
 * Function object that maps a LoginUserInfo to the SingleSource returned by
 * LoginManager.forceUpdateUserInfoStatic, passing the held manager and the incoming user info
 * through unchanged.
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.SingleSource

internal class ForceUpdateMapper(private val manager: LoginManager) :
    (LoginUserInfo) -> SingleSource<out LoginUserInfo> {
    override fun invoke(userInfo: LoginUserInfo): SingleSource<out LoginUserInfo> {
        return LoginManager.forceUpdateUserInfoStatic(manager, userInfo)
    }
}
