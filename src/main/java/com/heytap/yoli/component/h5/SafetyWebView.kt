/*
 * A WebView subclass that applies a fixed set of settings the first time getSettings is called and
 * caches that WebSettings object. The settings turn off password and form saving and content or
 * file access, fix text zoom at 100 percent, allow mixed content in compatibility mode, let media
 * play without a user gesture, and exclude the view from autofill on API 26 and above. The user
 * agent and first- and third-party cookies are set only after the stored privacy checks pass.
 * onAttachedToWindow clears form data and forces this setup, except in edit mode.
 */
package com.heytap.yoli.component.h5

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.Keep
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.UserAgentProvider
import com.dalreren.perftest.hasText

@Keep
open class SafetyWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @Suppress("LeakingThis")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private var webSettings: WebSettings? = null

    private fun initSafetyWebSettings(settings: WebSettings) {
        settings.savePassword = false
        settings.saveFormData = false
        settings.useWideViewPort = true

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.textZoom = 100

        settings.allowContentAccess = false
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //关闭自动填充服务
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        // Both checks must pass; otherwise the default user agent and cookie acceptance are left
        // unchanged.
        if (AppSpStore.isPrivacyAgreed() && AppSpStore.getPrivacyAgree().hasText()) {
            //cookie 需要
            settings.userAgentString = UserAgentProvider.getUserAgent(context, settings)
            CookieManager.getInstance().setAcceptCookie(true)
            // Third-party cookie acceptance is set per WebView, so this view is passed.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }
        settings.mediaPlaybackRequiresUserGesture = false
    }

    /**
     * The setup runs once per view. Later calls return the cached object without applying the
     * settings again, so changes that callers make after the first call are kept.
     */
    override fun getSettings(): WebSettings {
        if (webSettings == null) {
            webSettings = super.getSettings()
            initSafetyWebSettings(webSettings!!)
        }
        return webSettings!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 附加到窗口时清理表单数据
        clearFormData()

        // 确保 WebSettings 已初始化
        if (!isInEditMode) {
            // Called only for its side effect of running the one-time setup. The result is
            // discarded, and layout previews in edit mode skip it.
            getSettings()
        }
    }
}
