package com.dalreren.perftest

/**
 * Extra open parameters sent with a play url, given as key, value, key, value... (ocodectype=h264,
 * ttdirect=true); a key without a value is dropped.
 */
class OcParams(vararg keyValues: String) {
    val params: Map<String, String> =
        keyValues.toList().chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] }

    override fun toString(): String = "OcParams($params)"
}
