/*
 * Serves account data to web-page script calls by reading the login service from ProviderRegistry
 * on every call, so each result reflects the login state at that moment and nothing is cached
 * here. Read-only calls return an empty string when no user is cached. Calls that lead to login
 * post their work to the main thread and return at once, so the caller never gets the outcome of
 * that login. User info is returned as a JSON string built by getJSONObjectStringFromUserInfo,
 * which also adds the third-party token from oldToken.
 */
package com.heytap.mid_kit.common.jsapi

import android.app.Activity
import android.util.Base64
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.ClickThrottler
import com.dalreren.perftest.LoginCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.ProviderRegistry
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object AccountJsApiHelper {
    const val TAG = "AccountJsApiHelper"

    /**
     * 返回以JSONObject对象形式存储的用户信息
     *
     * @return 当用户已登录时，返回以JSONObject对象形式存储的用户信息，否则返回空字符串
     */
    @JvmStatic
    fun getUserInfoImmediately(): String {
        val uniformLoginUserInfo =
                ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()
        // A null cached user means not logged in, and the caller gets an empty string rather than
        // an empty JSON object.
        if (uniformLoginUserInfo != null) {
            return getJSONObjectStringFromUserInfo(uniformLoginUserInfo)
        }
        return ""
    }

    /**
     * 用户未登录的情况下，JS调用该接口代表用户要登录，而本地所需操作即弹出登录窗
     *
     * @param activity
     */
    @JvmStatic
    fun getUserInfoWithLogin(activity: Activity): String {
        val uniformLoginUserInfo =
                ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()
        if (uniformLoginUserInfo != null) {
            return getJSONObjectStringFromUserInfo(uniformLoginUserInfo)
        } else {
            // The login page is opened later on the main thread, so this call still returns an
            // empty string even if the user then logs in; the page must call again to get the user
            // info.
            AppExecutors.runOnMainThread {
                ProviderRegistry.getProvider(IUniformLoginService::class.java)
                        .openLoginPage(activity)
            }
        }
        return ""
    }

    /**
     * JS主动触发登录
     *
     * @param activity
     * @param params
     */
    @JvmStatic
    fun startLogin(activity: Activity, params: String?) {
        Logger3.log(TAG, "startLogin activity = $activity,params = $params")
        AppExecutors.runOnMainThread(Runnable {
            // When ClickThrottler reports a fast repeat for the 200 argument, this start request
            // is dropped, so rapid repeated calls from the page open only one login flow.
            if (ClickThrottler.checkFastClick(200)) {
                return@Runnable
            }
            ProviderRegistry.getProvider(IUniformLoginService::class.java)
                    .startLoginFlow(activity)
        })
    }

    @JvmStatic
    fun getSession(): String {
        var session = ""
        val uniformLoginUserInfo =
                ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()
        if (uniformLoginUserInfo != null) {
            // A null session becomes an empty string before encoding, so a logged-in user with no
            // session yields an empty encoded string.
            session = uniformLoginUserInfo.session
                    ?: ""
            // With Base64.DEFAULT the output is line-wrapped and ends with a newline, so the
            // session "ab" is returned as "YWI=" followed by a newline; the page must trim it if
            // it compares exact text.
            session =
                    String(Base64.encode(session.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
        }

        return session
    }

    @JvmStatic
    fun isLogin(): Boolean {
        return ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()
    }

    @JvmStatic
    fun getFeedsSession(): String {
        val openId = ProviderRegistry.getProvider(IUniformLoginService::class.java).getOpenId()
                ?: ""
        return openId
    }

    /**
     * Read fresh from the login service on each access; a null token becomes an empty string, so
     * the JSON "token" field is never null.
     */
    private val oldToken: String
        get() = ProviderRegistry.getProvider(IUniformLoginService::class.java).getThirdPartyToken()
                ?: ""

    private val h5Token: String
        get() {
            return Observable3.create<String> { emitter ->
                ProviderRegistry.getProvider(IUniformLoginService::class.java).getH5Token(object : LoginCallback {
                    override fun onFail(code: Int, msg: String?) {
                        Logger3.log(TAG, "getH5Token error, code=$code, msg=$msg")
                        emitter.onSuccess("")
                    }
                    override fun onSuccess(t: AcAccountToken?) {
                        Logger3.log(TAG, "getH5Token success, hasToken=${t?.accessToken != null}")
                        emitter.onSuccess(t?.accessToken ?: "")
                    }
                })

            }.onErrorReturnItem("")
                    .timeout(2, TimeUnit.SECONDS)
                    .blockingGet()
        }

    @JvmStatic
    fun getJSONObjectStringFromUserInfo(info: LoginUserInfo): String {
        try {
            val result = JSONObject()
            result.put("uid", info.uid ?: "")
            result.put("nick_name", info.nickname ?: "")
            result.put("avatar", info.avatar ?: "")
            result.put("token", oldToken)
            return result.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
