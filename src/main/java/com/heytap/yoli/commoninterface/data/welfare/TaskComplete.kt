/*
 * Pairs a task id with the reward earned for it.
 */
package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep

@Keep
data class TaskComplete(val taskId: Int, val reward: Int)
