/*
 * Public entry point with no state of its own. SDK setup and ad loading go to the shared provider
 * factory, and view creation goes to YoliAdViewFactory. initSdk should run before loadAd, because
 * the factory can only initialize providers lazily once it holds a config.
 */
package com.heytap.common.ad.manager

import android.content.Context
import com.heytap.common.ad.api.YoliAdConfigInter
import com.heytap.common.ad.bean.YoliUnifiedAdInfo
import com.heytap.common.ad.widget.YoliUnifiedAdView

/**
 * 提供基础功能服务，比如: 初始化SDK、加载广告、创建广告view
 */
class YoliAdManager {
    companion object {
        val INSTANCE: YoliAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { YoliAdManager() }

    }

    /**
     * 初始化接口
     */
    fun initSdk(context: Context, config: YoliAdConfigInter) {
        YoliAdDataProviderFactory.INSTANCE.initProvider(context, config)
    }


    /**
     * 加载广告接口
     */
    suspend fun loadAd(
        context: Context,
        adType: Int,
        adPos: String,
        configMap: Map<String, String>,
    ): List<YoliUnifiedAdInfo>? {
        // Throws a RuntimeException when no provider supports adPos, rather than returning null.
        return YoliAdDataProviderFactory.INSTANCE.loadAd(context, adType, adPos, configMap)
    }

    /**
     * 创建广告view
     * 本方法传入一个T，创建对应的View
     */
    fun <T : YoliUnifiedAdView<*>> createAdView(
        context: Context,
        adViewType: Class<T>,
        adType: Int,
    ): T? {
        return YoliAdViewFactory.createAdView(context, adViewType, adType)
    }

}
