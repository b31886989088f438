package com.dalreren.perftest

import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.okhttp.TraceSettingCache
import com.heytap.trace.TraceSegment

/**
 * The app trace interceptor backed by a product's trace settings: its sample rate is the settings'
 * current ratio, finished segments are logged, and requests pass on unchanged.
 */
class TraceSettingWrapper(private val setting: TraceSettingCache) : TraceInterceptor {

    override fun report(segment: TraceSegment) {
        android.util.Log.d(TAG, "${setting.productId} trace ${segment.getTraceId()} finished")
    }

    override fun intercept(request: IRequest, method: String, processChain: (IRequest) -> IResponse): IResponse =
        processChain(request)

    override fun getOrder(): Int = 0

    override fun getSampleRate(): Int = setting.sampleRatio

    companion object {
        private const val TAG = "AppTrace"
    }
}
