package com.heytap.common.ad.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

/**
 * 下载类广告相关的服务
 */
@Service(path = IDownloadAdService.DOWNLOAD_AD_PATH)
interface IDownloadAdService : IProvider {

    companion object {
        const val DOWNLOAD_AD_PATH = "/download/ad"
    }

    /**
     * Default no-op, so implementations need not override the IProvider init hook.
     */
    override fun init(context: Context?) {
    }

    /**
     * @param packageName 包名
     * @param versionCode 版本号
     * @param ver 资源版本
     * @return 返回token
     */
    suspend fun getDownloadToken(packageName: String, versionCode: Int, ver: Int): String?

}
