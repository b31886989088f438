package com.dalreren.perftest

import com.heytap.common.bean.NetworkType
import com.heytap.common.bean.TimeStat
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import java.util.WeakHashMap
import okhttp3.Call

/**
 * The statistics kept per call. A call's entry goes away with the call itself.
 */
object CallStatRegistry {
    private val timeStats = WeakHashMap<Call, TimeStat>()
    private val callStats = WeakHashMap<Call, CallStat>()
    private val rtts = WeakHashMap<Call, Long>()
    private val networkTypes = WeakHashMap<Call, NetworkType?>()

    /** The call's phase timings; the first ask for a call makes its (empty) record. */
    @JvmStatic
    fun getTimeStat(call: Call): TimeStat? = synchronized(timeStats) {
        timeStats.getOrPut(call) { TimeStat() }
    }

    /** The statistics record of a sampled call; null for a call the stat helper did not take. */
    @JvmStatic
    fun getCallStat(call: Call): CallStat? = synchronized(callStats) { callStats[call] }

    @JvmStatic
    fun setCallStat(call: Call, callStat: CallStat) {
        synchronized(callStats) { callStats[call] = callStat }
    }

    /** The round-trip time (ms) of the call's current HTTP/3 connection; null before one. */
    @JvmStatic
    fun getRtt(call: Call): Long? = synchronized(rtts) { rtts[call] }

    @JvmStatic
    fun setRtt(call: Call, rtt: Long) {
        synchronized(rtts) { rtts[call] = rtt }
    }

    /** The network the call's connection is bound to; null for the default network. */
    @JvmStatic
    fun getNetworkType(call: Call): NetworkType? = synchronized(networkTypes) { networkTypes[call] }

    @JvmStatic
    fun setNetworkType(call: Call, networkType: NetworkType?) {
        synchronized(networkTypes) { networkTypes[call] = networkType }
    }

    /** The IP the call's connection went to, as its request's attachment recorded it. */
    @JvmStatic
    fun getTargetIp(call: Call): String? = call.request().attachInfo?.targetIp()

    /**
     * How the call's address was resolved ([com.heytap.common.bean.DnsType] value). The served
     * okhttp resolves through the client's Dns and keeps no source per call: null (local).
     */
    @JvmStatic
    fun getDnsType(call: Call): Int? = null
}
