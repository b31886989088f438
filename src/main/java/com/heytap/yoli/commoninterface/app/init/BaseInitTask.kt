package com.heytap.yoli.commoninterface.app.init

import com.dalreren.perftest.BackgroundTask

/**
 * An app init task: its name and [AppInitConfig] decide where and how InitDispatcher runs it;
 * [run] does the work once [shouldRun] allows it.
 */
abstract class BaseInitTask(taskName: String, config: AppInitConfig) : BackgroundTask(taskName, config) {

    /** Whether the task may run now; the dispatcher keeps it queued until it may. */
    open fun shouldRun(): Boolean = super.shouldExecute()

    override fun shouldExecute(): Boolean = shouldRun()
}
