package com.dalreren.perftest

import com.heytap.common.bean.TimeStat
import java.util.WeakHashMap
import okhttp3.Call

/**
 * The statistics kept per call. A call's entry goes away with the call itself.
 */
object CallStatRegistry {
    private val timeStats = WeakHashMap<Call, TimeStat>()

    /** The call's phase timings; the first ask for a call makes its (empty) record. */
    @JvmStatic
    fun getTimeStat(call: Call): TimeStat? = synchronized(timeStats) {
        timeStats.getOrPut(call) { TimeStat() }
    }
}
