package com.dalreren.perftest

import com.heytap.market.external.download.api.batchDownload.AppInfo
import com.heytap.market.external.download.api.batchDownload.BatchDownloadRequest

/** Starts the market's download of several apps at once. */
interface BatchDownloader {
    /** Whether the market's batch download service can be reached. */
    val isAvailable: Boolean

    /** Asks the market to download the request's apps; [callback] gets the answer code, message and apps. */
    fun batchDownload(
        batchDownloadrequest: BatchDownloadRequest,
        callback: ResponseCallback<ResponseResult<List<AppInfo>>>,
    )
}
