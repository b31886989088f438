/*
 * Singleton that forwards login statistics to the shared statistic hook, silently dropping each
 * event while no hook is set.
 */
package com.heytap.login.yoli

import com.dalreren.perftest.LoginStatistic
import kotlin.LazyThreadSafetyMode

class LoginStatisticImpl private constructor() {
    companion object {
        val instance: LoginStatisticImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginStatisticImpl()
        }

        /**
         * Exposed to Java as a static accessor.
         */
        @JvmStatic
        var statistic: LoginStatistic? = null

    }

    /**
     * 记录登录类型
     */
    fun recordLoginType(loginType: String) {
        statistic?.recordLoginType(loginType)
    }

    fun onLoginFinished() {
        statistic?.onLoginFinished()
    }

    fun recordLoginResult(result: Int) {
        statistic?.recordLoginResult(result)
    }
}
