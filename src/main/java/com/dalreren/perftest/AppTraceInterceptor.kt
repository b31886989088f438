/*
 * Wraps each OkHttp call in a trace segment unless the request's resolved trace level is NONE. A
 * trace key is built from the URL, method and Host header, and TraceManager creates a segment
 * using appTrace's sample rate. The interceptor may add traceId and level headers, proceeds, and
 * then records server IP, end time and HTTP status, or an error. In every case it hands the
 * segment to appTrace for reporting. When no segment is created, the request simply proceeds.
 */
package com.dalreren.perftest

import com.heytap.common.Logger
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.timeMillis
import com.heytap.trace.TraceLevel
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Both collaborators are optional: with a null logger nothing is logged, and with a null appTrace
 * the sample rate passed on is null and no report is sent.
 */
class AppTraceInterceptor(val logger: Logger?,  val appTrace: TraceInterceptor? = null) : Interceptor {

    companion object {
        const val TAG = "AppTrace"
        const val HOST_HEADER = "Host"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The builder is always rebuilt and proceeded, even when no header is added, so every path
        // forwards the same request contents.
        val newRequest = request.newBuilder()

        val traceLevel = TraceLevelResolver.resolveTraceLevel(request)
        if (traceLevel == TraceLevel.NONE) {
            return chain.proceed(newRequest.build())
        } else {
            // 获取全链路追踪器
            val traceManager = TraceManager
            val link = traceManager.buildTraceKey(request.url().toString(), request.method(), request.header(HOST_HEADER))
            // A null segment means this request is not traced, for example when it is not sampled;
            // control then falls through to the plain proceed at the end.
            val traceSegment = traceManager.createSegment(link, appTrace?.getSampleRate())

            if (traceSegment != null) {
                //绑定traceId到okHttp的call中
                val call = chain.call()
                call.request().setRequestId(traceSegment.getTraceId())
                logger?.d(TAG, "appTrace  traceId =  ${traceSegment.getTraceId()}")
                try {
                    // When added, the headers hold an empty string where the segment has no
                    // traceId or level.
                    if (TraceLevelResolver.shouldAddTraceHeaders(request)) {// 判断是否需要在 Header 上添加 traceId 和 level

                        newRequest.addHeader("traceId", traceSegment.getTraceId() ?: "")
                        newRequest.addHeader("level", traceSegment.getLevel() ?: "")
                    }
                    val response: Response = chain.proceed(newRequest.build())
                    // Connection details are attached only after proceed returns, because they
                    // exist only once the call has reached the network.
                    HttpTraceAttacher.attach(traceSegment, chain.call())
                    val info = request.tag(RequestAttachInfo::class.java)
                    // The target IP comes from a RequestAttachInfo tag on the original request;
                    // without that tag it is recorded as an empty string.
                    traceSegment.setServerIp(if (info is RequestAttachInfo) info.targetIp() else "")
                    traceSegment.setEndTime(timeMillis())
                    traceSegment.setStatus(response.code().toString())
                    return response

                } catch (e: IOException) {
                    traceSegment.setEndTime(timeMillis())
                    traceSegment.setStatus("error")
                    traceSegment.setErrorMsg(e.toString())
                    throw e
                } catch (e: RuntimeException) {
                    traceSegment.setEndTime(timeMillis())
                    traceSegment.setStatus("error")
                    traceSegment.setErrorMsg(e.toString())
                    throw e
                } finally {
                    logger?.d(TAG, "upload com.heytap.trace-> $traceSegment")
                    // Reporting runs in finally so that success and failure are both reported; its
                    // own failures are only logged, so they never replace the response or the
                    // exception.
                    try {
                        appTrace?.report(traceSegment)
                    } catch (e: Throwable) {
                        logger?.d(TAG, "upload error ", e)
                    }
                }
            }
            // Reached only when the segment is null, because the traced branch either returns or
            // throws.
            return chain.proceed(newRequest.build())
        }
    }
}
