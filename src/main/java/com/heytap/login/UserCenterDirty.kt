/*
 * Stateless singleton that sets only userCenterState to 0, leaving serverState untouched, and
 * returns the same instance.
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo

internal object UserCenterDirty : (LoginUserInfo) -> LoginUserInfo {
    override fun invoke(userInfo: LoginUserInfo): LoginUserInfo {
        userInfo.apply { userCenterState = 0 }
        return userInfo
    }
}
