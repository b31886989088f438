/*
 * Private UnifiedRepo extensions that finish a load. The error path logs any business failure and
 * routes the throwable; the success path stamps the request param and publishes the result. Both
 * paths clear isRefreshing.
 */
package com.dalreren.perftest

import androidx.lifecycle.MutableLiveData

import com.heytap.browser.yoli.log.Log
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.result.UnifiedResult
import com.heytap.yoli.component.error.ResponseBizFailException
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo

private fun <B, T, R : UnifiedResult<out Any>> UnifiedRepo<B, T, R>.onLoadError(errorConsumer: ConsumerCallback<Throwable>?, e: Throwable) {
    e.logBizFailure()
    (errorConsumer ?: errorHandler).accept(e)
    isRefreshing = false
}

private fun Throwable.logBizFailure() {
    if (this is ResponseBizFailException) {

        val errorInfo: ResultInfo? = info
        // Logs only when the exception carries a ResultInfo; any other throwable passes through
        // without a log.
        errorInfo?.let {
            val msg = it.toString()
            logger.warn("UnifiedRepo", "println request fail log, msg = $msg")
        }
    }
}

private fun <B, T, R : UnifiedResult<out Any>> UnifiedRepo<B, T, R>.setDataSafely(data: MutableLiveData<R>, result: R, reuqestParam: QueryParam) {
    result.info.reuqestParam = reuqestParam
    try {
        // LiveData.setValue throws when called off the main thread. That exception is caught and
        // logged, and the finally block still clears isRefreshing.
        data.value = result
    } catch (e: Exception) {
        Log.d("UnifiedRepo", e, "setData exception, %s", e.message)
    } finally {
        isRefreshing = false
    }
}
