package com.heytap.okhttp.extension.track

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Tracks the steps of each call: every event of the call is noted as "step@ms" (ms since the call
 * started); when the call ends or fails the whole track goes to the stat helper. The one-letter
 * methods are the events in their alphabetical order (a callEnd ... F secureConnectStart).
 */
class CallTrackHelper(private val statHelper: HttpStatHelper) {
    private class Track(val startTime: Long) {
        val steps = StringBuilder()
    }

    private val tracks = WeakHashMap<Call, Track>()

    private fun step(call: Call, name: String, detail: Any? = null) {
        synchronized(tracks) {
            val track = tracks.getOrPut(call) { Track(System.currentTimeMillis()) }
            if (track.steps.isNotEmpty()) track.steps.append(',')
            track.steps.append(name)
            if (detail != null) track.steps.append('(').append(detail).append(')')
            track.steps.append('@').append(System.currentTimeMillis() - track.startTime)
        }
    }

    private fun finish(call: Call, success: Boolean) {
        val track = synchronized(tracks) { tracks.remove(call) } ?: return
        val url = call.request().url()
        statHelper.callTrack(url.host(), url.encodedPath(), track.steps.toString(), success)
    }

    /** callEnd */
    fun a(call: Call) {
        step(call, "callEnd")
        finish(call, true)
    }

    /** callFailed */
    fun b(call: Call, ioe: IOException) {
        step(call, "callFailed", ioe.javaClass.simpleName)
        finish(call, false)
    }

    /** callStart: a new track. */
    fun c(call: Call) {
        synchronized(tracks) { tracks[call] = Track(System.currentTimeMillis()) }
        step(call, "callStart")
    }

    /** connectEnd */
    fun d(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        step(call, "connectEnd", protocol)

    /** connectFailed */
    fun e(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) =
        step(call, "connectFailed", ioe.javaClass.simpleName)

    /** connectSocketEnd */
    fun f(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = step(call, "connectSocketEnd")

    /** connectStart */
    fun g(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        step(call, "connectStart", inetSocketAddress.address?.hostAddress)

    /** connectionAcquired */
    fun h(call: Call, connection: Connection) = step(call, "connectionAcquired", connection.protocol())

    /** connectionReleased */
    fun i(call: Call, connection: Connection) = step(call, "connectionReleased")

    /** dnsEnd */
    fun j(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        step(call, "dnsEnd", inetAddressList.size)

    /** dnsStart */
    fun k(call: Call, domainName: String) = step(call, "dnsStart")

    /** newSteam: another attempt of the call. */
    fun o(call: Call) = step(call, "newStream")

    /** requestBodyEnd */
    fun u(call: Call, byteCount: Long) = step(call, "requestBodyEnd", byteCount)

    /** requestBodyStart */
    fun v(call: Call) = step(call, "requestBodyStart")

    /** requestEnd */
    fun w(call: Call, isSuccess: Boolean) = step(call, "requestEnd", isSuccess)

    /** requestHeadersEnd */
    fun x(call: Call, request: Request) = step(call, "requestHeadersEnd")

    /** requestHeadersStart */
    fun y(call: Call) = step(call, "requestHeadersStart")

    /** responseBodyEnd */
    fun z(call: Call, byteCount: Long) = step(call, "responseBodyEnd", byteCount)

    /** responseBodyStart */
    fun A(call: Call) = step(call, "responseBodyStart")

    /** responseEnd */
    fun B(call: Call, isSuccess: Boolean, response: Response?) = step(call, "responseEnd", isSuccess)

    /** responseHeadersEnd */
    fun C(call: Call, response: Response) = step(call, "responseHeadersEnd", response.code())

    /** responseHeadersStart */
    fun D(call: Call) = step(call, "responseHeadersStart")

    /** secureConnectEnd, with whether the TLS session was resumed. */
    fun E(call: Call, handshake: Handshake?, tlsResume: Int?) = step(call, "secureConnectEnd", tlsResume)

    /** secureConnectStart */
    fun F(call: Call) = step(call, "secureConnectStart")
}
