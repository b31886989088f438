/*
 * Describes a task with a reward, progress counters and an optional list of sub-tasks. From these
 * it derives the current sub-task by day, the next sub-task by seconds, and two display flags; the
 * integer flags default to 0.
 */
package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep

@Keep
data class ViewDramaTask(
    val taskId: Int,
    val taskCode: String,
    val title: String,
    val subTitle: String,
    val totalReward: Int,
    val subTaskList: List<SubTaskData>?,
    val completeStatus: Int,
    val currentSeconds: Int,
    val sort: Int,
    val period: Int,
    val retentionPopupStatus: Int = 0,
    val todayCompleteStatus: Int = 0,
    val taskPopupSwitch: Int = 0,
    val todayTaskPopup: Int = 0,
    val currentDays: Int = 0,
    val showIcon: Int = 0,
    val showPriority: Int = 0,
    val lastCompleteTime: Long,
) {
    /**
     * Returns null unless currentDays is at least 1 and at most the list size, or when the list is
     * null.
     */
    fun getCurrentSubTask(): SubTaskData? {
        if (subTaskList != null) {
            // currentDays counts from 1
            if (subTaskList.size >= currentDays && currentDays > 0) {
                // With currentDays 3 and five sub-tasks, this returns the element at index 2.
                return subTaskList[currentDays - 1]
            }
        }
        return null
    }

    /**
     * Returns the first sub-task in list order whose condition exceeds currentSeconds; for
     * example, conditions 60, 300, 600 with currentSeconds 300 yield the 600 entry, and null
     * results when none exceeds it.
     */
    fun getNextLevelSubTask(): SubTaskData? {
        if (subTaskList != null) {
            for (subTask in subTaskList) {
                if (subTask.condition > currentSeconds) {
                    return subTask
                }
            }
        }
        return null
    }

    fun needShowNewUserWelfare(): Boolean {
        // Any nonzero todayTaskPopup counts, but the switch must be exactly 1.
        return taskPopupSwitch == 1 && todayCompleteStatus != 1 && todayTaskPopup != 0
    }

    fun showIcon(): Boolean {
        return showIcon == 1
    }
}
