package com.heytap.common.ad.data

import android.content.Context
import com.heytap.common.ad.api.YoliAdConfigInter
import com.heytap.common.ad.bean.YoliUnifiedAdInfo

/**
 *
 * @Description Ad业务模块数据提供接口
 */
interface IYoliAdDataProvider {

    /**
     * 初始化
     * @param context
     */
    fun initProvider(context: Context, configInter: YoliAdConfigInter)


    /**
     * True once initialisation has started, not only after it finishes, so callers must not assume
     * the provider is ready.
     */
    fun isInitNowOrFinished(): Boolean

    /**
     * 支持广告请求的类型和位置
     *
     * @param adType   广告类型
     * @param location 入口位置
     * @return 是否支持广告请求的类型和位置
     */
    fun isSupportAd(adType: Int, location: String): Boolean

    /**
     * 提供 loadAd 的能力
     *
     * @param adType   需要的广告类型
     * @param location 入口位置
     * @param params   公共参数透传
     * @return 一个广告或者空广告数组
     */
    suspend fun loadAd(
        adType: Int,
        location: String,
        params: Map<String, String>
    ): List<YoliUnifiedAdInfo>?
}
