package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * A function click on a page: which function (type, name, id; "-1" when it has no id) and how it
 * was used ([clickType]).
 */
object StatReporter {

    @JvmStatic
    fun reportFunctionClick(
        pageParams: PageParams?,
        functionType: String,
        functionName: String,
        functionId: String?,
        clickType: String,
    ) {
        StatReportUtils.reportFunctionEvent(
            mapOf(
                "functionType" to functionType,
                "functionName" to functionName,
                "functionID" to (functionId ?: "-1")
            ),
            pageParams,
            clickType
        )
    }
}
