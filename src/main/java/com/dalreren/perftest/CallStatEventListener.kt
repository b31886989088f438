/*
 * Implements an OkHttp fork event listener. For each call callback it first forwards the event to
 * an optional wrapped EventListener, an optional INetworkEvent dispatcher and a CallTrackHelper.
 * It then records timing marks in the call's TimeStat and turns them into per-attempt durations in
 * the call's CallStat. callStart creates the CallStat through HttpStatHelper and binds it in
 * CallStatRegistry; later callbacks look it up there and return early when none is bound. DNS,
 * connect, TLS and header durations are held in listener fields and appended to CallStat lists by
 * addTimesToStat, while repeated measurements within one attempt also go into extraTime.
 */
package com.dalreren.perftest

import com.heytap.common.Event
import com.heytap.common.bean.DnsType
import com.heytap.common.bean.TimeStat
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.track.CallTrackHelper

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.ForkEventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http3.Http3RealConnection

/**
 * Event listener that forwards call events and collects call statistics.
 */
class CallStatEventListener constructor(
    val listener: EventListener?,
    val eventDispatcher: INetworkEvent?,
    val statHelper: HttpStatHelper?
) : ForkEventListener() {

    /**
     * Built only when statHelper is present, so without one every track call below is skipped.
     */
    private val callTrackHelper: CallTrackHelper? = statHelper?.let { CallTrackHelper(statHelper) }

    /**
     * Latest durations for the current attempt, in the units of the TimeStat marks; they live on
     * the listener instance, carry across callbacks and are cleared only by resetTimes.
     */
    private var dnsTime: Long = 0L
    private var connectTime: Long = 0L
    private var tlsTime: Long = 0L
    /**
     * Gap from request-headers start to response-headers start; addTimesToStat stores it into
     * requestTimes.
     */
    private var responseHeaderStartTime: Long = 0L
    /**
     * Gap from request-headers start to response-headers end; addTimesToStat stores it into
     * responseHeaderTimes.
     */
    private var responseHeaderTime: Long = 0L


    /**
     * Receives a DNS, connect or TLS duration when the matching field is already above zero; its
     * string form is appended to extraTimes, and it is reset when a connection is acquired or
     * fails.
     */
    private var extraTime: ExtraTime = ExtraTime()

    /**
     * Binding lets every later callback find this CallStat through the registry; without it those
     * callbacks return early.
     */
    private fun bindCallStat(call: Call, callStat: CallStat) {
        CallStatRegistry.setCallStat(call, callStat)
    }

    /**
     * Adapts an OkHttp Call to ICall for the dispatcher by answering tag lookups from the call's
     * request tags.
     */
    class TagCallWrapper(private val call: Call) : ICall {
        override fun <T : Any?> tag(type: Class<out T>): T? {
            return call.request()
                .tag(type)
        }
    }

    /**
     * A new wrapper is created for each event; nothing is cached.
     */
    private fun wrapCall(call: Call): ICall {
        return TagCallWrapper(call)
    }

    /**
     * Each call adds one entry to each of the five lists in the same order, so within this
     * listener the n-th entries of all five lists belong to the same attempt.
     */
    private fun addTimesToStat(callStat: CallStat) {
        callStat.httpStat.dnsTimes.add(dnsTime)
        callStat.httpStat.connectTimes.add(connectTime)
        callStat.httpStat.tlsTimes.add(tlsTime)
        callStat.httpStat.requestTimes.add(responseHeaderStartTime)
        callStat.httpStat.responseHeaderTimes.add(responseHeaderTime)
    }

    /**
     * Clears the per-attempt fields and QUIC figures and restarts quicStartTime from the uptime
     * clock; protocol is blanked, so isQuicProtocol reads false until a connection sets it again.
     */
    private fun resetTimes(callStat: CallStat) {
        this.dnsTime = 0L
        this.connectTime = 0L
        this.tlsTime = 0L
        this.responseHeaderStartTime = 0L
        this.responseHeaderTime = 0L
        extraTime.reset()
        callStat.commonStat.protocol = ""
        callStat.quicStat.quicStartTime = android.os.SystemClock.uptimeMillis()
        callStat.quicStat.quicDnsTime = 0L
        callStat.quicStat.quicConnectTime = 0L
        callStat.quicStat.quicHeaderTime = 0L
        callStat.quicStat.quicErrorMessage.clear()
    }

    /**
     * Successful completion; for non-3xx responses the header-level results were already reported
     * in responseHeadersEnd, so only the body part is reported here.
     */
    override fun callEnd(call: Call) {
        super.callEnd(call)

        listener?.callEnd(call)

        eventDispatcher?.onEvent(
            Event.CALL_END, wrapCall(call)
        )

        callTrackHelper?.callEnd(call)

        // The TimeStat is ended before the body marks are read; the body duration goes to quicStat
        // or httpStat depending on the protocol last recorded.
        CallStatRegistry.getTimeStat(call)?.end()

        val callStat = getCallStat(call) ?: return
        if (isQuicProtocol(callStat.commonStat.protocol)) {
            CallStatRegistry.getTimeStat(call)?.apply {
                // Inside apply the body marks come from the TimeStat receiver, e.g. a body start
                // of 400 and end of 460 give a body time of 60.
                callStat.quicStat.quicBodyTime = responseBodyEndTime - responseBodyStartTime
                statHelper?.callQuicBody(callStat, true)
            }
        } else {
            CallStatRegistry.getTimeStat(call)?.apply {
                callStat.httpStat.bodyTime = responseBodyEndTime - responseBodyStartTime
                statHelper?.callHttpBody(callStat, true)
            }
        }
    }

    /**
     * Reports the exception first, appends the times gathered so far with responseHeaderTime set
     * to zero, then sends both the end report and the body report with false.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        listener?.callFailed(call, ioe)

        eventDispatcher?.onEvent(
            Event.CALL_FAILED, wrapCall(call), ioe
        )

        callTrackHelper?.callFailed(call, ioe)

        CallStatRegistry.getTimeStat(call)?.end()

        val callStat = getCallStat(call) ?: return
        statHelper?.callException(callStat, ioe)

        CallStatRegistry.getTimeStat(call)?.apply {
            // Recomputes the header wait from the TimeStat marks just before the times are
            // appended.
            responseHeaderStartTime =
                responseHeadersStartTime - requestHeadersStartTime
            responseHeaderTime = 0L
            addTimesToStat(callStat)
        }

        statHelper?.callEnd(callStat, false)
        if (isQuicProtocol(callStat.commonStat.protocol)) {
            statHelper?.callQuicBody(callStat, false)
        } else {
            statHelper?.callHttpBody(callStat, false)
        }

    }

    /**
     * Starts the TimeStat before creating the CallStat; statHelper.callStart receives the host,
     * the encoded path and the request's network type, and a null result leaves the call unbound.
     */
    override fun callStart(call: Call) {
        super.callStart(call)
        listener?.callStart(call)
        eventDispatcher?.onEvent(
            Event.CALL_START, wrapCall(call)
        )

        callTrackHelper?.callStart(call)

        val timeStat: TimeStat? = CallStatRegistry.getTimeStat(call)
        timeStat?.start()

        val url: HttpUrl = call.request().url
        val callStat = statHelper?.callStart(
            url.host(),
            url.encodedPath(),
            call.request()
                .networkType()
        )
        if (callStat != null) {
            bindCallStat(call, callStat)
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        // A null protocol is replaced by a plain object for the dispatcher; the socket end is
        // marked before the duration is read.
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        listener?.connectEnd(call, inetSocketAddress, proxy, protocol)

        eventDispatcher?.onEvent(
            Event.CONNECTION_END, wrapCall(call), inetSocketAddress, proxy,
            protocol
                ?: Any(),
            call.request()
                .url
                .toString()
        )

        callTrackHelper?.connectEnd(call, inetSocketAddress, proxy, protocol)

        CallStatRegistry.getTimeStat(call)?.socketEnd()

        val callStat = CallStatRegistry.getCallStat(call) ?: return
        CallStatRegistry.getTimeStat(call)?.let {
            // Connect duration from the socket marks, e.g. start 200 and end 260 give 60; if
            // connectTime was already set, 60 also lands in extraTime.connect, and it always
            // overwrites quicConnectTime.
            val currentConnectTime =
                it.socketEndTime - it.socketStartTime
            if (this.connectTime > 0)
                extraTime.connect = currentConnectTime
            this.connectTime = currentConnectTime
            callStat.quicStat.quicConnectTime = currentConnectTime
        }
    }

    /**
     * Records the target IP, QUIC RTT and protocol of the failed attempt, flushes extraTime into
     * extraTimes, then reports the failure with the socket's host address and the DNS type from
     * the registry.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        listener?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)

        eventDispatcher?.onEvent(
            Event.CONNECTION_FAILED, wrapCall(call), inetSocketAddress, proxy,
            ioe
        )

        callTrackHelper?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)

        CallStatRegistry.getTimeStat(call)?.connectFailed()

        val callStat = CallStatRegistry.getCallStat(call) ?: return
        callStat.commonStat.targetIp = CallStatRegistry.getTargetIp(call) ?: ""
        if (isQuicProtocol(callStat.commonStat.protocol)) {
            // Read only when the protocol recorded so far is QUIC; a missing RTT becomes 0.
            callStat.quicStat.quicRtt = CallStatRegistry.getRtt(call) ?: 0L
        }
        // The failing protocol overwrites the previous one; with no protocol the attempt is
        // labelled HTTP.
        callStat.commonStat.protocol = if (protocol != null) {
            protocol.name
        } else {
            "HTTP"
        }
        callStat.httpStat.extraTimes.add(extraTime.toString())
        extraTime.reset()
        statHelper?.connFailed(
            callStat,
            inetSocketAddress.address?.hostAddress.default(),
            DnsType.typeOf(CallStatRegistry.getDnsType(call).default()),
            ioe
        )
    }

    /**
     * Only forwarded and tracked; no dispatcher event or timing mark.
     */
    override fun connectSocketEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        listener?.connectSocketEnd(call, inetSocketAddress, proxy)
        callTrackHelper?.connectSocketEnd(call, inetSocketAddress, proxy)

    }

    /**
     * Marks the socket start and zeroes the call's RTT, so a value left from an earlier connection
     * is not reported for this attempt.
     */
    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        listener?.connectStart(call, inetSocketAddress, proxy)

        eventDispatcher?.onEvent(
            Event.CONNECTION_START, wrapCall(call), inetSocketAddress, proxy
        )

        callTrackHelper?.connectStart(call, inetSocketAddress, proxy)


        CallStatRegistry.getTimeStat(call)?.socketStart()

        CallStatRegistry.setRtt(call, 0L)
    }


    /**
     * Records the network type, target IP and protocol of the acquired connection, flushes
     * extraTime and reports the acquire; an HTTP/3 connection also supplies its RTT to both the
     * registry and quicStat.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        listener?.connectionAcquired(call, connection)
        CallStatRegistry.setNetworkType(call, connection.route().address().network)
        eventDispatcher?.onEvent(
            Event.CONNECTION_ACQUIRED, wrapCall(call),
            connection.route().socketAddress() ?: ""
        )

        callTrackHelper?.connectionAcquired(call, connection)

        // A missing address becomes the default value, and it still reaches TraceLevelResolver at
        // the end whether or not a CallStat is bound.
        val currentTargetIp = connection.route().socketAddress().address?.hostAddress.default()
        getCallStat(call)?.apply {

            commonStat.targetIp = currentTargetIp
            commonStat.protocol = connection.protocol()?.name.default()
            httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.connAcquire(
                this,
                connection.route().socketAddress().address?.hostAddress.default(),
                DnsType.typeOf(connection.route().dnsType.default()),
                connection.route().address().network
            )
            if (connection is Http3RealConnection) {
                val rtt = connection.rttCost()
                CallStatRegistry.setRtt(call, rtt)
                quicStat.quicRtt = rtt
            }

            // Replaces the domain set in dnsStart when the address yields a name;
            // InetAddress.hostName may do a reverse lookup when no name is stored.
            connection.route().socketAddress()?.address?.hostName?.let {
                quicStat.quicDomain = it
            }

        }

        TraceLevelResolver.recordTargetIp(call.request(), currentTargetIp)
    }

    /**
     * Only forwarded, tracked and dispatched; statistics are untouched.
     */
    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        listener?.connectionReleased(call, connection)

        eventDispatcher?.onEvent(
            Event.CONNECTION_RELEASED, wrapCall(call), connection
        )

        callTrackHelper?.connectionReleased(call, connection)

    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        listener?.dnsEnd(call, domainName, inetAddressList)

        eventDispatcher?.onEvent(
            Event.DNS_END, wrapCall(call), domainName, inetAddressList
        )

        callTrackHelper?.dnsEnd(call, domainName, inetAddressList)

        // DNS end is marked before it is read, e.g. 100 to 130 gives 30; a second lookup of 20 in
        // the same attempt puts 20 into extraTime.dns and replaces dnsTime.
        CallStatRegistry.getTimeStat(call)?.dnsEnd()

        val callStat = getCallStat(call) ?: return

        CallStatRegistry.getTimeStat(call)?.let {
            val currentDnsTime =
                it.dnsEndTime - it.dnsStartTime
            if (dnsTime > 0)
                extraTime.dns = currentDnsTime
            dnsTime = currentDnsTime
            callStat.quicStat.quicDnsTime = currentDnsTime
        }
    }

    /**
     * Also records the queried domain as the QUIC domain, which connectionAcquired may overwrite
     * later.
     */
    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        listener?.dnsStart(call, domainName)

        eventDispatcher?.onEvent(
            Event.DNS_START, wrapCall(call), domainName
        )

        callTrackHelper?.dnsStart(call, domainName)

        CallStatRegistry.getTimeStat(call)?.dnsStart()
        val callStat = getCallStat(call)
        callStat?.apply {
            quicStat.quicDomain = domainName
        }

    }

    /**
     * Invoked by name rather than as an override, and passes tlsResume only to the track helper;
     * TLS time follows the same repeat rule as DNS and connect but is not copied into quicStat.
     */
    fun secureConnectEndWithResume(call: Call, handshake: Handshake?, tlsResume: Int?) {
        super.secureConnectEnd(call, handshake)
        listener?.secureConnectEnd(call, handshake)

        eventDispatcher?.onEvent(
            Event.SECURE_CONNECT_END, wrapCall(call), handshake ?: Any(),
            call.request()
                .url
                .toString()
        )

        callTrackHelper?.secureConnectEnd(call, handshake, tlsResume)

        CallStatRegistry.getTimeStat(call)?.tlsEnd()

        // Only the presence of a CallStat matters here; the TLS time is kept in the listener
        // field.
        CallStatRegistry.getCallStat(call) ?: return
        CallStatRegistry.getTimeStat(call)?.let {
            val currentTlsTime =
                it.tlsEndTime - it.tlsStartTime
            if (tlsTime > 0)
                extraTime.tls = currentTlsTime
            tlsTime = currentTlsTime
        }
    }

    /**
     * When more than one protocol is listed, the previous attempt's times are appended and
     * everything is reset before this stream is measured; otherwise the values stay in the fields.
     */
    override fun newSteam(call: Call) {
        super.newSteam(call)
        listener?.newSteam(call)
        callTrackHelper?.newStream(call)
        val callStat = getCallStat(call) ?: return
        if (callStat.commonStat.protocols.size > 1) {
            addTimesToStat(callStat)
            resetTimes(callStat)
        }
    }

    /**
     * Only the mark is recorded; no duration is derived from it in this listener.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        listener?.requestBodyEnd(call, byteCount)

        eventDispatcher?.onEvent(
            Event.REQUEST_BODY_END, wrapCall(call), byteCount
        )


        callTrackHelper?.requestBodyEnd(call, byteCount)

        CallStatRegistry.getTimeStat(call)?.requestBodyEnd()

    }


    /**
     * Forwards the event and marks the request body start in the TimeStat.
     */
    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        listener?.requestBodyStart(call)

        eventDispatcher?.onEvent(
            Event.REQUEST_BODY_START, wrapCall(call)
        )

        callTrackHelper?.requestBodyStart(call)

        CallStatRegistry.getTimeStat(call)?.requestBodyStart()


    }


    /**
     * Forwarded and tracked only; no dispatcher event and no timing mark.
     */
    override fun requestEnd(call: Call, isSuccess: Boolean) {
        super.requestEnd(call, isSuccess)
        listener?.requestEnd(call, isSuccess)

        callTrackHelper?.requestEnd(call, isSuccess)

    }


    /**
     * Marks the end of request headers; header durations below are measured from the start mark
     * instead.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        listener?.requestHeadersEnd(call, request)

        eventDispatcher?.onEvent(
            Event.REQUEST_HEADER_END, wrapCall(call), request
        )

        callTrackHelper?.requestHeadersEnd(call, request)

        CallStatRegistry.getTimeStat(call)?.requestHeadersEnd()

    }


    /**
     * This mark is the base for both header durations computed in responseHeadersStart and
     * responseHeadersEnd.
     */
    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        listener?.requestHeadersStart(call)

        eventDispatcher?.onEvent(
            Event.REQUEST_HEADER_START, wrapCall(call)
        )

        callTrackHelper?.requestHeadersStart(call)

        CallStatRegistry.getTimeStat(call)?.requestHeadersStart()

    }


    /**
     * callEnd reads this mark to compute the body time.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        listener?.responseBodyEnd(call, byteCount)

        eventDispatcher?.onEvent(
            Event.RESPONSE_BODY_END, wrapCall(call), byteCount
        )

        callTrackHelper?.responseBodyEnd(call, byteCount)

        CallStatRegistry.getTimeStat(call)?.responseBodyEnd()

    }


    /**
     * callEnd reads this mark as the start of the body time.
     */
    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        listener?.responseBodyStart(call)

        eventDispatcher?.onEvent(
            Event.RESPONSE_BODY_START, wrapCall(call)
        )

        callTrackHelper?.responseBodyStart(call)

        CallStatRegistry.getTimeStat(call)?.responseBodyStart()


    }


    /**
     * Forwarded and tracked only; statistics are completed in responseHeadersEnd and callEnd.
     */
    override fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) {
        super.responseEnd(call, isSuccess, response)
        listener?.responseEnd(call, isSuccess, response)

        callTrackHelper?.responseEnd(call, isSuccess, response)

    }


    /**
     * Records the response code, reports headers end, computes the header time and, for codes
     * outside 300 to 399, appends the attempt's times and ends the call stat as a success.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        listener?.responseHeadersEnd(call, response)

        eventDispatcher?.onEvent(
            Event.RESPONSE_HEADER_END, wrapCall(call), response
        )

        callTrackHelper?.responseHeadersEnd(call, response)

        CallStatRegistry.getTimeStat(call)?.responseHeadersEnd()
        TraceLevelResolver.recordResponseCode(call.request(), response.code.default())
        getCallStat(call)?.apply {
            val responseCode = response.code.default()

            statHelper?.callResponseHeadersEnd(this, responseCode)
            CallStatRegistry.getTimeStat(call)?.run {

                // For QUIC the header time is also stored and reported at once, e.g. request
                // headers starting at 300 and response headers ending at 380 give 80.
                if (isQuicProtocol(commonStat.protocol)) {
                    quicStat.quicHeaderTime = responseHeadersEndTime - requestHeadersStartTime
                    statHelper?.callQuicEnd(this@apply, true)
                }

                // The label makes the assignment target the listener field, whatever members the
                // apply or run receivers expose.
                this@CallStatEventListener.responseHeaderTime =
                    responseHeadersEndTime - requestHeadersStartTime
            }
            // A 302 leaves the times in the fields unreported, while a 200 or 404 appends them,
            // reports callEnd with true and sets bodyException.
            if (responseCode < 300 || responseCode > 399) {
                addTimesToStat(this)
                statHelper?.callEnd(this, true)
                bodyException = true
            }
        }
    }


    /**
     * Stores the wait between request-headers start and response-headers start once this mark is
     * taken.
     */
    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        listener?.responseHeadersStart(call)
        eventDispatcher?.onEvent(
            Event.RESPONSE_HEADER_START, wrapCall(call)
        )
        callTrackHelper?.responseHeadersStart(call)

        CallStatRegistry.getTimeStat(call)?.responseHeadersStart()
        getCallStat(call)?.apply {
            CallStatRegistry.getTimeStat(call)?.let {
                responseHeaderStartTime =
                    it.responseHeadersStartTime - it.requestHeadersStartTime
            }
        }

    }


    /**
     * Marks the TLS start; the matching end and duration are handled in
     * secureConnectEndWithResume.
     */
    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        listener?.secureConnectStart(call)

        eventDispatcher?.onEvent(
            Event.SECURE_CONNECT_START, wrapCall(call)
        )

        callTrackHelper?.secureConnectStart(call)

        CallStatRegistry.getTimeStat(call)?.tlsStart()
    }

    private fun getCallStat(call: Call): CallStat? {
        return CallStatRegistry.getCallStat(call)
    }

    /**
     * Case-insensitive match against QUIC; a null or empty value gives false.
     */
    private fun isQuicProtocol(protocol: String?): Boolean {
        return "QUIC".equals(protocol, true)
    }
}
