// Stand-in for the TapHttp SDK's call statistics record (com.heytap.nearx.taphttp.statitics.bean),
// which no registry serves: what one call's event listener gathers (common facts, the HTTP phase
// times of each attempt, the QUIC times) and the stat helper reports when the call ends.
package com.heytap.nearx.taphttp.statitics.bean

class CallStat(host: String, path: String, networkType: String) {
    val commonStat = CommonStat(host, path, networkType)
    val httpStat = HttpStat()
    val quicStat = QuicStat()

    /** Set once the response headers closed the stat: a later body failure is a body error. */
    @Volatile
    var bodyException: Boolean = false
}

/** Facts of the whole call: where it went, over what, and the protocols its attempts used. */
class CommonStat(val host: String, val path: String, val networkType: String) {
    val startTime: Long = System.currentTimeMillis()
    var protocol: String = ""
    var targetIp: String = ""
    var dnsType: String = ""
    var responseCode: Int = 0
    var isSuccess: Boolean = false
    val protocols: MutableList<String> = mutableListOf()
}

/** The HTTP phase times (ms), one entry per attempt, and the errors met. */
class HttpStat {
    val dnsTimes: MutableList<Long> = mutableListOf()
    val connectTimes: MutableList<Long> = mutableListOf()
    val tlsTimes: MutableList<Long> = mutableListOf()
    val requestTimes: MutableList<Long> = mutableListOf()
    val responseHeaderTimes: MutableList<Long> = mutableListOf()
    val extraTimes: MutableList<String> = mutableListOf()
    var bodyTime: Long = 0L
    var isBodySuccess: Boolean = false
    val errorMessage: StringBuilder = StringBuilder()
}

/** The QUIC (HTTP/3) times (ms) and errors of the call. */
class QuicStat {
    var quicDomain: String = ""
    var quicStartTime: Long = 0L
    var quicDnsTime: Long = 0L
    var quicConnectTime: Long = 0L
    var quicHeaderTime: Long = 0L
    var quicBodyTime: Long = 0L
    var quicRtt: Long = 0L
    var isQuicSuccess: Boolean = false
    val quicErrorMessage: StringBuilder = StringBuilder()
}
