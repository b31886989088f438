/*
 * Fetches a download token for a package without blocking the caller. The request runs in one
 * lazily created shared scope and looks up the registered download service on every call. A second
 * launch then passes the result, which may be null, to the callback.
 */
package com.heytap.common.ad.market.repo

import com.heytap.common.ad.api.IDownloadAdService
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.launch
import kotlinx.coroutines.CoroutineScope

object DownloadTokenRepo {
    const val TAG = "DownloadToken"
    /**
     * Created on first use and never cancelled here, so all requests share this scope for the
     * object's lifetime.
     */
    private val requestScope by lazy {
        CoroutineScope(DispatcherProvider.io())
    }

    fun getDownloadToken(
        pkgName: String,
        detailStyle: Int,
        downloadAbility: Int,
        callBack: (String?) -> Unit
    ) {
        requestScope.launch {
            // Looked up inside each request rather than cached in the object.
            val downloadService =
                ProviderRegistry.getProvider<IDownloadAdService>(IDownloadAdService::class.java)
            val token = downloadService.getDownloadToken(pkgName, detailStyle, downloadAbility)
            // Hand the token back on the callback dispatcher
            launch(DispatcherProvider.main()) {
                // The callback type allows null, so callers must handle a missing token.
                callBack(token)
            }
        }
    }
}
