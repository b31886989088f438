/*
 * Fetches a download token for an ad through a lazily built DownloadTokenService. Failure
 * responses and errors are logged, and the caller gets an empty string instead of a token.
 */
package com.heytap.yoli.downloadAd

import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.downloadAd.been.DownloadAd
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.DownloadTokenService
import com.dalreren.perftest.Logger3
import java.util.concurrent.CancellationException

class DownloadAdRepository {

    companion object {
        const val TAG = "DownloadAdRepository"
    }

    /**
     * The service is created on the first fetch and reused by later calls.
     */
    private val downloadAdService: DownloadTokenService by lazy {
        EnvironmentConfig.getInstance().create(DownloadTokenService::class.java)
    }

    suspend fun fetchDownloadToken(
        adId: String,
        downloadMode: Int,
        downloadType: Int
    ): String? {
        // Starts empty so every failure path returns an empty string.
        var token = ""
        try {
            val downloadAdResult: ResultData<DownloadAd> =
                downloadAdService.getDownloadToken(adId, downloadMode, downloadType)
            if (downloadAdResult.isSuccess) {
                downloadAdResult.result.let {
                    token = it.downloadToken
                }
            } else {
                Logger3.error(TAG, "getDownloadToken fail:" + downloadAdResult.errMsg)
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; any other error is
            // logged and swallowed.
            if (throwable is CancellationException) throw throwable
            Logger3.error(TAG, "getDownloadToken error:" + throwable.message + "}")
        }
        return token
    }

}
