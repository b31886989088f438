/*
 * Rewrites requests for a logged-in user. updateRequest overrides the base interceptor's hook,
 * appends the user's feedssession and session as query parameters, and returns a rebuilt request.
 */
package com.heytap.login.webservice

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.LoginUserInfo

import okhttp3.HttpUrl
import okhttp3.Request

internal class SessionLoginInterceptor : BaseWebLoginInterceptor() {

    private val TAG = "SessionLoginInterceptor"

    override fun updateRequest(userInfo: LoginUserInfo, request: Request): Request {
        //SessionLoginInterceptor中讲通过query部分携带session和feedssession

        val url: HttpUrl = request.url().newBuilder()
            .addQueryParameter("feedssession", userInfo.feedSession)
            .addQueryParameter("session", userInfo.session).build()
        // 日志中不输出携带session的query部分
        Log.i(TAG, "updateRequest, url = ${url.newBuilder().query(null).build()}")
        // Request is immutable, so a copy with the new URL is returned; addQueryParameter appends,
        // so same-name parameters already present stay.
        return request.newBuilder().url(url).build()
    }
}
