/*
 * Saves a user info on logout: it first sets it as the manager's current user info, then writes it
 * through the manager's persistence.
 */
package com.heytap.login

import com.dalreren.perftest.LoginUserInfo

internal class LogoutPersistSaver(private val manager: LoginManager) :
    (LoginUserInfo) -> Unit {
    override fun invoke(userInfo: LoginUserInfo) {
        LoginManager.setUserInfoStatic(manager, userInfo)
        LoginManager.getPersistence(manager).setUserInfo(userInfo)
    }
}
