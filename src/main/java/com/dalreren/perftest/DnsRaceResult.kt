/*
 * Holds a DNS race winner with optional TCP and QUIC results and renders them as JSON.
 */
package com.dalreren.perftest

import org.json.JSONObject

/**
 * Description 竞速winner结果
 */
data class DnsRaceResult(
    var winner: String? = "",
    var tcp : TcpResult? = null,
    var quic : QuicResult? = null
) {
    /**
     * Nests the TCP and QUIC results through their own toJson(), unlike toString() below, which
     * stores the result objects themselves.
     */
    fun toJson():JSONObject {
        val json = JSONObject()
        json.accumulate("winner", winner)
        json.accumulate("tcp", tcp?.toJson())
        json.accumulate("quic", quic?.toJson())
        return json
    }

    override fun toString(): String {
        val json = JSONObject()
        json.accumulate("winner", winner)
        json.accumulate("tcp", tcp)
        json.accumulate("quic", quic)
        return json.toString()
    }

}
