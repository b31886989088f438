package com.dalreren.perftest

/**
 * The login statistics hook [com.heytap.login.yoli.LoginStatisticImpl] reports to: a login's
 * result code, its type and its end.
 */
interface xb2 {
    fun b(result: Int)

    fun c(loginType: String)

    fun d()
}
