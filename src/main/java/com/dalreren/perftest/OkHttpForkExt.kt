package com.dalreren.perftest

import com.heytap.common.bean.NetworkType
import com.heytap.nearx.taphttp.core.HeyCenter
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.WeakHashMap
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.ForkEventListener
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.connection.StreamAllocation
import okhttp3.internal.http3.Http3StreamAllocation

/*
 * Stand-ins for members of the network SDK's okhttp fork that the served okhttp 3.12 lacks, in the
 * forms the call statistics read them: the Kotlin property forms of url/code, a request's network
 * (a NetworkType tag), an address's network and a route's DNS source (none here: the served okhttp
 * binds no address to a network and resolves through the client's Dns), the fork's extra listener
 * events, a stream allocation's HTTP/3 side and a client's center.
 */

val Request.url: HttpUrl get() = url()

val Response.code: Int get() = code()

/** The network the request asks to go over (its NetworkType tag); null for the default one. */
fun Request.networkType(): NetworkType? = tag(NetworkType::class.java)

/** The network the address is bound to: null, the default network. */
val Address.network: NetworkType? get() = null

/** How the route's address was resolved ([com.heytap.common.bean.DnsType] value): null, local. */
val Route.dnsType: Int? get() = null

/* The fork's extra listener events on any listener: a ForkEventListener gets them, others don't. */

fun EventListener.connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    (this as? ForkEventListener)?.connectSocketEnd(call, inetSocketAddress, proxy)
}

fun EventListener.newSteam(call: Call) {
    (this as? ForkEventListener)?.newSteam(call)
}

fun EventListener.requestEnd(call: Call, isSuccess: Boolean) {
    (this as? ForkEventListener)?.requestEnd(call, isSuccess)
}

fun EventListener.responseEnd(call: Call, isSuccess: Boolean, response: Response?) {
    (this as? ForkEventListener)?.responseEnd(call, isSuccess, response)
}

private val http3Allocations = WeakHashMap<StreamAllocation, Http3StreamAllocation>()

/** The HTTP/3 side of the stream allocation (the fork's field); none unless one is set. */
var StreamAllocation.http3StreamAllocation: Http3StreamAllocation?
    get() = synchronized(http3Allocations) { http3Allocations[this] }
    set(value) {
        synchronized(http3Allocations) { if (value == null) http3Allocations.remove(this) else http3Allocations[this] = value }
    }

/** The center of the client: the one its statistics listener factory was wrapped with. */
val OkHttpClient.heyCenter: HeyCenter?
    get() = (eventListenerFactory() as? StatEventListenerFactory)?.center
