/*
 * Wraps a connection failure in an ExIOException that carries the route's IP address and, when
 * available, the call's socket and TLS times.
 */
package com.dalreren.perftest

import com.heytap.common.bean.TimeStat
import com.heytap.okhttp.extension.util.ExIOException
import java.io.IOException
import okhttp3.Call
import okhttp3.Route

object ExIOExceptionFactory {
    fun buildIOException(cause: Exception, route: Route, call: Call): IOException {
        val exception = ExIOException(cause)
        exception.setLastConnectIp(route.socketAddress().address.hostAddress)
        // Null when no timing is registered for this call; the connect times are then left unset.
        val timeStat: TimeStat? = CallStatRegistry.getTimeStat(call)
        timeStat?.apply {
            exception.setConnectTime(socketTime(), tlsTime())
        }

        return exception
    }
}
