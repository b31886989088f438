/*
 * The launch activity on top of the splash screen. Before super.preCreate it picks a window
 * transition and rewrites the incoming intent. It tags the launch source and applies the privacy
 * pass for launchTempFix links. It also records the original URI, marks links that arrive before
 * privacy consent, and swaps the intent data for a decoded realDeepLink parameter. It then reports
 * widget statistics according to the WidgetStatParams type carried as an extra.
 */
package com.heytap.yoli.maintabact

import android.net.Uri
import android.text.TextUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.WidgetStatParams
import com.heytap.yoli.splash.DramaSplashActivity
import com.heytap.yoli.splash.privacy.PrivacyPassUtils
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ReportManager
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.putAll2

open class MainMcsActivity : DramaSplashActivity() {
    private val TAG4: String =
        "MainMcsActivity"

    private fun parseTempFix(): Boolean {
        var launchTempFix = false
        return try {
            val data = intent.data
            if (data != null) {
                // The parameter defaults to false when absent, and Uri reads "false" or "0" as
                // false.
                launchTempFix = data.getBooleanQueryParameter("launchTempFix", false)
            }
            ShortDramaLogger.logDebug(
                "BaseVideoActivity"
            ) { "parseTempFix launchTempFix = " + launchTempFix + " data = " + intent.data + " " }
            // The privacy pass is applied only when the link asks for it and the privacy service
            // already reports consent.
            if (launchTempFix &&
                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()
            ) {
                PrivacyPassUtils.applyPrivacyAgreement(true)
            }
            launchTempFix
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                "BaseVideoActivity",
                "parseTempFix error:" + e.message
            )
            // Any throw, including from the provider lookup, ends up as false.
            false
        }
    }

    private fun parseWidgetStatParams() {
        val serializableExtra = intent.getSerializableExtra("widget_stat_params")
        if (serializableExtra is WidgetStatParams) {
            val data = this.intent.data
            // The value is "" when there is no URI and null when the openFrom parameter is absent.
            // Because it is read after parseIntentData may have replaced the data, it comes from
            // the decoded deep link.
            val queryParameter = if (data != null) data.getQueryParameter("openFrom") else ""
            val widgetStatParams = serializableExtra
            val type = widgetStatParams.type
            // Type 1 reports an icon click, 2 a video-card event, and 3 a search click; any other
            // type reports nothing.
            if (type == 1) {
                // "-1" stands in for the URI when the intent has none.
                val s = data?.toString() ?: "-1"
                val moduleName =
                    if ("fuyi_CT_duanju_DP" == queryParameter) "fuyi_dramalist" else "widget_drama_list"
                StatReporter2.reportFunctionClickWithRedDot(
                    null,
                    moduleName,
                    "icon",
                    null,
                    "click",
                    s
                )
            } else if (widgetStatParams.type == 2) {
                val pageContext = PageContext.create()
                // These two entries overwrite keys in the widget's own map before that map is
                // merged into the page context.
                if ("fuyi_CT_duanju_DP" == queryParameter) {
                    (widgetStatParams.data as MutableMap<String, String?>).put(
                        "moduleType",
                        "fuyi_dramalist"
                    )
                    (widgetStatParams.data as MutableMap<String, String?>).put(
                        "moduleName",
                        "\u8d1f\u4e00\u5c4f_\u6211\u7684\u5267\u5355"
                    )
                }
                val statContext = pageContext.putAll2(widgetStatParams.data as Map<String, String>)
                statContext.report(
                    "videoCard"
                )
            } else if (widgetStatParams.type == 3) {
                reportSearchClick(data, queryParameter)
            }
        }
    }

    private fun reportSearchClick(uri: Uri?, openFrom: String?) {
        // The search click is reported with the full URI, or "-1" when there is none.
        val s = uri?.toString() ?: "-1"
        StatReporter2.reportFunctionClickWithRedDot(
            null,
            "widget_drama_list",
            "search",
            null,
            "click",
            s
        )
    }

    override fun preCreate() {
        if (shouldUseCustomTransition()) {
            overridePendingTransition(
                2130772116,
                2130772117
            )
        } else {
            overridePendingTransition(0, 0)
        }
        // The intent is rewritten before super.preCreate runs, so the base activity reads the
        // updated data and extras.
        parseIntentData()
        super.preCreate()
    }

    fun parseIntentData() {
        intent.putExtra("key_splash_launch_from", "mcs")
        parseTempFix()
        val data = intent.data
        ShortDramaLogger.logInfoMsg(TAG4, "parseIntentData data = $data")
        if (data != null) {
            // The origin URL is recorded before any realDeepLink swap, so the outer URI is what
            // gets stored.
            ReportManager.setOriginUrl(data.toString())
            try {
                val provider =
                    ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                if (!provider.isPrivacyAgreed()) {
                    // This extra marks deep links that arrive before the user has agreed to the
                    // privacy terms.
                    intent.putExtra("is_need_privacy_deep_link", true)
                }
                val queryParameter = data.getQueryParameter("realDeepLink")
                ShortDramaLogger.logInfoMsg(TAG4, "parseIntentData realDeepLink = $queryParameter")
                if (!TextUtils.isEmpty(queryParameter)) {
                    val decode = Uri.decode(queryParameter)
                    ShortDramaLogger.logInfoMsg(
                        TAG4,
                        "parseIntentData decodeRealDeepLink = $decode"
                    )
                    if (!TextUtils.isEmpty(decode)) {
                        intent.setData(Uri.parse(decode))
                    }
                }
            } catch (e: Exception) {
                // If an exception is thrown here, the intent keeps its original data. Widget stats
                // are still parsed afterwards.
                ShortDramaLogger.logErrorMsg(TAG4, "parseIntentData error:$e")
            }
        }
        parseWidgetStatParams()
    }

    private fun shouldUseCustomTransition(): Boolean {
        return true
    }


    override fun initActivity() {
        super.initActivity()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
