/*
 * Function object that ignores its input and returns a new user info produced by the persistence's
 * createUserInfo().
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo

internal class LogoutUserInfoFactory(private val manager: LoginManager) :
    (LoginUserInfo) -> LoginUserInfo {
    override fun invoke(
        userInfo: LoginUserInfo
    ): LoginUserInfo {
        return LoginManager.getPersistence(manager).createUserInfo()
    }
}
