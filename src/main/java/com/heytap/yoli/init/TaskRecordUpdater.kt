package com.heytap.yoli.init

import android.content.Context
import com.heytap.common.ad.api.TaskRecordModelInter
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3

/**
 * The task-center record the ad module updates when an ad task completes: per task type it keeps
 * how many completions were recorded, the last completion's id and the summed value.
 */
class TaskRecordUpdater : TaskRecordModelInter {

    override fun updateTaskRecord(taskType: Int, recordId: String?, value: Long) {
        val prefs = ContextListenerHub.getInstance().appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val count = prefs.getInt("count_$taskType", 0) + 1
        prefs.edit()
            .putInt("count_$taskType", count)
            .putString("last_id_$taskType", recordId)
            .putLong("value_$taskType", prefs.getLong("value_$taskType", 0L) + value)
            .apply()
        Logger3.i(TAG, "task %d recorded (%d times), id=%s", taskType, count, recordId)
    }

    private companion object {
        const val TAG = "TaskRecordUpdater"
        const val PREFS = "task_record"
    }
}
