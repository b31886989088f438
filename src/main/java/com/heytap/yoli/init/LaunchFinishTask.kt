package com.heytap.yoli.init

import com.dalreren.perftest.AppInitiator
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask

/** Last launch task, run when the main thread is idle: marks the launch as finished. */
class LaunchFinishTask(config: AppInitConfig) : BaseInitTask("LaunchFinishTask", config) {

    override fun run() {
        AppInitiator.getInstance().onLaunchEnd()
    }
}
