package com.dalreren.perftest

import com.heytap.common.util.timeMillis
import com.heytap.trace.TraceSegment
import java.util.UUID
import kotlin.random.Random

/**
 * Starts the trace segments of outgoing requests.
 */
object TraceManager {
    /** Level string of a sampled segment, sent in the request's "level" header. */
    private const val SAMPLED_LEVEL = "1"

    /** The key a request is traced under: method, url and the Host header it is sent with. */
    fun buildTraceKey(url: String, method: String, host: String?): String =
        if (host.isNullOrEmpty()) "$method $url" else "$method $url ($host)"

    /**
     * A new segment for [link], or null when the request falls outside the sample: [sampleRate] is
     * the percentage of requests traced, and none are without one.
     */
    fun createSegment(link: String, sampleRate: Int?): TraceSegment? {
        if (sampleRate == null || Random.nextInt(100) >= sampleRate) return null
        val traceId = UUID.nameUUIDFromBytes((link + UUID.randomUUID()).toByteArray()).toString().replace("-", "")
        return TraceSegment(traceId, SAMPLED_LEVEL, timeMillis())
    }
}
