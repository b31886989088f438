package com.heytap.yoli.init

import com.dalreren.perftest.AppInitiator
import com.heytap.yoli.commoninterface.app.init.AppInitConfig
import com.heytap.yoli.commoninterface.app.init.BaseInitTask

/**
 * Delayed launch task: marks the end of the application's creation, which runs the work queued
 * for that point on AppInitiator.
 */
class AppStartupTask(config: AppInitConfig) : BaseInitTask("AppStartupTask", config) {

    override fun run() {
        AppInitiator.getInstance().onAppCreateEnd()
    }
}
