/*
 * Logs each ad download state change, with package name and state, under the shared
 * CaVideoDataProvider tag. It takes no other action, and nativeAd and map are ignored.
 */
package com.heytap.common.ad.data.impl.cavideo

import android.content.Context
import com.dalreren.perftest.Logger3
import com.ixtavio.feed.api.params.DownloadInfo
import com.ixtavio.feed.api.params.DownloadListener
import com.ixtavio.feed.nativead.FeedNativeAd

class CaVideoDownloadListener : DownloadListener() {
    override fun onDownloadChanged(
        context: Context,
        downloadInfo: DownloadInfo,
        nativeAd: FeedNativeAd?,
        map: MutableMap<String, String>?
    ) {
        Logger3.log(
            CaVideoDataProvider.TAG,
            "downLoadStatChanged pkgName:${downloadInfo.packageName} state:${downloadInfo.state}"
        )
    }
}
