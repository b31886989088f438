/*
 * Stateless singleton that sets serverState to 1 on the given user info and returns the same
 * instance.
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo

internal object ServerSessionExpiredReset : (LoginUserInfo) -> LoginUserInfo {
    override fun invoke(userInfo: LoginUserInfo): LoginUserInfo {
        userInfo.serverState = 1
        return userInfo
    }
}
