/*
 * Gathers per-call timing and connection statistics from OkHttp-style callbacks and forwards them
 * to an optional HttpStatHelper. Each callback first marks a timestamp on the call's time stat in
 * CallStatRegistry. If onCallStart bound a CallStat, it then derives phase durations from pairs of
 * timestamps. Those durations live in fields shared by every call this listener sees. reportTimes
 * copies them into the CallStat lists when headers end on a non-3xx response, when a call fails,
 * or when a fallback restarts.
 */
package com.dalreren.perftest

import android.os.SystemClock
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

@Deprecated("")
class HttpStatEventListener(private val statHelper: HttpStatHelper?) {
    /**
     * Holds the last measured duration of each phase. A nonzero value marks the phase as already
     * measured since the last reset, which sends repeat measurements to extraTime.
     */
    private var dnsTime = 0L
    private var connectTime = 0L
    private var tlsTime = 0L
    private var requestTime = 0L
    private var responseHeaderTime = 0L

    /**
     * Collects repeat phase durations. It is appended as text to httpStat.extraTimes and then
     * reset whenever a connection is acquired or fails, and it is also reset in resetTimes.
     */
    private var extraTime = ExtraTime()

    /**
     * The match ignores case, so "h3" or "http_3" counts as QUIC while "h2" does not.
     */
    private fun isQuicProtocol(protocol: String) =
        protocol.equals("QUIC", ignoreCase = true) ||
                protocol.equals("h3", ignoreCase = true) ||
                protocol.equals("HTTP3", ignoreCase = true) ||
                protocol.equals("HTTP_3", ignoreCase = true)

    /**
     * Each call adds exactly one entry to every phase list, so the lists grow once per report.
     */
    private fun reportTimes(callStat: CallStat) {
        callStat.httpStat.dnsTimes.add(dnsTime)
        callStat.httpStat.connectTimes.add(connectTime)
        callStat.httpStat.tlsTimes.add(tlsTime)
        callStat.httpStat.requestTimes.add(requestTime)
        callStat.httpStat.responseHeaderTimes.add(responseHeaderTime)
    }

    /**
     * Clears the per-attempt data and restarts the QUIC start time at the current uptime, so a
     * following attempt is measured from zero.
     */
    private fun resetTimes(callStat: CallStat) {
        dnsTime = 0L
        connectTime = 0L
        tlsTime = 0L
        requestTime = 0L
        responseHeaderTime = 0L
        extraTime.reset()
        callStat.commonStat.protocol = ""
        callStat.quicStat.quicStartTime = SystemClock.uptimeMillis()
        callStat.quicStat.quicDnsTime = 0L
        callStat.quicStat.quicConnectTime = 0L
        callStat.quicStat.quicHeaderTime = 0L
        callStat.quicStat.quicErrorMessage.clear()
    }

    /**
     * Later callbacks find statistics only through this binding. Calls without it update time
     * stats only.
     */
    private fun bindCallStat(call: Call, callStat: CallStat) {
        CallStatRegistry.setCallStat(call, callStat)
    }

    private fun getCallStat(call: Call): CallStat? {
        return CallStatRegistry.getCallStat(call)
    }

    fun onTlsEnd(call: Call, handshake: Handshake?) {
        CallStatRegistry.getTimeStat(call)?.tlsEnd()
        getCallStat(call)?.apply {
            CallStatRegistry.getTimeStat(call)?.apply {
                // For example, a start of 100 and an end of 130 give 30. If an earlier TLS time is
                // still nonzero, 30 also goes into extraTime before it replaces the field.
                val tlsTime = tlsEndTime - tlsStartTime
                if (this@HttpStatEventListener.tlsTime > 0) {
                    extraTime.setTls(tlsTime)
                }
                this@HttpStatEventListener.tlsTime = tlsTime
            }
        }
    }

    /**
     * The body duration goes to the QUIC or the HTTP stat depending on the protocol recorded on
     * the call stat.
     */
    fun onCallEnd(call: Call) {
        CallStatRegistry.getTimeStat(call)?.end()
        getCallStat(call)?.apply callStat@{
            if (isQuicProtocol(this.commonStat.protocol)) {
                CallStatRegistry.getTimeStat(call)?.apply {
                    quicStat.quicBodyTime = responseBodyEndTime - responseBodyStartTime
                    statHelper?.callQuicBody(this@callStat, true)
                }
            } else {
                CallStatRegistry.getTimeStat(call)?.apply {
                    httpStat.bodyTime =
                        responseBodyEndTime - responseBodyStartTime
                    statHelper?.callHttpBody(this@callStat, true)
                }
            }
        }
    }

    /**
     * On failure, request time spans from request headers start to response headers start and
     * header time is forced to 0. All times are reported, then the end and the body are reported
     * as unsuccessful.
     */
    fun onCallFailed(call: Call, ioe: IOException) {
        CallStatRegistry.getTimeStat(call)?.end()
        getCallStat(call)?.apply callStat@{
            statHelper?.callException(this, ioe)
            CallStatRegistry.getTimeStat(call)?.apply {
                requestTime =
                    responseHeadersStartTime - requestHeadersStartTime
                responseHeaderTime = 0
                reportTimes(this@callStat)
            }
            statHelper?.callEnd(this, false)
            if (isQuicProtocol(commonStat.protocol)) {
                statHelper?.callQuicBody(this, false)
            } else {
                statHelper?.callHttpBody(this, false)
            }
        }
    }

    fun onCallResult(
        call: okhttp3.Call,
        isSuccess: Boolean
    ) {
    }

    fun onCallResultWithResponse(
        call: okhttp3.Call,
        isSuccess: Boolean,
        response: okhttp3.Response?
    ) {
    }

    fun onCallStart(call: okhttp3.Call) {
        // The time stat starts even without a helper. If callStart returns null, nothing is bound
        // and later callbacks skip statistics.
        CallStatRegistry.getTimeStat(call)?.start()
        val url = call.request().url
        statHelper?.let {
            val callStat =
                it.callStart(url.host(), url.encodedPath(), call.request().networkType())
            callStat?.let { stat ->
                bindCallStat(call, stat)
            }
        }
    }

    fun onConnectFailed(
        call: okhttp3.Call,
        inetSocketAddress: java.net.InetSocketAddress,
        proxy: java.net.Proxy?,
        protocol: Protocol?,
        ioe: IOException
    ) {
        CallStatRegistry.getTimeStat(call)?.apply {
            connectFailed()
        }
        getCallStat(call)?.apply {
            val ip = CallStatRegistry.getTargetIp(call).orEmpty()
            commonStat.targetIp = ip
            // RTT is stored only if the protocol recorded so far was QUIC. That check runs before
            // the protocol is overwritten with the failing one, or with "HTTP" when none is given.
            if (isQuicProtocol(commonStat.protocol)) {
                quicStat.quicRtt = CallStatRegistry.getRtt(call) ?: 0L
            }
            commonStat.protocol = protocol?.name ?: "HTTP"
            httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.connFailed(
                this,
                inetSocketAddress.address?.hostAddress.default(),
                DnsType.typeOf(CallStatRegistry.getDnsType(call).default()),
                ioe
            )
        }
    }

    fun onTlsStart(call: Call) {
        CallStatRegistry.getTimeStat(call)?.tlsStart()
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
    }

    fun onSocketStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?
    ) {
        CallStatRegistry.getTimeStat(call)?.socketStart()
        // Resets the RTT to 0 at each socket start, so a failed connect reports only the latest
        // attempt's value.
        CallStatRegistry.setRtt(call, 0)
    }

    /**
     * 网络连接完成
     *
     * @param call
     * @param inetSocketAddress 连接成功的服务器地址
     * @param proxy             连接成功的代理服务器情况
     * @param protocol          连接使用的类型，比如 http1.1，h2，h3等
     */
    fun onConnectionEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?
    ) {
        CallStatRegistry.getTimeStat(call)?.apply {
            socketEnd()
        }
        CallStatRegistry.getCallStat(call)?.apply {
            CallStatRegistry.getTimeStat(call)?.apply {
                // The connect time spans socket start to socket end and is also copied into the
                // QUIC connect time.
                val connectTime = socketEndTime - socketStartTime
                if (this@HttpStatEventListener.connectTime > 0) {
                    extraTime.setConnect(connectTime)
                }
                this@HttpStatEventListener.connectTime = connectTime
                quicStat.quicConnectTime = connectTime
            }
        }
    }

    fun onConnectionAcquired(call: Call, connection: Connection) {
        // The network type is stored before the CallStat lookup, so the registry has it even for
        // unbound calls. The target IP likewise reaches TraceLevelResolver either way.
        CallStatRegistry.setNetworkType(call, connection.route().address().network)
        val ip = connection.route().socketAddress().address?.hostAddress.default()
        getCallStat(call)?.apply {
            commonStat.targetIp = ip
            commonStat.protocol = connection.protocol()?.name.default()
            httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.connAcquire(
                this,
                connection.route().socketAddress().address?.hostAddress.default(),
                DnsType.typeOf(connection.route().dnsType.default()),
                connection.route().address().network
            )
            // A resolved host name replaces the domain set in onDnsStart.
            connection.route().socketAddress().address?.hostName?.let {
                quicStat.quicDomain = it
            }
        }

        TraceLevelResolver.recordTargetIp(call.request(), ip)
    }

    fun onConnectionReleased(call: Call, connection: Connection) {
    }

    fun onDnsStart(call: Call, domainName: String) {
        CallStatRegistry.getTimeStat(call)?.dnsStart()
        val callStat = getCallStat(call)
        callStat?.let {
            it.quicStat.quicDomain = domainName
        }
    }

    fun onDnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>
    ) {
        CallStatRegistry.getTimeStat(call)?.apply {
            dnsEnd()
        }
        getCallStat(call)?.apply {
            CallStatRegistry.getTimeStat(call)?.apply {
                // The DNS time runs from DNS start to DNS end and is mirrored into the QUIC DNS
                // time.
                val dnsTime = dnsEndTime - dnsStartTime
                if (this@HttpStatEventListener.dnsTime > 0) {
                    extraTime.setDns(dnsTime)
                }
                this@HttpStatEventListener.dnsTime = dnsTime
                quicStat.quicDnsTime = dnsTime
            }
        }
    }

    fun onFallback(call: Call) {
        getCallStat(call)?.apply {
            // several protocols tried: record the current times and start over
            if (commonStat.protocols.size > 1) {
                reportTimes(this)
                resetTimes(this)
            }
        }
    }

    fun onRequestHeadersStart(call: Call) {
        CallStatRegistry.getTimeStat(call)?.requestHeadersStart()
    }

    fun onRequestHeadersEnd(call: Call, request: Request) {

        CallStatRegistry.getTimeStat(call)?.apply {
            requestHeadersEnd()
        }
    }

    fun onRequestBodyStart(call: Call) {
        CallStatRegistry.getTimeStat(call)?.requestBodyStart()
    }

    fun onRequestBodyEnd(call: Call, byteCount: Long) {
        CallStatRegistry.getTimeStat(call)?.requestBodyEnd()
    }

    fun onResponseHeadersStart(call: Call) {
        CallStatRegistry.getTimeStat(call)?.responseHeadersStart()
        val callStat = getCallStat(call)
        if (callStat != null) {
            CallStatRegistry.getTimeStat(call)?.apply {
                // The request time spans from request headers start to response headers start, and
                // a later failure recomputes it the same way.
                requestTime = responseHeadersStartTime - requestHeadersStartTime
            }
        }
    }

    fun onResponseHeadersEnd(call: Call, response: okhttp3.Response) {
        CallStatRegistry.getTimeStat(call)?.responseHeadersEnd()
        val request = call.request()
        TraceLevelResolver.recordResponseCode(request, response.code.default())
        val callStat = getCallStat(call)
        callStat?.let {
            val code = response.code.default()
            statHelper?.callResponseHeadersEnd(it, code)
            CallStatRegistry.getTimeStat(call)?.apply {
                if (isQuicProtocol(it.commonStat.protocol)) {
                    // Both header times are measured from request headers start, not response
                    // headers start, so they include the request phase.
                    it.quicStat.quicHeaderTime = responseHeadersEndTime - requestHeadersStartTime
                    statHelper?.callQuicEnd(it, true)
                }
                responseHeaderTime = responseHeadersEndTime - requestHeadersStartTime
            }
            // 3xx responses skip reporting and leave the times in the fields. A 302 reports
            // nothing here, while a 200 or a 404 reports times and ends the call.
            if (code < 300 || code > 399) {
                reportTimes(it)
                statHelper?.callEnd(it, true)
                it.bodyException = true
            }
        }
    }

    fun onResponseBodyStart(call: Call) {
        CallStatRegistry.getTimeStat(call)?.responseBodyStart()
    }

    fun onResponseBodyEnd(call: Call, byteCount: Long) {
        CallStatRegistry.getTimeStat(call)?.responseBodyEnd()
    }

}
