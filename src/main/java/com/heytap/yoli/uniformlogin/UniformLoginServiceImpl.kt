/*
 * Implements the uniform-login service routed at "/uniform/login", passing most queries and
 * actions straight to the LoginManager singleton, while a UniformLoginHelper handles callbacks,
 * the login dialog, pending tasks and user-info observation. showLoginDialog runs one-time SDK
 * setup. It feeds the cached user's userSource and the privacy state into LoginHelper.initLogin,
 * and if consent is still needed, it switches AccountAgent to guest and resets the account through
 * the registry's IUniformLoginService. Several checks chain: checkLoginPermission uses
 * isLoginExpired, which reads getDeviceToken; isActivityInWhitelist goes through handleLoginResult
 * to isLoggedIn; and three boolean checks compare the string from getMaskedPhone.
 */
package com.heytap.yoli.uniformlogin

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.login.LoginManager
import com.heytap.login.yoli.KKUAUtils
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.LoginHelper
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.LoginExceptionStat
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.H5TokenCallback
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.LoginUserInfo
import com.heytap.mid_kit.common.jsapi.AccountJsApiHelper
import com.dalreren.perftest.Observable2
import com.melvalor.drama.uniform_login.UniformLoginHelper
import java.util.Locale

@Route(path = "/uniform/login")
class UniformLoginServiceImpl : IUniformLoginService {

    /**
     * Resolved once at construction; it is handed to the helper and reused by isLoginExpired.
     */
    private val appContext: Context = ContextListenerHub.getInstance().getContext()
    private val loginHelper: UniformLoginHelper
    /**
     * Guards showLoginDialog; it starts false in the init block and is never reset afterwards.
     */
    private var loginSdkInit: Boolean

    init {
        Logger3.p(TAG, "init")
        loginSdkInit = false
        // The helper receives this service instance so it can call back into it.
        loginHelper = UniformLoginHelper(appContext, this)
    }

    /**
     * Only logs; the helper is built in the constructor and SDK setup happens in showLoginDialog.
     */
    override fun init(context: Context) {
        Logger3.p(TAG, "init: context= $context")
    }

    override fun isNewUser(): Boolean {
        // Only evaluated in debug builds
        if (BuildConfigReader.DEBUG) {
            val envTag = AppSpStore.getEnvTag()
            val isLogin = AccountJsApiHelper.isLogin()
            // Debug build, env tag "4", not logged in gives true; any other tag, a logged-in user
            // or a release build gives false.
            if ("4" == envTag && !isLogin) {
                return true
            }
        }
        return false
    }

    override fun showLoginDialog() {
        Logger3.p(TAG, "initLoginSdk: mIsLoginSdkInit= $loginSdkInit")
        // The login SDK is initialized only once
        if (loginSdkInit) {
            return
        }
        // The flag is set before any setup step, so a later call returns early even if a step
        // below throws.
        loginSdkInit = true
        // getAccessToken reads userSource via getCachedUser, whose !! throws NullPointerException
        // when LoginManager holds no in-memory user info; a null token is passed on as "".
        val accessToken = getAccessToken()
        LoginHelper.initLogin(accessToken ?: "",
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed(),
            LoginExceptionStat(this))
        LoginManager.initDeprecatedNoop()
        // When consent is still required, the order is guest mode, then logout
        // (dismissLoginDialog), clearUserInfo (clearPendingLogin) and an async user-info update
        // (onAccountChanged). All three calls go to whatever instance the registry returns, not
        // necessarily this one.
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()) {
            AccountAgent.setGuest(true)
            ProviderRegistry.getProvider(IUniformLoginService::class.java).dismissLoginDialog()
            ProviderRegistry.getProvider(IUniformLoginService::class.java).clearPendingLogin()
            ProviderRegistry.getProvider(IUniformLoginService::class.java).onAccountChanged()
        }
        // Starts observing user info before launching the refresh below, so the refreshed value is
        // observed.
        loginHelper.observeUserInfo()
        onAccountChanged()
    }

    override fun isLoginExpired(): Boolean {
        // True for a non-empty region other than "cn"
        val deviceRegion = getDeviceToken(appContext)?.lowercase(Locale.ROOT)
        return !TextUtils.isEmpty(deviceRegion) && "cn" != deviceRegion
    }

    override fun checkLoginPermission(activity: Activity): Boolean {
        // Returns true only when it has asked the helper to show the login dialog.
        return if (isLoginExpired()) {
            loginHelper.showLoginDialog(activity)
            true
        } else {
            false
        }
    }

    override fun isActivityInWhitelist(activity: Activity?): Boolean {
        return if (activity == null) {
            false
        } else {
            // handleLoginResult ignores this info and the activity and returns isLoggedIn, so the
            // result is true only for a non-null activity with a local login.
            val sourcePageInfo = SourcePageInfo("longVideo", "", "", "")
            handleLoginResult(activity, sourcePageInfo)
        }
    }

    override fun setSessionToken(token: String?) {
        Logger3.p(TAG, "updateKkuaAgeLevel= $token")
        // On the main thread the client-id write is moved to a worker thread and finishes after
        // this call returns; off the main thread it runs inline. Both paths map a null token to
        // "".
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppExecutors.runOnWorkThread {
                setKkuaAgeLevel(token)
            }
        } else {
            KKUAUtils.setClientId(token ?: "")
        }
    }

    override fun resetAccount() {
        loginHelper.enablePendingTasks()
    }

    override fun getCachedUser(): LoginUserInfo {
        // The !! makes this throw NullPointerException when no user info is held in memory.
        return LoginManager.instance.userInfoFromMem!!
    }

    override fun checkPhoneNumber(phoneNumber: String?): Boolean {
        return false
    }

    override fun getSession(): String? {
        return LoginManager.instance.session
    }

    override fun getH5Token(listener: H5TokenCallback) {
        LoginManager.instance.getH5Token(listener)
    }

    override fun launchBindPage(activity: Activity) {

    }

    override fun clearUserData() {
        loginHelper.clearLastPrivacyUserInfo()
    }

    override fun isPrivacyAgreed(): Boolean {
        return LoginManager.instance.isServerLogin
    }

    override fun openLoginPage(activity: Activity) {
        LoginManager.instance.loginLocalAndServer(activity)
    }

    override fun isTokenValid(): Boolean {
        return LoginManager.instance.getAccountLoginStatusSync()
    }

    override fun isGuest(): Boolean {
        // These three checks compare getMaskedPhone (LoginManager.userAgeLevel) exactly and
        // case-sensitively with "TEEN", "CHILD" and "ADULT", so at most one of them is true at a
        // time.
        return getMaskedPhone() == "TEEN"
    }

    override fun isLoginDialogShowing(): Boolean {
        return getMaskedPhone() == "CHILD"
    }

    override fun isAccountBound(): Boolean {
        return getMaskedPhone() == "ADULT"
    }

    override fun isPhoneBound(): Boolean {
        return LoginManager.instance.isAnonymous
    }

    override fun setUserInfo(userInfo: LoginUserInfo, isUpdate: Boolean) {

    }

    override fun getUserInfoFlow(): Observable2<LoginUserInfo?> {
        // Generic type arguments are erased at runtime, so this cast does not check the element
        // type.
        @Suppress("UNCHECKED_CAST")
        return LoginManager.instance.userInfoObservable as Observable2<LoginUserInfo?>
    }

    override fun getNickname(): String {
       return LoginManager.instance.nickname
    }

    override fun getCurrentUser(): LoginUserInfo {
        return LoginManager.instance.blockingGetUserInfo()
    }

    override fun getUid(): String {
        return LoginManager.instance.uid
    }

    override fun forceUserAccountExpired(expired: Boolean) {
        LoginManager.instance.userCenterExpired(expired)
    }

    override fun setLoginRequired(required: Boolean) {
        loginHelper.setIgnoreUserInfo(required)
    }

    override fun isBindingFinished(): Boolean {
        return LoginManager.instance.isMinorAgeLevel
    }

    override fun dismissLoginDialog() {
        LoginManager.instance.logout()
    }

    override fun getOpenId(): String? {
        return LoginManager.instance.feedSession
    }

    override fun getAvatar(): String {
        return LoginManager.instance.avatar
    }

    override fun getThirdPartyToken(): String? {
        return LoginManager.instance.oldToken
    }

    override fun isLoggedIn(): Boolean {
        return LoginManager.instance.isLocalLogin
    }

    override fun refreshUserInfo() {
        LoginManager.instance.updateUserInfo()
    }

    override fun onAccountChanged() {
        // Fire-and-forget: the coroutine launches in EmptyScope and this returns before the update
        // finishes, unlike refreshUserInfo, which calls updateUserInfo directly.
        CoroutineBuilders.launch(EmptyScope) {
            LoginManager.instance.updateUserInfo()
        }
    }

    override fun refreshSession() {
        LoginManager.instance.serverSessionExpired()
    }

    override fun reportLogin(userId: String, ageLevel: String, flag: Boolean, version: String) {

    }

    override fun saveSession(userId: String) {

    }

    override fun addLoginListener(callback: LoadCallback) {
        // Listeners are held by the helper; removeLoginListener must be given the same callback
        // instance.
        loginHelper.addCallback(callback)
    }

    override fun isAutoLoginEnabled(): Boolean {
        return AppSpStore.isBasicFunctionMode()
    }

    override fun notifyLoginState(isLogin: Boolean, version: String) {

    }

    override fun getDeviceToken(context: Context): String? {
        // isLoginExpired takes its region value from this.
        return LoginManager.instance.getFakeUidValue(context)
    }

    override fun startLoginFlow(activity: Activity) {
        LoginManager.instance.reqLoginAccount(activity)
    }

    override fun removeLoginListener(callback: LoadCallback) {
        loginHelper.removeCallback(callback)
    }

    override fun handleLoginResult(activity: Activity, result: Any?): Boolean {
        return isLoggedIn()
    }

    override fun getAccessToken(): String? {
        // Inherits getCachedUser's throw when no in-memory user exists.
        val userInfo = getCachedUser()
        return userInfo?.userSource
    }

    override fun setPrivacyConfirmed(activity: Activity, isConfirmed: Boolean, force: Boolean) {
        LoginManager.instance.setPrivacyConfirmed(activity, isConfirmed, force)
    }

    override fun clearPendingLogin() {
        LoginManager.instance.clearUserInfo()
    }

    override fun getRefreshToken(): String? {
        return LoginManager.instance.fakeUid
    }

    override fun getMaskedPhone(): String {
        return LoginManager.instance.userAgeLevel
    }

    override fun openAccountSettings(activity: Activity) {
        LoginManager.instance.manageProfile(activity)
    }

    companion object {
        private const val TAG = "UniformLoginServiceImpl"

        /**
         * Used by the main-thread branch of setSessionToken; it performs the same null-to-empty
         * client-id write as the inline branch.
         */
        private fun setKkuaAgeLevel(token: String?) {
            KKUAUtils.setClientId(token ?: "")
        }
    }
}
