/*
 * Sends login click and login result events as short-drama statistics. Each method builds a
 * ModelStatBuilder under "client_type", copies the caller's extra params, adds its own two fields,
 * logs and then commits.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

object LoginReporter {
    private const val CLICK_TYPE = "clickType"
    private const val CLICK_NAME = "clickName"
    private const val RESULT = "result"
    private const val FAIL_REASON = "failReason"

    fun reportClick(clickType: String, clickName: String, extra: Map<String, String>) {
        val builder = ModelStatBuilder.create("client_type", "log_in_click")
            .putParams(extra)
            .putString(CLICK_TYPE, clickType)
            .putString(CLICK_NAME, clickName)

        Logger3.log("LoginClickReport", extra.toString())
        builder.commitShortDrama()
    }

    fun reportResult(result: String, failReason: String, extra: Map<String, String>) {
        val builder = ModelStatBuilder.create("client_type", "log_in_result")
            .putParams(extra)
            .putString(RESULT, result)
            .putString(FAIL_REASON, failReason)
        // The result report logs the result and fail reason along with extra; the click report
        // logs extra only.
        Logger3.log(
            "LoginResultReport",
            "result: %s; failReason:%s; %s",
            result,
            failReason,
            extra.toString()
        )
        builder.commitShortDrama()
    }

}
