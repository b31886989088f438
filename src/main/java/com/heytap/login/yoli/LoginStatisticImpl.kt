package com.heytap.login.yoli

import com.dalreren.perftest.xb2
import kotlin.LazyThreadSafetyMode

class LoginStatisticImpl private constructor() {
    companion object {
        val instance: LoginStatisticImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginStatisticImpl()
        }

        /**
         * Nullable hook; every record call is a no-op until something assigns it.
         */
        @JvmStatic
        var statistic: xb2? = null

    }

    /**
     * 记录登录类型
     */
    fun recordLoginType(loginType: String) {
        statistic?.c(loginType)
    }

    fun onLoginFinished() {
        statistic?.d()
    }

    fun recordLoginResult(result: Int) {
        statistic?.b(result)
    }
}
