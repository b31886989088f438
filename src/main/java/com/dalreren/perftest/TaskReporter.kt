package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Welfare task events, committed like the other task stats under the category "task_type".
 */
object TaskReporter {

    fun reportClick(params: Map<String?, String?>, clickType: String?) {
        ModelStatBuilder.create("task_type", "task_click")
            .putParams(nonNull(params))
            .putString("clickType", clickType ?: "")
            .commitShortDrama()
    }

    fun reportExposure(params: Map<String?, String?>) {
        ModelStatBuilder.create("task_type", "task_show")
            .putParams(nonNull(params))
            .commitShortDrama()
    }

    private fun nonNull(params: Map<String?, String?>): Map<String, String> =
        params.entries.filter { it.key != null }.associate { it.key!! to (it.value ?: "") }
}
