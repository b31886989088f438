/*
 * Adds creation of a TaskStat per config update item to exception listening and stat handling.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.stat.TaskStat

interface TaskStatFactory : UnexpectedExceptionListener, StatHandler {
     fun createTaskStat(config: UpdateConfigItem): TaskStat
}
