package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.StatProxy
import org.json.JSONObject

/**
 * The common parameters every statistics event carries (StatProxy.setCommonParams): whether a user
 * is signed in and who, as the last login callback told.
 */
object StatisticManager {

    @Volatile
    private var userInfo: LoginUserInfo? = null

    fun getCommonParams(): JSONObject {
        val user = userInfo
        val hasLogin = user != null && user.token.isNotEmpty()
        val params = JSONObject()
        params.put("isLogin", if (hasLogin) "1" else "0")
        params.put("uid", if (hasLogin && user!!.uid.isNotEmpty()) user.uid else "-1")
        return params
    }

    /**
     * Keeps the user of a login callback (null: signed out) and sends the common parameters again.
     */
    fun setUserInfo(info: LoginUserInfo?) {
        userInfo = info
        StatProxy.setCommonParams(getCommonParams())
    }
}
