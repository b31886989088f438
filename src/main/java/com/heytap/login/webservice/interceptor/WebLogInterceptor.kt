/*
 * Logs and times each HTTP call passing through the OkHttp chain. intercept optionally prints the
 * request, forwards it with chain.proceed while measuring elapsed time, and always passes request,
 * response and duration to reportNetResult. It then optionally prints the response. Only the
 * detail output depends on printDetails; the timing report does not.
 */
package com.heytap.login.webservice.interceptor

import android.os.SystemClock
import android.util.Log
import com.dalreren.perftest.Logger3
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * This class is responsible for logging request and response information.
 */
open class WebLogInterceptor(private val printDetails:Boolean): Interceptor {


    companion object {
        const val TAG = "WebLogInterceptor"
        const val NET_MONITOR_TAG = "NetMonitorStatInterceptor"

    }



    /**
     * Runs for every response that proceed returns, whatever its status code; exceptions are
     * caught and logged, so reporting cannot fail the call.
     */
    private fun reportNetResult(request: Request, errorResponse: Response, duration: Long) {
        try {
            val url = request.url().toString()
            val code = errorResponse.code()
            val msg = errorResponse.message()
            Logger3.d(NET_MONITOR_TAG,"------------------------reportNetResult log start-------------------")
            Logger3.d(NET_MONITOR_TAG,"reportNetResult, url: $url,\n code: $code,\n msg: $msg,\n duration: $duration")
            Logger3.d(NET_MONITOR_TAG,"------------------------reportNetResult log end------------------------")

        } catch (e: Exception) {
            Logger3.d(NET_MONITOR_TAG,"reportNetResult error, exception trace: ${Log.getStackTraceString(e)}")
        }
    }



    /**
     * Writes the body of a rebuilt request into a temporary buffer and reads it back as UTF-8; a
     * request without a body gives an empty string, and an IOException gives a fixed placeholder.
     */
    private fun request2Str(request: Request) =
        Buffer().use { buffer ->
            try {
                request.newBuilder().build().body()?.writeTo(buffer)
                buffer.readUtf8().also { buffer.clear() }
            } catch (e: IOException) {
                "request to string err"
            }
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Pairs request and response log lines; requests to the same URL share an id.
        val requestId = request.url().hashCode()

        // Logging request info.
        if (printDetails) {
            Logger3.p(TAG, "[REQUEST-$requestId] ${request.url()}")
            val requestHeadersString = request.headers().toString()

            Logger3.p(TAG, "[REQUEST-$requestId] on $requestHeadersString%n${request2Str(request)}%n")
        }

        val startNs = SystemClock.elapsedRealtime()
        val response = chain.proceed(request)

        // elapsedRealtime is in milliseconds, so a start of 1000 and an end of 1250 give 250.
        val tookMs = (SystemClock.elapsedRealtime() -startNs)

        reportNetResult(request, response, tookMs.toLong())

        // Logging response info
        if (printDetails) {
            // Copies at most 1 MiB without consuming the body, so the returned response stays
            // readable; longer bodies are cut off in the log.
            val logMessage = response.peekBody(1024 * 1024)
            Logger3.p(TAG, "[RESPONSE-$requestId] ${request.url()}")
            Logger3.p(TAG, "[RESPONSE-$requestId] ${response.protocol()} in ${tookMs} ms\n")
            Logger3.p(TAG, "[RESPONSE-$requestId] ${response.headers()}%n${logMessage.string()}")
        }

        return response
    }
}
