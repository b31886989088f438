package com.dalreren.perftest

/**
 * The login statistics hook [com.heytap.login.yoli.LoginStatisticImpl] reports to: a login's
 * result code, its type and its end.
 */
interface LoginStatistic {
    fun recordLoginResult(result: Int)

    fun recordLoginType(loginType: String)

    fun onLoginFinished()
}
