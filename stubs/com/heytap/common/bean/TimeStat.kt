// Stand-in for the network SDK's per-call timings (com.heytap.common.bean.TimeStat, the TapHttp
// common module no registry serves): the phase start and end times (ms) of one call, as the app's
// trace and error code read them. The call's event listener marks each phase as it starts and ends.
package com.heytap.common.bean

class TimeStat {
    @Volatile var callStartTime: Long = 0L
    @Volatile var callEndTime: Long = 0L
    @Volatile var dnsStartTime: Long = 0L
    @Volatile var dnsEndTime: Long = 0L
    @Volatile var socketStartTime: Long = 0L
    @Volatile var socketEndTime: Long = 0L
    @Volatile var tlsStartTime: Long = 0L
    @Volatile var tlsEndTime: Long = 0L
    @Volatile var requestHeadersStartTime: Long = 0L
    @Volatile var requestHeadersEndTime: Long = 0L
    @Volatile var requestBodyStartTime: Long = 0L
    @Volatile var requestBodyEndTime: Long = 0L
    @Volatile var responseHeadersStartTime: Long = 0L
    @Volatile var responseHeadersEndTime: Long = 0L
    @Volatile var responseBodyStartTime: Long = 0L
    @Volatile var responseBodyEndTime: Long = 0L

    /** Wall-clock ms: the trace attaches these as points in time; spans are their differences. */
    private fun now(): Long = System.currentTimeMillis()

    fun start() { callStartTime = now() }
    fun end() { callEndTime = now() }
    fun dnsStart() { dnsStartTime = now() }
    fun dnsEnd() { dnsEndTime = now() }
    fun socketStart() { socketStartTime = now() }
    fun socketEnd() { socketEndTime = now() }

    /** A failed connect ends the socket phase too. */
    fun connectFailed() { socketEndTime = now() }
    fun tlsStart() { tlsStartTime = now() }
    fun tlsEnd() { tlsEndTime = now() }
    fun requestHeadersStart() { requestHeadersStartTime = now() }
    fun requestHeadersEnd() { requestHeadersEndTime = now() }
    fun requestBodyStart() { requestBodyStartTime = now() }
    fun requestBodyEnd() { requestBodyEndTime = now() }
    fun responseHeadersStart() { responseHeadersStartTime = now() }
    fun responseHeadersEnd() { responseHeadersEndTime = now() }
    fun responseBodyStart() { responseBodyStartTime = now() }
    fun responseBodyEnd() { responseBodyEndTime = now() }

    /** Time the TCP connect took. */
    fun socketTime(): Long = socketEndTime - socketStartTime

    /** Time the TLS handshake took. */
    fun tlsTime(): Long = tlsEndTime - tlsStartTime
}
