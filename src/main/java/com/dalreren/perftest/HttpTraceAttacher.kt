/*
 * Looks up the call's timing stats and trace level first, and stops at DEFAULT before writing
 * anything. Otherwise it attaches DNS, network start and TLS times, then names the segment at the
 * level's detail: full URL, URL without query, or bare origin plus a separate uri attachment. When
 * the URL host is an IPv4 literal and a Host header is non-empty, the header value is shown in
 * place of the IP.
 */
package com.dalreren.perftest

import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import java.util.Locale
import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Adds network timing attachments to a [TraceSegment] and sets its method name
 * from the request url, depending on the trace level of the request.
 */
internal object HttpTraceAttacher {
    val ipv4Pattern = "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"
    val hostHeaderName = "Host"

    fun attach(traceSegment: TraceSegment, call: Call): TraceSegment {
        val stat = CallStatRegistry.getTimeStat(call)
        val level = TraceLevelResolver.getTraceLevel(call.request())
        if (level == TraceLevel.DEFAULT) return traceSegment
        // With no stat for the call, this and the TLS attachments hold the text "null", while the
        // network start below falls back to 0.
        traceSegment.addAttachment("dnsEndTime", stat?.dnsEndTime.toString())
        traceSegment.addAttachment("dnsStartTime", stat?.dnsStartTime.toString())
        val networkStartTime = if (stat != null) {
            // A socket start of 0 means it was never recorded, so the request-headers start time
            // is used instead.
            if (stat.socketStartTime == 0L) stat.requestHeadersStartTime else stat.socketStartTime
        } else {
            0L
        }
        traceSegment.addAttachment("networkRequestStartTime", networkStartTime.toString())
        traceSegment.addAttachment("sslStartTime", stat?.tlsStartTime.toString())
        traceSegment.addAttachment("sslEndTime", stat?.tlsEndTime.toString())
        val hostHeader = call.request().headers().get(hostHeaderName)
        val httpUrl = call.request().url()
        // an IP host with a non-empty Host header gets the header value shown instead of the IP
        val isReplaceHost = Regex(ipv4Pattern).matches(httpUrl.host()) && hostHeader?.isNotEmpty() == true
        when (level) {
            TraceLevel.FULL -> {
                val fullPath = if (isReplaceHost && hostHeader != null) {
                    Regex(httpUrl.host()).replace(httpUrl.toString(), hostHeader)
                } else {
                    httpUrl.toString()
                }
                traceSegment.setMethodName(fullPath)
            }

            TraceLevel.URI -> {
                val uriPath = if (isReplaceHost && hostHeader != null) {
                    // The query is removed before the host is swapped, so the header value never
                    // ends up inside query text.
                    Regex(httpUrl.host()).replace(stripQuery(httpUrl.toString()), hostHeader)
                } else {
                    stripQuery(httpUrl.toString())
                }
                traceSegment.setMethodName(uriPath)
            }

            TraceLevel.HOST -> {
                val shownHost = if (isReplaceHost && hostHeader != null) hostHeader else httpUrl.host()
                traceSegment.setMethodName(origin(httpUrl).replaceFirst(httpUrl.host(), shownHost))
                var uri = path(httpUrl)
                if (isReplaceHost && hostHeader != null) {
                    uri = Regex(httpUrl.host()).replace(uri, hostHeader)
                }
                traceSegment.addAttachment("uri", shownHost + uri)
            }

            else -> Unit
        }
        return traceSegment
    }

    fun origin(url: HttpUrl): String {
        val port = if (url.port() != HttpUrl.defaultPort(url.scheme()) && url.port() != -1) ":${url.port()}" else ""
        return String.format(Locale.US, "%s://%s%s", url.scheme(), url.host(), port)
    }

    fun stripQuery(url: String): String {
        val queryIndex = url.indexOf("?")
        return if (queryIndex >= 0) url.substring(0, queryIndex) else url
    }

    fun path(url: HttpUrl): String {
        val urlString = url.toString()
        val pathStart = urlString.indexOf('/', url.scheme().length + 3)
        return if (pathStart > 0) urlString.substring(pathStart) else ""
    }
}
