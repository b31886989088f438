package com.dalreren.perftest

import android.util.Log

/**
 * The settings a HeyCenter is made from (HeyCenterFactory.createCenter): the log level (an
 * android.util.Log priority) and hook, the timeouts of the center's own requests, the process it
 * runs in, the device ids, call statistics, the server environment and region, and whether HTTP DNS
 * asks for domain unit sets.
 */
class HeyTapConfig @JvmOverloads constructor(
    val region: String,
    val apiEnv: Int = ENV_RELEASE,
    val logLevel: Int = Log.WARN,
    val logHook: LogHook? = null,
    val requestHandler: DnsTimeConfig? = null,
    val processName: String? = null,
    val heyTapId: String = "",
    val allUseGlsbKey: Boolean = false,
    val statConfig: StatConfig? = null,
    val enableDnUnitSet: Boolean = false
) {
    /** Gets each log message at or above the level; returns true when it has printed it. */
    fun interface LogHook {
        fun log(priority: Int, tag: String, msg: String, throwable: Throwable?): Boolean
    }

    /** Whether calls are counted, and the share of them (percent) that is. */
    class StatConfig(private val enable: Boolean, private val sampleRatio: Int) {
        fun isEnable(): Boolean = enable

        fun sampleRatio(): Int = sampleRatio
    }

    companion object {
        const val ENV_RELEASE = 0
        const val ENV_TEST = 1
        const val ENV_DEV = 2
    }
}
