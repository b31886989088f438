package com.heytap.yoli.cookie.abt

import com.heytap.yoli.commoninterface.app.viewmodel.bean.ABTInfo

/**
 * The cookie side's view of the AB-test values kept by [ABTInstance].
 */
object SingletonAccessor {

    /** Keeps an AB-test value the server sent in a cookie. */
    @JvmStatic
    fun updateAbtInfo(info: ABTInfo) {
        ABTInstance.instance.saveAbtInfo(info)
    }

    /** The valid AB-test values, each reported through [report] (name, value, index). */
    @JvmStatic
    fun getReportString(report: ((name: String, value: String, count: Int) -> Unit)?): Map<String, String> =
        ABTInstance.instance.collectValidAbtValues(report)

    /** The valid AB-test values as one cookie value: "name=value" pairs joined by ";". */
    @JvmStatic
    fun getAbtValues(): String =
        getReportString(null).entries.joinToString(";") { "${it.key}=${it.value}" }

    /** The names of the valid AB tests, joined by ",". */
    @JvmStatic
    fun getAbtInfo(): String = getReportString(null).keys.joinToString(",")
}
