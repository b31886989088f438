/*
 * Reports a web load error event carrying the base trace parameters merged with caller-supplied
 * ones.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.techmonitor.BaseTraceParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * 上报 WebLoadError 统计埋点工具类
 */
object WebLoadErrorReporter : BaseTraceParams() {

    /**
     * 上报 WebLoadError 事件
     * @param customParams 各模块的自定义业务参数
     */
    @JvmStatic
    fun reportWebLoadError(customParams: Map<String, String>) {
        // Base parameters go in first, so a caller key with the same name overrides them: base
        // page=a plus custom page=b sends page=b.
        val reportParams = mutableMapOf<String, String>()
        // 1. 复用基类公共参数
        reportParams.putAll(getParams())
        // 2. 追加各模块的业务自定义参数
        reportParams.putAll(customParams)

        ModelStatBuilder.create("techMonitor", "onWebLoadError")
            .putParams(reportParams)
            .commitShortDrama()
    }
}
