/*
 * Sends ad monitoring events. Each report method merges the inherited getParams() values with the
 * caller's map and commits them under "techMonitor" with its own event name. generateTraceId gives
 * callers a random id.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.component.stat.techmonitor.BaseTraceParams
import java.util.UUID

/**
 * 广告打点管理类
 *
 */
object AdTechMonitor : BaseTraceParams() {

    @JvmStatic
    fun generateTraceId(): String {
        // A random UUID with its four hyphens removed, so the result is always 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    @JvmStatic
    fun reportAdLoad(customParams: Map<String, String>) {
        val params = LinkedHashMap<String, String>()
        // Base params go in first, so a caller key with the same name overwrites its value, and
        // base keys stay ahead in iteration order.
        params.putAll(getParams())
        params.putAll(customParams)
        ModelStatBuilder.create("techMonitor", "adLoad")
            .putParams(params)
            .commitShortDrama()
    }

    @JvmStatic
    fun reportAdRenderError(customParams: Map<String, String>) {
        val params = LinkedHashMap<String, String>()
        params.putAll(getParams())
        params.putAll(customParams)
        ModelStatBuilder.create("techMonitor", "adRenderError")
            .putParams(params)
            .commitShortDrama()
    }

    @JvmStatic
    fun reportAdShowNoData(customParams: Map<String, String>) {
        val params = LinkedHashMap<String, String>()
        params.putAll(getParams())
        params.putAll(customParams)
        ModelStatBuilder.create("techMonitor", "onAdShowNoData")
            .putParams(params)
            .commitShortDrama()
    }
}
