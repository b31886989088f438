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
 * started); when the call ends or fails the whole track goes to the stat helper. Each method is
 * the event of its name.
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

    fun callEnd(call: Call) {
        step(call, "callEnd")
        finish(call, true)
    }

    fun callFailed(call: Call, ioe: IOException) {
        step(call, "callFailed", ioe.javaClass.simpleName)
        finish(call, false)
    }

    /** A new track. */
    fun callStart(call: Call) {
        synchronized(tracks) { tracks[call] = Track(System.currentTimeMillis()) }
        step(call, "callStart")
    }

    fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        step(call, "connectEnd", protocol)

    fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) =
        step(call, "connectFailed", ioe.javaClass.simpleName)

    fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = step(call, "connectSocketEnd")

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        step(call, "connectStart", inetSocketAddress.address?.hostAddress)

    fun connectionAcquired(call: Call, connection: Connection) = step(call, "connectionAcquired", connection.protocol())

    fun connectionReleased(call: Call, connection: Connection) = step(call, "connectionReleased")

    fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        step(call, "dnsEnd", inetAddressList.size)

    fun dnsStart(call: Call, domainName: String) = step(call, "dnsStart")

    /** Another attempt of the call. */
    fun newStream(call: Call) = step(call, "newStream")

    fun requestBodyEnd(call: Call, byteCount: Long) = step(call, "requestBodyEnd", byteCount)

    fun requestBodyStart(call: Call) = step(call, "requestBodyStart")

    fun requestEnd(call: Call, isSuccess: Boolean) = step(call, "requestEnd", isSuccess)

    fun requestHeadersEnd(call: Call, request: Request) = step(call, "requestHeadersEnd")

    fun requestHeadersStart(call: Call) = step(call, "requestHeadersStart")

    fun responseBodyEnd(call: Call, byteCount: Long) = step(call, "responseBodyEnd", byteCount)

    fun responseBodyStart(call: Call) = step(call, "responseBodyStart")

    fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) = step(call, "responseEnd", isSuccess)

    fun responseHeadersEnd(call: Call, response: Response) = step(call, "responseHeadersEnd", response.code())

    fun responseHeadersStart(call: Call) = step(call, "responseHeadersStart")

    /** With whether the TLS session was resumed. */
    fun secureConnectEnd(call: Call, handshake: Handshake?, tlsResume: Int?) = step(call, "secureConnectEnd", tlsResume)

    fun secureConnectStart(call: Call) = step(call, "secureConnectStart")
}
