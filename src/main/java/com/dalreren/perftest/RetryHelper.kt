/*
 * Decides whether and how an HTTP call is retried, and whether redirects and connection-failure
 * retries apply to a request. buildRetryRequest turns a 389 or 399 response into a request to
 * resend; for 399 it copies one IP from the response's TAP-RETRY-IP header onto the request.
 * selectRetryRoutes reads that header when the attach info records last code 399, and points the
 * routes at the header's first IP. Each of the two codes is allowed one retry, tracked by
 * retryTime markers on the request's attach info. shouldRetryConnect counts connect failures per
 * request against configured limits, and the evict helpers drop pooled connections for an address.
 */
package com.dalreren.perftest

import com.heytap.common.bean.BoolConfig
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.default_
import com.heytap.common.util.MathUtils
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.isValidIP
import com.heytap.common.util.textToByteV4
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

import kotlin.jvm.JvmStatic

import okhttp3.Address
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.evict
import okhttp3.internal.connection.RouteException
import okhttp3.internal.connection.RouteSelector
import okhttp3.internal.connection.RouteSelections
import okhttp3.internal.connection.StreamAllocation

/**
 *
 * Description: 请求重试
 */
public class RetryHelper {

    companion object {
        private const val TAG = "RetryStub"

        @JvmStatic
        public fun buildRetryRequest(
            heyCenter: HeyCenter?,
            streamAllocation: StreamAllocation?,
            route: Route?,
            userResponse: Response
        ): Request? {
            val logger = heyCenter?.logger
            val originRequest = userResponse.request()
            val httpDns = heyCenter?.getComponent(HttpDns::class.java)
            // Only 389 and 399 produce a request to resend; any other code returns null, so
            // nothing is retried.
            return when (val code = userResponse.code()) {
                389 -> {
                    // The host is white-listed before the once-only check, so a refused second 389
                    // still saves it.
                    httpDns?.saveWhiteList(originRequest.url().host())
                    // 389 只重试一次
                    val attachInfo = originRequest.tag(RequestAttachInfo::class.java)
                    val retry389 = attachInfo?.retry_389
                    // The first 389 sets retryTime to 1 below, and a second 389 on the same attach
                    // info then returns null. Without attach info or retry_389, neither the check
                    // nor the marker applies.
                    if (retry389 != null && retry389.retryTime.default_() > 0) {
                        logger?.e(TAG, "389 retry just only once")
                        return null
                    }
                    retry389?.apply { retryTime = 1 }
                    // The current connection takes no new streams, so the resent request does not
                    // reuse it.
                    streamAllocation?.noNewStreams()
                    logger?.d(TAG, "$code code clear the connection")
                    originRequest
                }
                399 -> {
                    val validIp = pickRandomValidIp(userResponse.header("TAP-RETRY-IP"))
                    val builder = originRequest.newBuilder()
                    if (!validIp.isNullOrEmpty()) {
                        // Last-Ip records the address the failed route used, and it is sent only
                        // together with a picked retry IP.
                        route?.socketAddress()?.address?.hostAddress?.let {
                            builder.header("Last-Ip", it)
                        }
                        builder.header("TAP-RETRY-IP", validIp)
                    }
                    // MAX-RETRY is set even when no valid IP was picked.
                    builder.header("MAX-RETRY", "TRUE")
                    streamAllocation?.noNewStreams()
                    logger?.d(TAG, "$code code clear the connection")
                    builder.build()
                }
                else -> {
                    null
                }
            }
        }

        @JvmStatic
        public fun shouldRetryConnect(heyCenter: HeyCenter?, chain: Interceptor.Chain, e: IOException): Boolean {
            // Only exceptions whose message contains "connect", or UnknownHostException, are
            // counted; every other failure returns false at once.
            if ((e.message?.contains("connect") == true) || e is UnknownHostException) {
                val logger = heyCenter?.logger
                val originalRequest = chain.request()
                val traceLevelResolver = TraceLevelResolver
                val count = traceLevelResolver.getRetryCount(originalRequest)
                val maxTryTimesDns = heyCenter?.getComponent(HttpDns::class.java)?.getMaxRetryTime(originalRequest.url().host())
                val maxTryTimesNear = heyCenter?.getComponent(RetryLogic::class.java)?.c(originalRequest.url().host())
                // The larger limit wins, so limits 2 and 3 give 3. If only one limit is known,
                // that one is used, and with neither, 0 blocks retrying.
                val maxRetry = when {
                    maxTryTimesDns != null && maxTryTimesNear != null -> maxOf(maxTryTimesDns, maxTryTimesNear)
                    maxTryTimesDns != null -> maxTryTimesDns
                    maxTryTimesNear != null -> maxTryTimesNear
                    else -> 0
                }
                // With maxRetry 3, stored counts 0, 1 and 2 retry and are raised to 1, 2 and 3; at
                // count 3 the call returns false.
                if (count < maxRetry) {
                    traceLevelResolver.setRetryCount(originalRequest, count + 1)
                    logger?.d(
                        "$TAG Custom",
                        "enterRetry start ,number ${count + 1} of retry times , url is ${originalRequest.url()}"
                    )
                    traceLevelResolver.onRetryStart(originalRequest)
                    return true
                } else {
                    return false
                }
            }
            return false
        }

        public fun selectRetryRoutes(
            originRequest: Request,
            routeSelection: RouteSelector.Selection?,
            route: Route?
        ): RouteSelector.Selection? {
            val originLastCode: Int? = originRequest.tag(RequestAttachInfo::class.java)?.lastCode
            // Missing attach info also makes the code null, which is not 399, so no routes are
            // returned.
            if (originLastCode != 399) {
                return null
            }
            val headerIP = originRequest.header("TAP-RETRY-IP")
            val attachInfo = originRequest.tag(RequestAttachInfo::class.java)
            val retry399 = attachInfo?.retry_399
            // A second 399 route selection on the same attach info throws instead of returning
            // routes.
            if (retry399 != null && retry399.retryTime > 0) {
                throw InterruptedIOException("${originLastCode} cant't retry more than once")
            }
            retry399?.apply { retryTime = 1 }
            // Only the first comma-separated entry is used, and an invalid one yields no routes.
            // When a selection exists, all of its routes are moved to that IP; otherwise only the
            // current route is.
            var newRoutes: List<Route>? = headerIP?.split(",".toRegex())?.let {
                if (it.isNullOrEmpty() || !isValidIP(it.first())) {
                    return@let null
                }
                routeSelection?.all?.map { routeIt ->
                    routeIt.withResolvedIp(it.first())
                } ?: route?.let { currentRoute -> listOf<Route>(currentRoute.withResolvedIp(it.first())) }
            }
            // An empty or null list gives null rather than an empty selection.
            return if (newRoutes?.isNotEmpty() == true) {
                RouteSelections.of(newRoutes)
            } else {
                null
            }
        }

        @JvmStatic
        public fun evictConnection(
            e: Exception,
            okHttpClient: OkHttpClient,
            streamAllocation: StreamAllocation?
        ) {
            when (e) {
                is RouteException, is IOException -> {
                    // Only RouteException or IOException triggers eviction, and nothing happens
                    // without a stream allocation or an address.
                    streamAllocation?.let { it.address?.let { address -> okHttpClient.connectionPool().evict(address) } }
                }
            }
        }

        @JvmStatic
        public fun evictOnServerError(response: Response?, okHttpClient: OkHttpClient, address: Address?) {
            // Status 500 or higher evicts the connections for address, while a null response or
            // address does nothing.
            if (response != null && response.code() >= 500) {
                address?.let { okHttpClient.connectionPool().evict(it) }
            }
        }

        @JvmStatic
        public fun followRedirects(request: Request, client: OkHttpClient) = request.tag(RequestAttachInfo::class.java)?.let {
            // A per-request TRUE or FALSE overrides the client; NONE, or no attach info, falls
            // back to the client setting.
            if (it.followRedirectsKeep != BoolConfig.NONE) {
                it.followRedirectsKeep == BoolConfig.TRUE
            } else {
                client.followRedirects()
            }
        } ?: client.followRedirects()

        @JvmStatic
        public fun followSslRedirects(request: Request, client: OkHttpClient) = request.tag(RequestAttachInfo::class.java)?.let {
            // Same rule as followRedirects, applied to the SSL redirect flag.
            if (it.followSslRedirectsKeep != BoolConfig.NONE) {
                it.followSslRedirectsKeep == BoolConfig.TRUE
            } else {
                client.followSslRedirects()
            }
        } ?: client.followSslRedirects()

        @JvmStatic
        public fun retryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
            val retryOnConnectionFailureKeep = request.attachInfo?.retryOnConnectionFailureKeep
            // A null attach info or field is treated like NONE, so the client setting applies.
            return if (retryOnConnectionFailureKeep != null && retryOnConnectionFailureKeep != BoolConfig.NONE) {
                retryOnConnectionFailureKeep == BoolConfig.TRUE
            } else {
                client.retryOnConnectionFailure()
            }
        }

        /**
         * Only DIRECT routes are rewritten; proxied routes are returned unchanged. The original
         * port is kept.
         */
        private fun Route.withResolvedIp(ip: String): Route {
            var route = this
            val address = address()
            val host = address.url().host()
            val proxy = route.proxy()
            val socketAddress = route.socketAddress()
            if (proxy.type() == Proxy.Type.DIRECT) {
                var newAddress: InetAddress? = null
                if (isIpv4(ip)) {
                    // getByAddress pairs the literal IPv4 bytes with the URL host name without a
                    // DNS lookup.
                    newAddress = InetAddress.getByAddress(host, textToByteV4(ip))
                } else if (isValidIpv6(ip)) {
                    newAddress = InetAddress.getByName(ip)
                }
                val inetSocketAddress = InetSocketAddress(newAddress, socketAddress.port)
                route = Route(address, proxy, inetSocketAddress)
            }
            return route
        }

        private fun pickRandomValidIp(ipHeaderValue: String?): String? {
            if (ipHeaderValue.isNullOrEmpty()) return null
            // Each segment is checked by isValidIP as split, untrimmed, and blank segments are
            // dropped as well.
            val validIps = ipHeaderValue.split(",").filter {
                isValidIP(it) && it.trim().isNotEmpty()
            }
            return if (validIps.isEmpty()) null
            else validIps[MathUtils.random(validIps.size)]
        }
    }
}
