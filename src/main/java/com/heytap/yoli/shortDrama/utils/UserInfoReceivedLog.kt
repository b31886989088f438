/*
 * Builds, on each invoke, a log message holding the user's token, or null.
 */
package com.heytap.yoli.shortDrama.utils

import com.dalreren.perftest.LoginUserInfo

private class UserInfoReceivedLog(private val userInfo: LoginUserInfo?) : () -> String {
    override fun invoke(): String = "userInfoBack:${userInfo?.token}"
}
