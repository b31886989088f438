/*
 * Wraps a lazily created feedback SDK helper built from the ConfigProvider context.
 * initFeedbackSdk pushes theme, app id, privacy flags and the logged-in user's name and id into
 * the SDK, then sets the account token once the asynchronous H5 token request succeeds.
 * getToFeedbackActivity opens the feedback screen and logs errors instead of throwing.
 */
package com.melvalor.drama.utils

import android.app.Activity
import android.content.Context
import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.H5TokenCallback
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.melvalor.drama.R

object FeedBackCustomerServiceUtils {

    private const val logTag = "FeedBackUtils"

    /**
     * Neither lazy runs until a method here first reads it; the helper may be null, so instance
     * calls go through ?.
     */
    private val appContextLazy: Lazy<Context> = lazy { ConfigProvider.getInstance().context }
    private val feedbackHelperLazy: Lazy<FeedbackHelper?> = lazy {
        FeedbackHelper.getInstance(context)
    }

    private val feedbackHelper: FeedbackHelper?
        get() = feedbackHelperLazy.value
    private val context: Context
        get() = appContextLazy.value

    @JvmStatic
    fun getToFeedbackActivity(activity: Activity) {
        // Catching Throwable also covers errors from the lazy initialisation triggered on the next
        // line.
        try {
            feedbackHelper?.openFeedback(activity)
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                logTag,
                "getToFeedbackActivity ${e.message}"
            )
        }
    }

    /**
     * 初始化反馈sdk
     */
    @JvmStatic
    fun initFeedbackSdk() {
        feedbackHelper?.setCommonOrientationType(1)
        // This method has no try block, so a failed lookup or cast propagates to the caller.
        val loginService =
            ProviderRegistry.getProvider(IUniformLoginService::class.java) as IUniformLoginService
        FeedbackHelper.setThemeColor(ResourceResolver.instance.getColor(R.color.melvalor_bg_theme_color))
        FeedbackHelper.setUserPrivacyBehaviorAgree(true, true)
        FeedbackHelper.setId(AppInfo2.instance.getAppId())
        FeedbackHelper.setDataSavedCountry(0)
        FeedbackHelper.setUserAccountName(loginService.getNickname())
        FeedbackHelper.setUserAccountID(loginService.getUid())
        // Until onSuccess runs the SDK has no token, and a null token passes null to
        // setAccountToken.
        loginService.getH5Token(object : H5TokenCallback {
            override fun onSuccess(token: AcAccountToken?) {
                FeedbackHelper.setAccountToken(token?.getAccessToken())
            }

            override fun onFail(code: Int, msg: String?) {
                ShortDramaLogger.logErrorMsg(
                    logTag,
                    "code:$code msg:$msg"
                )
            }

        })
    }
}
