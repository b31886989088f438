/*
 * Records HTTP call failures on the call's statistics. Both methods append
 * "ExceptionClass:message" to errorMessage, but only when CallStatRegistry holds a stat for the
 * call. The QUIC path also tells TraceLevelResolver, passes the exception to the HTTP/3 stream
 * allocation and detaches that allocation before recording.
 */
package com.dalreren.perftest

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.StreamAllocation

object HttpErrorStatReporter {

    @JvmStatic
    fun reportCallException(
        client: OkHttpClient,
        call: Call,
        e: Exception
    ) {
        CallStatRegistry.getCallStat(call)
            ?.apply {
                httpStat.errorMessage.append(e::class.java.name)
                    .append(":")
                    .append(e.message)
            }
    }

    @JvmStatic
    fun reportQuicException(
        client: OkHttpClient,
        call: Call,
        request: Request,
        streamAllocation: StreamAllocation,
        e: Exception
    ) {
        TraceLevelResolver.onRequestFailed(request)
        streamAllocation.http3StreamAllocation?.run {
            streamException(e)
        }
        // Cleared after streamException runs, so this allocation no longer refers to the failed
        // HTTP/3 stream allocation.
        streamAllocation.http3StreamAllocation = null
        CallStatRegistry.getCallStat(call)
            ?.apply {
                httpStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
                // Runs only when the client has a heyCenter that provides an HttpStatHelper. Both
                // helper calls receive the call stat as this.
                client.heyCenter?.getComponent(HttpStatHelper::class.java)?.let { helper ->
                    helper.handleQuicMessage(this, e)
                    helper.callQuicEnd(this, false)
                }
            }
    }

}
