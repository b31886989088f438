package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.ad.api.IDownloadAdService
import com.heytap.yoli.downloadAd.DownloadAdRepository

/**
 * The download-ad service: a package's download token comes from the server through
 * DownloadAdRepository (an empty token when the request fails).
 */
@Route(path = IDownloadAdService.DOWNLOAD_AD_PATH)
class DownloadAdProvider : IDownloadAdService {

    private val repository by lazy { DownloadAdRepository() }

    override fun init(context: Context?) {
    }

    override suspend fun getDownloadToken(packageName: String, versionCode: Int, ver: Int): String? =
        repository.fetchDownloadToken(packageName, versionCode, ver)
}
