/*
 * Keeps one PlayTraceMonitor per session string, creating it on the first request and returning
 * that same instance afterwards.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.techmonitor.PlayTraceMonitor

import kotlin.jvm.JvmStatic

class PlayTraceMonitorCache {

    // 按会话缓存的监控实例
    private val monitors = mutableMapOf<String, PlayTraceMonitor>()

    /**
     * Later calls with an equal session string return the cached monitor, and entries are never
     * removed from the map.
     */
    fun getMonitor(session: String): PlayTraceMonitor {
        var monitor = monitors[session]
        if (monitor == null) {
            monitor = createMonitor(session)
            monitors[session] = monitor
        }
        return monitor
    }

    private fun createMonitor(moduleId: String): PlayTraceMonitor {
        return PlayTraceMonitor(moduleId)
    }

    companion object {

        /**
         * The shared instance is built when getInstance first touches InstanceHolder.
         */
        object InstanceHolder {
            val instance = PlayTraceMonitorCache()
        }

        @JvmStatic
        fun getInstance(): PlayTraceMonitorCache = InstanceHolder.instance
    }

}
