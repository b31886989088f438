// Stand-in for the network SDK's per-call timings (com.heytap.common.bean.TimeStat, the TapHttp
// common module no registry serves): the phase start and end times (ms) of one call, as the app's
// trace and error code read them.
package com.heytap.common.bean

class TimeStat {
    @Volatile var dnsStartTime: Long = 0L
    @Volatile var dnsEndTime: Long = 0L
    @Volatile var socketStartTime: Long = 0L
    @Volatile var socketEndTime: Long = 0L
    @Volatile var tlsStartTime: Long = 0L
    @Volatile var tlsEndTime: Long = 0L
    @Volatile var requestHeadersStartTime: Long = 0L

    /** Time the TCP connect took. */
    fun socketTime(): Long = socketEndTime - socketStartTime

    /** Time the TLS handshake took. */
    fun tlsTime(): Long = tlsEndTime - tlsStartTime
}
