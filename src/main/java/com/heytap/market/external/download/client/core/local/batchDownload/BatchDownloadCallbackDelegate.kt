/*
 * Adapts the AIDL batch callback to a local result callback so the caller hears at most one
 * answer. Construction subscribes to the lifecycle manager, and a resume event, raised on remote
 * binder death, yields a timeout-coded answer if none came yet. onResponse claims the finished
 * flag, logs elapsed time, forwards the result and unsubscribes.
 */
package com.heytap.market.external.download.client.core.local.batchDownload

import com.heytap.market.external.download.api.batchDownload.AidlBatchDownloadCallback
import com.heytap.market.external.download.api.batchDownload.AppInfo
import com.heytap.market.external.download.client.core.ipc.aidl.remote.BatchRemoteLifecycleManager
import com.dalreren.perftest.ResponseResult as CallbackResult
import com.dalreren.perftest.DownloadLog
import com.dalreren.perftest.ErrorCodes
import com.dalreren.perftest.RemoteLifecycleObserver
import com.dalreren.perftest.ResponseCallback as ResultCallback

class BatchDownloadCallbackDelegate(
    val callback: ResultCallback<CallbackResult<List<AppInfo>>>,
) : AidlBatchDownloadCallback.Stub() {

    /**
     * Captured at construction, so the logged cost covers remote lookup plus remote work.
     */
    private val startTimeMillis = System.currentTimeMillis()

    @Volatile
    private var finished = false

    private val lifecycleObserver: RemoteLifecycleObserver = object : RemoteLifecycleObserver {
        // Pause is broadcast after every remote lookup, so it must not end the request.
        override fun onPaused() {}

        // Called when the remote service dies; answers the caller if no response arrived yet.
        override fun onResumed() {
            if (!finished) {
                onResponse(
                    ErrorCodes.getTimeoutCode(),
                    "BatchDownload remote disconnected",
                    null,
                )
            }
        }
    }

    init {
        BatchRemoteLifecycleManager.instance.addObserver(lifecycleObserver)
    }

    override fun onResponse(
        code: Int,
        message: String?,
        resultInfo: List<AppInfo>?,
    ) {
        // Claimed atomically so only one response (real or disconnect) reaches the caller.
        synchronized(this) {
            // Whichever of the real response and the disconnect path arrives second returns here,
            // so the callback fires once.
            if (finished) return
            finished = true
        }
        try {
            DownloadLog.info(
                "operator",
                "batch cost: ${System.currentTimeMillis() - startTimeMillis}," +
                    "code: $code, message: $message",
            )
            // An exception from the caller's callback is logged, not rethrown into the binder
            // thread.
            callback.onResponse(CallbackResult(code, message, resultInfo))
        } catch (e: Exception) {
            DownloadLog.error("operator", e.message)
        } finally {
            // In finally so the observer is dropped even when logging or the callback throws.
            BatchRemoteLifecycleManager.instance.removeObserver(lifecycleObserver)
        }
    }
}
