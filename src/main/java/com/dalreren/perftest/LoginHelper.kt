/*
 * Initializes LoginManager from app settings. The SSO flag from LoginSettings selects both the
 * account app id and key, so the pair always matches the same mode. The context from
 * ConfigProvider must be an Application, or the cast throws. The builder is then given fixed login
 * flags, wrapped in LoginManagerConfig and passed to LoginManager.init.
 */
package com.dalreren.perftest

import android.app.Application

import com.heytap.login.LoginManager

object LoginHelper {
    private const val TAG = "LoginEntrance"

    fun initLogin(userSource: String, persistEnabled: Boolean,
                  loginExceptionStat: ProgressListener
    ) {
        val boolSsoEnabled = LoginSettings.isSsoEnabled()
        val key = AccountAppInfo.getAppId(boolSsoEnabled)
        val secret = AccountAppInfo.getAppKey(boolSsoEnabled)
        // Requested scopes are joined with '&'.
        val scope = "country&maskphone&sex&maskemail"

        val application = ConfigProvider.getInstance().getContext() as Application
        val businessId = LoginSettings.getBusinessId()

        val loginConfig = LoginManagerConfig.newBuilder(
            application, businessId)
            .withSsoEnabled(boolSsoEnabled)
            .withAppId("drama")
            .withAccountAppId(key)
            .withAccountAppKey(secret)
            .withPackageName("com.example.drama")
            .withScope(scope)
            .withLoginSource(userSource)
            .withLoginExStat(loginExceptionStat)

        loginConfig.setForceLoginInterceptorBlock(false)
        loginConfig.setSilentLogin(false)
        loginConfig.setPersistEnabled(persistEnabled)
        //便捷登录
        loginConfig.setFastLogin(true)
        //自动登录
        loginConfig.setAutoLogin(true)
        // Builder settings must all be applied before this line, since the wrapped config is what
        // init receives.
        LoginManager.instance.init(LoginManagerConfig(loginConfig))

        Logger2.i(TAG, "initLogin done!")
    }
}
