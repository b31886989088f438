/*
 * Declares the login and account service that other modules reach by the path /uniform/login, as
 * an ARouter IProvider. Its members cover tokens and session, user profile, login and binding
 * state, login pages and dialogs, and privacy consent. Two ways to follow the user are declared:
 * LoadCallback listeners through addLoginListener and removeLoginListener, and the Observable2
 * stream from getUserInfoFlow. Implementers must supply every member except init.
 */
package com.heytap.yoli.component.uniformlogin.provide

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.H5TokenCallback
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.Observable2

@Service(path = "/uniform/login")
interface IUniformLoginService : IProvider {

    fun getAccessToken(): String?

    fun getOpenId(): String?

    fun getUid(): String

    fun openLoginPage(activity: Activity)

    /**
     * 获取H5Token
     *
     * @param callback 回调事件
     */
    fun getH5Token(callback: H5TokenCallback)

    fun getAvatar(): String

    fun getNickname(): String


    fun getSession(): String?


    fun getDeviceToken(context: Context): String?

    fun addLoginListener(listener: LoadCallback)

    fun removeLoginListener(listener: LoadCallback)


    /**
     * Nullable here, while getCachedUser returns a non-null LoginUserInfo.
     */
    fun getCurrentUser(): LoginUserInfo?


    fun getRefreshToken(): String?


    fun getThirdPartyToken(): String?


    fun isPhoneBound(): Boolean


    fun isAccountBound(): Boolean


    fun isTokenValid(): Boolean


    fun isLoginExpired(): Boolean


    fun refreshSession()


    fun getCachedUser(): LoginUserInfo


    fun isLoginDialogShowing(): Boolean



    fun clearPendingLogin()



    fun clearUserData()

    fun handleLoginResult(activity: Activity, any: Any?): Boolean
    fun isLoggedIn(): Boolean
    fun isNewUser(): Boolean
    fun isGuest(): Boolean
    fun launchBindPage(from: Activity)
    fun startLoginFlow(activity: Activity)
    fun notifyLoginState(loggedIn: Boolean, reason: String)
    fun showLoginDialog()

    fun dismissLoginDialog()
    fun isAutoLoginEnabled(): Boolean
    /**
     * isDialog is false when omitted; overriding implementations inherit this default and cannot
     * declare another.
     */
    fun setPrivacyConfirmed(activity: Activity, confirmed: Boolean, isDialog: Boolean = false)
    fun isPrivacyAgreed(): Boolean

    fun isActivityInWhitelist(activity: Activity?): Boolean

    /**
     * Called with no argument, this passes true.
     */
    fun forceUserAccountExpired(expired: Boolean = true)

    fun getMaskedPhone(): String
    fun isBindingFinished(): Boolean
    fun checkPhoneNumber(phone: String?): Boolean
    fun reportLogin(loginType: String, method: String, success: Boolean, errorType: String)

    fun setSessionToken(sessionToken: String?)

    fun setUserInfo(userInfo: LoginUserInfo, isNewUser: Boolean)

    fun refreshUserInfo()
    /**
     * Overrides IProvider.init with an empty body, so an implementation that needs setup must
     * override it again.
     */
    override fun init(context: Context) {}

    fun getUserInfoFlow(): Observable2<LoginUserInfo?>


    fun onAccountChanged()

    fun setLoginRequired(required: Boolean)

    fun openAccountSettings(from: Activity)

    fun checkLoginPermission(activity: Activity): Boolean

    fun resetAccount()
    fun saveSession(session: String)
}
