/*
 * Runs batch download requests against a remote AIDL service on one background thread and reports
 * each outcome through a BatchDownloadCallbackDelegate. Each request creates its delegate first,
 * then looks up the remote; the lookup links a death recipient to any new binder and always
 * broadcasts pause. If the remote is missing the caller gets a cancelled code; if startBatch
 * throws, a timeout code with the original app infos. A later binder death broadcasts resume,
 * which every still-pending delegate turns into a timeout answer.
 */
package com.heytap.market.external.download.client.core.local.batchDownload

import android.content.Context
import android.os.IBinder
import com.heytap.market.external.download.api.batchDownload.AidlBatchDownloadManager
import com.heytap.market.external.download.api.batchDownload.AppInfo
import com.heytap.market.external.download.api.batchDownload.BatchDownloadRequest
import com.heytap.market.external.download.client.core.ipc.aidl.remote.BatchRemoteLifecycleManager
import com.dalreren.perftest.ContextUtils as AppContextUtils
import com.dalreren.perftest.BatchDownloadConfig
import com.dalreren.perftest.BatchDownloader
import com.dalreren.perftest.ResponseResult as CallbackResult
import com.dalreren.perftest.DownloadLog
import com.dalreren.perftest.ErrorCodes
import com.dalreren.perftest.BatchDownloadServiceProvider as RemoteServiceLocator
import com.dalreren.perftest.ResponseCallback as ResultCallback
import com.dalreren.perftest.ThreadUtils
import java.util.concurrent.ThreadPoolExecutor

class BatchDownloadManager(
    batchDownloadConfig: BatchDownloadConfig,
) : BatchDownloader {

    private val appContext: Context = AppContextUtils.getAppContext(batchDownloadConfig.context)

    /**
     * Single-thread executor, so batches start one at a time in submission order; it is created on
     * the first batch call.
     */
    private val operatorExecutor: ThreadPoolExecutor by lazy {
        ThreadUtils.newSingleThreadExecutor("client_batch_download_operator", true)
    }

    /**
     * Last binder given a death recipient; compared by identity to avoid duplicate links.
     */
    private var linkedBinder: IBinder? = null

    /**
     * Synchronized because isAvailable and the executor thread can both read and replace
     * linkedBinder.
     */
    @Synchronized
    private fun getAidlManager(context: Context): AidlBatchDownloadManager? {
        var manager: AidlBatchDownloadManager? = null
        try {
            val remote = RemoteServiceLocator.getBatchDownloadManager(context)
            remote?.let {
                logRemote("onRemoteConnected: AidlBatchDownloadManager: ${it.hashCode()}")
                // A death recipient is linked once per remote binder, so one remote death
                // resumes once.
                val binder = it.asBinder()
                // Example: lookups returning binder A, A, then B link A once and B once, leaving
                // linkedBinder as B.
                if (binder !== linkedBinder) {
                    binder.linkToDeath({ onRemoteDisconnected(it) }, 0)
                    linkedBinder = binder
                }
                manager = it
            }
        } catch (e: Throwable) {
            logError(e, "getAidlBatchDownloadManager: failed: ${e.message}")
        } finally {
            // Runs whether the lookup succeeded, returned null or threw.
            BatchRemoteLifecycleManager.instance.pause()
        }
        return manager
    }

    /**
     * Each read performs a full remote lookup.
     */
    override val isAvailable: Boolean
        get() = getAidlManager(appContext) != null

    override fun batchDownload(
        batchDownloadrequest: BatchDownloadRequest,
        callback: ResultCallback<CallbackResult<List<AppInfo>>>,
    ) {
        operatorExecutor.execute {
            // Created before the lookup so it is already subscribed if the remote dies during or
            // after startBatch.
            val appCallback = BatchDownloadCallbackDelegate(callback)
            val manager: AidlBatchDownloadManager? =
                getAidlManager(appContext)
            manager?.run {
                try {
                    startBatch(batchDownloadrequest, appCallback)
                } catch (e: Throwable) {
                    logError(e, "startBatch: $batchDownloadrequest failed")
                    // A failed start reports a timeout code and echoes the request's app infos
                    // unchanged as the result.
                    appCallback.onResponse(
                        ErrorCodes.getTimeoutCode(),
                        "error: ${e.message}",
                        batchDownloadrequest.appInfos
                    )
                }
            } ?: appCallback.onResponse(
                ErrorCodes.getCancelledCode(),
                "failed: not support",
                batchDownloadrequest.appInfos
            )
        }
    }

    private fun onRemoteDisconnected(aidlManager: AidlBatchDownloadManager) {
        logRemote("onRemoteDisconnected: AidlBatchDownloadManager: ${aidlManager.hashCode()}")
        // Resume here means the remote died; delegates that have not answered treat it as a
        // disconnect.
        BatchRemoteLifecycleManager.instance.resume()
    }

    private fun logRemote(text: String) {
        DownloadLog.info("remote", text)
    }

    private fun logError(e: Throwable, message: String?) {
        DownloadLog.error("remote", e, message)
    }
}
