/*
 * Exposes login and session calls to page JavaScript through a web-view bridge. Most calls return
 * data only when the page URL, and any jump URL set through setUrl, both pass the domain
 * whitelist; otherwise they return an empty string. Construction registers a login listener, and
 * each user-info result it receives is pushed back to the page as an onLogined call on the main
 * thread. unregisterUserObserver removes that listener again. The activity is held weakly and is
 * fetched again from the app service when it has been lost.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.heytap.common.utils.StringUtils
import com.heytap.config.business.h5.DomainWhiteListManager
import com.heytap.mid_kit.common.jsapi.AccountJsApiHelper
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.mid_kit.common.jsapi.interfaces.ILoginJsApi
import com.heytap.mid_kit.common.jsapi.interfaces.IUserJsApi
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel1PermissionStrategy
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel2PermissionStrategy
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CheckResult")
class LoginJsApi(jsApiProxy: BaseJsApiProxy) : JsApiBase(jsApiProxy),
    ILoginJsApi, IUserJsApi {
    companion object {
        private const val TAG = "LoginJsInterface"
    }

    /**
     * Held weakly so this bridge does not keep a finished activity alive; currentActivity fills it
     * again once it is cleared.
     */
    private var activity: WeakReference<Activity>? = null
    /**
     * Page URL checked against the whitelist. It is taken from the proxy at construction, and some
     * calls fetch it again when it is null or empty.
     */
    private var url: String? = null
    /**
     * Optional second URL. checkJumpUrl passes when it is null or empty; otherwise it must be
     * whitelisted as well.
     */
    private var jumpUrl: String? = null

    // 登录状态变化回调
    private val userInfoObserver = object: LoadCallback {
        override fun onLoaded(userInfo: LoginUserInfo?) {
            if (userInfo != null) {
                // Only the pair userCenterState 3 with serverState 2 is reported as success, and
                // any other pair is reported as failed. A null user sends nothing to the page.
                if (userInfo.userCenterState == 3 && userInfo.serverState == 2) {
                    notifyLoginState(true)
                } else {
                    notifyLoginState(false)
                }
            }
        }

        override fun onError2(throwable: Throwable) {
            Logger2.e(TAG, "onUserInfoObserveError!")
        }
    }

    init {
        // getSession, getUserInfo and startLogin read the URL from the proxy again if it is still
        // null or empty. getFeedsSession, getNewsSource and getUserInfoImmediately use whatever
        // value is stored.
        url = jsApiProxy.getUrl()
        // 注册登录状态监听
        ProviderRegistry.getProvider(IUniformLoginService::class.java).addLoginListener(userInfoObserver)
    }

    //反注册登录状态监听
    fun unregisterUserObserver() {
        ProviderRegistry.getProvider(IUniformLoginService::class.java).removeLoginListener(userInfoObserver)
    }

    /**
     * 获取当前的Activity
     */
    private val currentActivity: Activity?
        get() {
            // When the reference is unset or its activity has been collected, this falls back to
            // the app service's current fragment activity. The result can still be null.
            if (activity?.get() == null) {
                setActivity(ProviderRegistry.getProvider(IAppService::class.java).getFragmentActivity())
            }
            return activity?.get()
        }

    /**
     * js里使用oppovideo.close就可以关闭当前页面
     */
    @UnifiedJsApi(category = "Action", name = "close",
        permissionStrategy = DefaultLevel1PermissionStrategy::class)
    @JavascriptInterface
    fun close() {
        // Does nothing when the proxy has no container view. Otherwise the web view context is
        // cast to Activity and that activity is finished.
        mJsApiProxy.containerView?.also {
            val context = mJsApiProxy.getWebViewContext()
            (context as Activity).finish()
        }
    }

    @UnifiedJsApi(
        category = "User",
        name = "getFeedsSession",
        permissionStrategy = DefaultLevel2PermissionStrategy::class
    )
    @JavascriptInterface
    override fun getFeedsSession(): String {
        // Stays empty unless both the page URL and any jump URL pass the whitelist.
        var result = ""
        Logger2.i(TAG, "getFeedsSession start")
        if (DomainWhiteListManager.isInWhiteList(url) && checkJumpUrl()) {
            result = AccountJsApiHelper.getFeedsSession()
            Logger2.i(TAG, "getFeedsSession end")
        }
        return result
    }

    /**
     * js里调用oppovideo.getNewsSource得到当前用户的来源
     */
    @UnifiedJsApi(category = "Common", name = "getNewsSource",
        permissionStrategy = DefaultLevel1PermissionStrategy::class)
    @JavascriptInterface
    fun getNewsSource(): String {
        var source = ""
        if (DomainWhiteListManager.isInWhiteList(url) && checkJumpUrl()) {
            // With no cached user, the source stays empty.
            ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()?.also {
                source = StringUtils.nullToEmpty(it.userSource)
            }
        }
        return source
    }


    /**
     * js里调用oppovideo.getSession得到用户的session信息，没有的没有值
     */
    @UnifiedJsApi(category = "User", name = "getSession",
        permissionStrategy = DefaultLevel2PermissionStrategy::class)
    @JavascriptInterface
    override fun getSession(): String {
        Logger2.i(TAG, "getFeedsSession start")
        var result = ""
        if (url.isNullOrEmpty()) {
            url = mJsApiProxy.getUrl()
        }
        if (DomainWhiteListManager.isInWhiteList(url) && checkJumpUrl()) {
            result = AccountJsApiHelper.getSession()
            Logger2.i(TAG, "getFeedsSession end")
        }
        return result
    }


    /**
     * js里调用oppovideo.getUserInfo可以获取当前用户的用户信息
     * @return userInfo json infor
     */
    @UnifiedJsApi(category = "User", name = "getUserInfo",
        permissionStrategy = DefaultLevel2PermissionStrategy::class)
    @JavascriptInterface
    override fun getUserInfo(): String {
        Logger2.i(TAG, "getUserInfo start")
        var result = ""
        if (url.isNullOrEmpty()){
            url = mJsApiProxy.getUrl()
        }
        val inWhiteList = DomainWhiteListManager.isInWhiteList(url)
        if (inWhiteList && checkJumpUrl()) {
            // User info is fetched only when an activity is available; with none, the result stays
            // empty even on a whitelisted page.
            currentActivity?.also {
                result = AccountJsApiHelper.getUserInfoWithLogin(it)
                Logger2.i(TAG, "getUserInfo end userInfo = $result")
            }
        }
        return result
    }

    @UnifiedJsApi(category = "User", name = "getUserInfoImmediately",
        permissionStrategy = DefaultLevel2PermissionStrategy::class)
    @JavascriptInterface
    override fun getUserInfoImmediately(): String {
        var result = ""
        if (DomainWhiteListManager.isInWhiteList(url) && checkJumpUrl()) {
            result = AccountJsApiHelper.getUserInfoImmediately()
        }
        return result
    }

    /**
     * js里调用oppovideo.isLogin检测当前用户是否登录
     * @return true or false
     */
    @UnifiedJsApi(category = "Login", name = "isLogin",
        permissionStrategy = DefaultLevel2PermissionStrategy::class)
    @JavascriptInterface
    override fun isLogin(): Boolean {
        // On first use only, the account is marked expired and user info is refreshed before the
        // state is read. The flag is then cleared so later calls skip this step.
        if (AppSpStore.isFirstUseLoginJs()) {
            ProviderRegistry.getProvider(IUniformLoginService::class.java).forceUserAccountExpired(true)
            ProviderRegistry.getProvider(IUniformLoginService::class.java).refreshUserInfo()
            AppSpStore.setFirstUseLoginJs(false)
        }
        val login = ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()
        Logger2.i(TAG, "isLogin = $login")
        return login
    }


    fun setActivity(activity: Activity?) {
        // Passing null clears the reference, so the next read of currentActivity fetches one from
        // the app service.
        this.activity = if (activity != null) WeakReference(activity) else null
    }

    /**
     * Replaces both URLs at once. A null or empty jumpUrl turns the jump check off.
     */
    fun setUrl(url: String?, jumpUrl: String?) {
        this.url = url
        this.jumpUrl = jumpUrl
    }

    /**
     * js里调用oppovideo.startLogin开始拉起登录界面，登录状态变化时回调oppovideo.onLogined
     */
    @UnifiedJsApi(category = "Login", name = "startLogin",
        permissionStrategy = DefaultLevel1PermissionStrategy::class)
    @JavascriptInterface
    override fun startLogin(param: String?) {
        Logger2.i(TAG, "startLogin param = $param")
        if (url.isNullOrEmpty()){
            url = mJsApiProxy.getUrl()
        }
        if (DomainWhiteListManager.isInWhiteList(url) && checkJumpUrl()) {
            // The cached account is expired and refreshed before an activity is needed. With no
            // activity available, only an error is logged and no login page opens.
            ProviderRegistry.getProvider(IUniformLoginService::class.java).forceUserAccountExpired(true)
            ProviderRegistry.getProvider(IUniformLoginService::class.java).refreshUserInfo()
            val activity = currentActivity
            if (activity != null) {
                // Privacy consent is marked as confirmed only outside basic-function mode.
                if (!AppSpStore.isBasicFunctionMode()) {
                    ProviderRegistry.getProvider(IUniformLoginService::class.java).setPrivacyConfirmed(activity,
                        true,
                        true
                    )
                }
                AccountJsApiHelper.startLogin(activity, param)
            } else {
                Logger2.e(TAG, "js call startLogin error:activity is null")
            }
        }
    }

    private fun notifyLoginState(loginSuccess: Boolean) {
        // Posted to the main thread because WebView calls belong on the UI thread.
        AppExecutors.runOnMainThread(Runnable {
            val jsonResult = JSONObject()
            try {
                jsonResult.put("status", if (loginSuccess) "success" else "failed")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Produces a URL such as javascript:<jsName>.onLogined({"status":"failed"}), which the
            // proxy then loads so the page's callback runs.
            val resultStr = String.format(Locale.CHINA, "javascript:%s.onLogined(%s)", jsName, jsonResult.toString())
            mJsApiProxy.loadUrl(resultStr)
        })
    }

    private fun checkJumpUrl(): Boolean {
        // An empty jumpUrl passes. A non-empty one must also be on the domain whitelist.
        return TextUtils.isEmpty(jumpUrl) || DomainWhiteListManager.isInWhiteList(jumpUrl)
    }

    override fun getJsName(): String {
        // Bridge name that page scripts use to reach these methods.
        return "OppoVideo"
    }
}
