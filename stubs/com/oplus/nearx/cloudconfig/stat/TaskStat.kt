// Stand-in for the cloud-config SDK's per-update statistics record (com.oplus.nearx.cloudconfig.stat),
// which no registry serves: the config an update task is for.
package com.oplus.nearx.cloudconfig.stat

import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem

class TaskStat(val config: UpdateConfigItem)
