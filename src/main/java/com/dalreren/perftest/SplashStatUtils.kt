/*
 * Commits a function_click statistic for the operation splash page, with fixed page and function
 * fields plus the caller's function name and target URL. clickToUrl defaults to "-1".
 */
package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import kotlin.jvm.JvmStatic

object SplashStatUtils {
    /**
     * Lets Java callers call it as a static method.
     */
    @JvmStatic
    fun reportSplashClick(functionName: String, clickToUrl: String = "-1") {
        ModelStatBuilder.create(
            "client_type",
            "function_click"
        ).putString("pageID", "page_splash_operation")
            .putString(
                "pageName",
                "运营闪屏页"
            )
            .putString(
                "functionType",
                "splash_function"
            )
            .putString(
                "clickType", "click"
            )
            .putString("functionName", functionName)
            .putString("clickToUrl", clickToUrl)
            .commitShortDrama()
    }
}
