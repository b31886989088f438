/*
 * This OkHttp interceptor adds four query params to each outgoing request when the URL lacks them
 * or has them empty: the login session, the open id as feedssession, the personalized switch flag
 * and the basic function mode flag. Existing params are read by parsing the URL string with
 * Android's Uri, and the new URL is built from the request's own HttpUrl builder. The request then
 * proceeds with only its URL replaced.
 */
package com.dalreren.perftest

import android.net.Uri
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SessionInterceptor : Interceptor {

    companion object {
        private const val SESSION_PARAM = "session"
        private const val FEEDS_SESSION_PARAM = "feedssession"
        private const val PERSONALIZED_SWITCH_PARAM = "personalizedSwitch"
        private const val ON = "1"
        private const val OFF = "0"
        private const val BASIC_FUNCTION_MODE_PARAM = "basicFunctionMode"
        private const val BASIC_ON = "1"
        private const val BASIC_OFF = "0"
    }

    private fun getLoginSession(): String {
        // If the login service or current user is absent, an empty session is added rather than
        // the param being skipped.
        return ServiceLocator.getService(IUniformLoginService::class.java)?.getCurrentUser()?.session ?: ""
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originUrl = request.url().toString()
        val sessionValue = getLoginSession()
        val feedSessionValue = ServiceLocator.getService(IUniformLoginService::class.java)?.getOpenId() ?: ""

        val newUrlBuilder: HttpUrl.Builder = request.url().newBuilder()
        val defaultUri = Uri.parse(originUrl)
        val sessionParam = defaultUri.getQueryParameter(SESSION_PARAM)
        // 如果url中没有session, 添加登录态的session
        if (sessionParam.isNullOrEmpty()) {
            newUrlBuilder.addQueryParameter(SESSION_PARAM, sessionValue)
        }
        // 如果url中没有feed, 流添加登录态的feedssession
        val feedsSessionParam = defaultUri.getQueryParameter(FEEDS_SESSION_PARAM)
        if (feedsSessionParam.isNullOrEmpty()) {
            newUrlBuilder.addQueryParameter(FEEDS_SESSION_PARAM, feedSessionValue)
        }
        // 如果url中没有个性化标志, 添加个性化标志
        val personalizedSwitchParam =
            defaultUri.getQueryParameter(PERSONALIZED_SWITCH_PARAM)
        if (personalizedSwitchParam.isNullOrEmpty()) {
            // The flag is on only when the stored switch is on and no login dialog is showing; a
            // missing service counts as not showing.
            val isOpenPersonalizedSwitch = (AppSpStore.isPersonalizedSwitchOn()
                    && ServiceLocator.getService(IUniformLoginService::class.java)?.isLoginDialogShowing() != true)
            newUrlBuilder.addQueryParameter(
                PERSONALIZED_SWITCH_PARAM,
                if (isOpenPersonalizedSwitch) ON else OFF
            )
        }
        val basicFunctionParam =
            defaultUri.getQueryParameter(BASIC_FUNCTION_MODE_PARAM)
        if (basicFunctionParam.isNullOrEmpty()) {
            newUrlBuilder.addQueryParameter(
                BASIC_FUNCTION_MODE_PARAM,
                if (AppSpStore.isBasicFunctionMode()) BASIC_ON else BASIC_OFF
            )
        }
        val newRequestUrl = newUrlBuilder.build()
        // newBuilder keeps the method, headers and body of the original request.
        return chain.proceed(request.newBuilder().url(newRequestUrl).build())
    }
}
