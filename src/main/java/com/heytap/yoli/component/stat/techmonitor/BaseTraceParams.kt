/*
 * Holds a string map of trace parameters, seeded at construction with the device level read from
 * the shared context; putParam stores a null value as "-1", and getParams returns the live map
 * itself rather than a copy.
 */
package com.heytap.yoli.component.stat.techmonitor

import com.dalreren.perftest.ContextListenerHub

open class BaseTraceParams {
    private val params = mutableMapOf<String, String>()

    init {
        val level = DeviceLevelUtil.deviceLevel(ContextListenerHub.getInstance().context)
        params["deviceLevel"] = level.type
    }

    fun putAllParams(extras: Map<String, String>): BaseTraceParams {
        extras.forEach {
            putParam(it.key, it.value)
        }
        return this
    }

    fun putParam(key: String, value: String?): BaseTraceParams {
        params[key] = value ?: "-1"
        return this
    }

    fun getParams(): MutableMap<String, String> {
        return params
    }
}
