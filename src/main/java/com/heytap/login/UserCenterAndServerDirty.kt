/*
 * Stateless singleton that sets userCenterState to 0 and serverState to 1 on the given user info
 * and returns it.
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo

internal object UserCenterAndServerDirty : (LoginUserInfo) -> LoginUserInfo {
    override fun invoke(userInfo: LoginUserInfo): LoginUserInfo {
        userInfo.apply {
            userCenterState = 0
            serverState =
                1
        }
        return userInfo
    }
}
