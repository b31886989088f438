/*
 * OkHttp interceptor base that settles on a LoginUserInfo before each request proceeds, then hands
 * it to a subclass through updateRequest to rewrite the request. The in-memory user info is reused
 * when its cached states qualify, or when config allows non-blocking and the URL asks for it.
 * Otherwise, and whenever config forces blocking, the manager's blocking fetch runs.
 */
package com.heytap.login.webservice

import com.heytap.browser.common.log.Log
import com.heytap.login.LoginManager
import com.dalreren.perftest.LogTagHelper
import com.dalreren.perftest.LoginUserInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class BaseWebLoginInterceptor : Interceptor {
    private val TAG = LogTagHelper.buildTag("BaseWebLoginInterceptor")

    override fun intercept(chain: Interceptor.Chain): Response {
        // Kept lazy so the blocking fetch runs only on branches that need it; each fetch clears
        // the force-refresh flag, so a pending forced refresh is consumed once.
        val call = { LoginManager.manager.blockingGetUserInfo()
            .also { LoginManager.manager.setForceRefresh(false) }
           }

        val request = chain.request()
        val userInfo: LoginUserInfo = if (!LoginManager.manager.config.isForceLoginInterceptorBlock) {
            LoginManager.manager.userInfoFromMem?.let {
                val isInterceptorBlockingLogin = LoginManager.manager.isForceRefresh()
                val allowNonblocking = LoginManager.manager.config.isNonBlocking
                val hasValidCache = if (isUserCenterStateNonblocking(it.userCenterState) && it.serverState == 2 && !isInterceptorBlockingLogin) {
                    true
                } else {
                    false
                }
                // Example: config non-blocking true, no valid cache, URL "?login_nonblocking=true"
                // sends the cached info as is; without the parameter it defaults to "false" and
                // the call blocks.
                var paramNonblocking = request.url().queryParameter("login_nonblocking") ?: "false"
                if (hasValidCache || !allowNonblocking) {
                    paramNonblocking = "false"
                }

                Log.i(TAG,"intercept: userCenterState = ${it.userCenterState}, serverState = ${it.serverState}, "
                        + "isInterceptorBlockingLogin= ${isInterceptorBlockingLogin}, hasValidCache= ${hasValidCache}, "
                        + "allowNonblocking= ${allowNonblocking}, paramNonblocking= ${paramNonblocking}")

                if (hasValidCache || allowNonblocking && "true" == paramNonblocking) {
                    it
                } else {
                    call()
                }
            } ?: call()


        } else {
            call()
        }

        return chain.proceed(updateRequest(userInfo, request))
    }

    abstract fun updateRequest(result: LoginUserInfo, request: Request): Request

    private fun isUserCenterStateNonblocking(userCenterState: Int): Boolean {
        return userCenterState == 3
                || userCenterState == 2
                || userCenterState == 4
    }
}
