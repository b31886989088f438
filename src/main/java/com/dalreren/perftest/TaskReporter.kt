package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Show and click events of welfare tasks (group "task_type"); the params name the task and its
 * module, as the callers build them.
 */
object TaskReporter {

    fun reportExposure(params: Map<String?, String?>) {
        ModelStatBuilder.create(StatKeys.ParamKeys.taskTypeKey, StatKeys.EventKeys.TaskEvents.taskShow)
            .putParams(params)
            .commitShortDrama()
    }

    fun reportClick(params: Map<String?, String?>, clickName: String?) {
        ModelStatBuilder.create(StatKeys.ParamKeys.taskTypeKey, StatKeys.EventKeys.TaskEvents.taskFunctionClick)
            .putParams(params)
            .putString("clickName", clickName)
            .commitShortDrama()
    }
}
