package com.dalreren.perftest

import com.heytap.trace.TraceLevel
import java.util.WeakHashMap
import okhttp3.Request

/**
 * Decides how much of a request is traced. A request asks for a level by carrying a [TraceLevel]
 * tag; one without it is not traced. The level resolved for a request is remembered for the later
 * steps of its call.
 */
object TraceLevelResolver {
    private const val TRACE_ID_HEADER = "traceId"
    private val levels = WeakHashMap<Request, TraceLevel>()
    private val retryCounts = WeakHashMap<Request, Int>()

    @JvmStatic
    fun resolveTraceLevel(request: Request): TraceLevel {
        val level = request.tag(TraceLevel::class.java) ?: TraceLevel.NONE
        synchronized(levels) { levels[request] = level }
        return level
    }

    /** The level resolved for this request, or its tag's when it has not been resolved yet. */
    @JvmStatic
    fun getTraceLevel(request: Request): TraceLevel =
        synchronized(levels) { levels[request] } ?: request.tag(TraceLevel::class.java) ?: TraceLevel.NONE

    /** How often this request's call has been retried so far. */
    @JvmStatic
    fun getRetryCount(request: Request): Int = synchronized(retryCounts) { retryCounts[request] } ?: 0

    @JvmStatic
    fun setRetryCount(request: Request, count: Int) {
        synchronized(retryCounts) { retryCounts[request] = count }
    }

    /** A retry is traced as a new attempt: its level is resolved again from the request. */
    @JvmStatic
    fun onRetryStart(request: Request) {
        resolveTraceLevel(request)
    }

    /** A request that already carries a trace id (a retry, a forwarded call) gets no second one. */
    @JvmStatic
    fun shouldAddTraceHeaders(request: Request): Boolean = request.header(TRACE_ID_HEADER) == null

    /** Notes on the request's attachment the IP its connection went to. */
    @JvmStatic
    fun recordTargetIp(request: Request, ip: String) {
        request.attachInfo?.setTargetIp(ip)
    }

    /**
     * An attempt of the request failed (its HTTP/3 stream): what that attempt noted on the request's
     * attachment is cleared, so the next attempt notes its own.
     */
    @JvmStatic
    fun onRequestFailed(request: Request) {
        request.attachInfo?.apply {
            setTargetIp(null)
            setResponseCode(0)
        }
    }

    /** Notes on the request's attachment the status code its response came with. */
    @JvmStatic
    fun recordResponseCode(request: Request, code: Int) {
        request.attachInfo?.setResponseCode(code)
    }
}
