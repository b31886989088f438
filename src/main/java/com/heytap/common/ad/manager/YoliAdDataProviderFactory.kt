/*
 * Keeps one shared, ordered list of ad data providers and routes each ad load to the first
 * provider that supports the ad type and position. initProvider stores the config and initializes
 * any provider not yet started. loadAd repeats that lazy initialization with the stored config, so
 * a load made before any initProvider call skips initialization.
 */
package com.heytap.common.ad.manager

import android.content.Context
import com.heytap.common.ad.api.YoliAdConfigInter
import com.heytap.common.ad.bean.YoliUnifiedAdInfo
import com.heytap.common.ad.data.IYoliAdDataProvider
import com.heytap.common.ad.data.impl.cavideo.CaVideoDataProvider
import com.heytap.common.ad.data.impl.yoli.YoliAdDataProvider

/**
 * 创建数据提供类
 */
internal class YoliAdDataProviderFactory private constructor() {
    private val providerList = mutableListOf<IYoliAdDataProvider>()
    private var adConfig: YoliAdConfigInter? = null

    companion object {
        /**
         * The synchronized lazy delegate gives concurrent first callers a single instance, and
         * with it a single provider list.
         */
        val INSTANCE: YoliAdDataProviderFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { YoliAdDataProviderFactory() }
    }

    init {
        providerList.add(YoliAdDataProvider())
        // Order matters: YoliAdDataProvider is checked first, so it wins whenever both providers
        // support an ad.
        providerList.add(CaVideoDataProvider)
    }

    /**
     * 数据接入层组件初始化
     */
    fun initProvider(context: Context, config: YoliAdConfigInter) {
        this.adConfig = config
        providerList.forEach {
            if (!it.isInitNowOrFinished()) {
                it.initProvider(context, config)
            }
        }
    }

    /**
     * 找到能支持的provider，并进行加载（当前仅加载第一个支持的数据提供类）
     */
    suspend fun loadAd(
        context: Context,
        adType: Int,
        adPos: String,
        configMap: Map<String, String>,
    ): List<YoliUnifiedAdInfo>? {
        providerList.forEach {
            if (!it.isInitNowOrFinished()) {
                adConfig?.let { config -> it.initProvider(context, config) }
            }
            if (it.isSupportAd(adType, adPos)) {
                return it.loadAd(adType, adPos, configMap)
            }
        }
        throw RuntimeException("$adPos: don't find any data provider to support this ad")
    }

}
