/*
 * Updates a user info's states after the user center has expired. When needRefreshToken is false,
 * userCenterState is simply set to 2.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.LoginUserInfo

internal class UserCenterExpiredAction(
    private val needRefreshToken: Boolean, private val manager: LoginManager
) : (LoginUserInfo) -> LoginUserInfo {
    override fun invoke(userInfo: LoginUserInfo): LoginUserInfo {
        // blockingGet blocks the calling thread until verifyUserCenterStatic emits. An error
        // becomes false through onErrorReturnItem.
        if (needRefreshToken) {
            val allow =
                LoginManager.verifyUserCenterStatic(manager, userInfo)
                    .onErrorReturnItem(false).blockingGet()
            Log.i(
                "LoginSDK.Login",
                "userCenterExpired refreshToken $allow"
            )
            // Example: the verify call fails, so allow is false, userCenterState becomes 4 and
            // serverState becomes 0. If allow is true, only userCenterState changes, to 2.
            if (allow) {
                userInfo.userCenterState =
                    2
            } else {
                userInfo.userCenterState =
                    4
                userInfo.serverState =
                    0
            }
        } else {
            userInfo.userCenterState = 2
        }
        return userInfo
    }
}
