package com.heytap.common.ad.api

/**
 * Host's task-center record, updated when an ad task (such as a rewarded video) completes.
 */
interface TaskRecordModelInter {
    /**
     * @param taskType the task's type code (32: reward video watched)
     * @param recordId id of this completion
     * @param value extra amount recorded with it
     */
    fun updateTaskRecord(taskType: Int, recordId: String?, value: Long)
}
