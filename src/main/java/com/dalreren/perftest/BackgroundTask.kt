package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.init.AppInitConfig

/**
 * 可执行任务基类
 */
abstract class BackgroundTask @JvmOverloads constructor(
    val taskName: String = "",
    val strategy: AppInitConfig = AppInitConfig.DEFAULT,
) : Runnable {

    /**
     * 默认实现：使用 TaskHelper 判断是否执行
     * 子类可根据需要覆盖此方法
     */
    open fun shouldExecute(): Boolean = TaskHelper.shouldLaunch(this)
}
