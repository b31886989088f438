package com.heytap.config.ad

import android.content.Context
import android.graphics.drawable.Drawable
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.ad.config.bean.HotSplashAdConfig
import com.heytap.common.image.ImageManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.ad.InterstitialAdConfig
import com.heytap.yoli.commoninterface.data.ad.SplashAdConfig
import com.heytap.yoli.commoninterface.data.splash.SplashData
import com.heytap.yoli.component.launch.OpenFrom
import com.heytap.yoli.component.utils.DeviceUtil
import com.dalreren.perftest.ConfigResultHolder
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.ShortDramaConfigManager
import java.util.concurrent.atomic.AtomicBoolean

object ADConfigManager {
    private const val TAG = "ADConfigManager"
    private val adConfigValue: Int = ShortDramaConfigManager.instance.defaultSplashCount
    
    private val enableColdSplashDefault: Boolean
        get() {
            return true
        }
    
    @Volatile
    private var businessSplashDataList: List<SplashData>? = null

    @Volatile
    private var coldSplashAdConfig: SplashAdConfig? = null

    private val businessSplashDataLoaded = AtomicBoolean(false)
    private val coldSplashAdConfigLoaded = AtomicBoolean(false)

    @JvmStatic
    fun updateSplashDataHasShowed(showingSplashData: SplashData) {
        val splashDataList = getBusinessSplashDataList()
        splashDataList?.forEach {
            if (it.id == showingSplashData.id) {
                it.hasShowed = showingSplashData.hasShowed
                // Passing true saves the whole in-memory list on a background coroutine, so this
                // caller does not wait for the write.
                updateSplashDataCache(true)
                return
            }
        }
    }

    @JvmStatic
    fun setSplashDataList(splashDataList: List<SplashData>?) {
        // Maps the current list by id so that shown state survives a refresh. If the old list
        // holds id 7 with hasShowed true, a new item with id 7 comes back still marked as shown.
        // With duplicate ids, associateBy keeps the last entry.
        val oldSplashMap = businessSplashDataList?.associateBy { it.id }.orEmpty()
        splashDataList?.forEach { splashData ->
            oldSplashMap[splashData.id]?.let { oldSplash ->
                splashData.hasShowed = oldSplash.hasShowed
            }
            // Every incoming item is preloaded before the list is stored, including items whose id
            // was already present.
            preloadSplashImage(ContextListenerHub.getInstance().appContext, splashData)
        }
        // Shares the lock with reloadBusinessSplashDataFromCache. Because the flag is set to true
        // here first, a cache reload that runs later fails its compareAndSet and cannot overwrite
        // this fresh list.
        synchronized(this) {
            businessSplashDataLoaded.set(true)
            businessSplashDataList = splashDataList
        }
        // Uses the default false, so the cache is written synchronously on the calling thread.
        updateSplashDataCache()
    }

    /**
     * True means the save runs on a background coroutine and this method returns at once. False
     * means the save runs inline.
     */
    private fun updateSplashDataCache(makeCache: Boolean = false) {
        if (makeCache) {
            CoroutineBuilders.launch(
                EmptyScope.instance,
                DispatcherProvider2.background()
            ) {
                saveBusinessSplashDataCache()
            }
        } else {
            saveBusinessSplashDataCache()
        }
    }

    /*
    * 将开屏图片预加载到手机磁盘缓存中
    * */
    private fun preloadSplashImage(
        context: Context,
        splashData: SplashData
    ) {
        // Both callbacks only log and return true. In Glide, returning true means the listener has
        // consumed the result, so the target is not notified.
        ImageManager.getInstance().preloadImageToDisk(
            context, splashData.imageUrl,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    ShortDramaLogger.logErrorMsg(TAG, "load splash image failed: ${e?.message}")
                    ShortDramaLogger.logErrorMsg(TAG, "splashData is : $splashData")
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    ShortDramaLogger.logErrorMsg(TAG, "load splash image success, splashData is : $splashData")
                    return true
                }
            }
        )
    }

    @JvmStatic
    fun isHotSplashEnabled(openFrom: String): Boolean {
        // When DeviceUtil.isOwnBrand() is true and there is no remote config, or it has no hot splash
        // entry, hot splash defaults to enabled.
        return if (DeviceUtil.isOwnBrand()) {
            (ConfigResultHolder.instance.getConfigResult()?.appHotSplashAd?.enable(openFrom) ?: true)
        } else {
            // Other brands ignore openFrom and rely only on HotSplashAdConfig's time check.
            HotSplashAdConfig.checkTimeEnable()
        }
    }

    @JvmStatic
    fun isSplashEnabled(openFrom: String): Boolean {
        // This call may load the config from the cache synchronously the first time. With no
        // config at all, the result is true only for a home-screen boot: BOOT_FROM_HOME.from gives
        // true, and any other openFrom gives false.
        val splashAdConfig = getColdSplashAdConfig()
        return if (null != splashAdConfig) splashAdConfig.enable(openFrom) else
            (enableColdSplashDefault &&
                    OpenFrom.BOOT_FROM_HOME.from == openFrom)

    }

    @JvmStatic
    fun getBusinessSplashDataList(): List<SplashData>? {
        // The cache is retried only while nothing has been loaded yet. After a load leaves the
        // list null or empty, the flag stops further reads and that null or empty value is
        // returned.
        if (businessSplashDataList.isNullOrEmpty() && !businessSplashDataLoaded.get()) {
            ShortDramaLogger.logDebug(TAG) { "businessSplashDataList preload failed, try reload from cache" }
            loadBusinessSplashData()
        }
        return businessSplashDataList
    }

    @JvmStatic
    fun setBusinessSplashDataList(splashDataList: List<SplashData>?) {
        // Unlike setSplashDataList, this neither sets the loaded flag nor preloads images nor
        // saves the cache. If it stores null or an empty list before any load, the next getter
        // call reads the cache and replaces it.
        businessSplashDataList = splashDataList
    }

    @JvmStatic
    fun getColdSplashAdConfig(): SplashAdConfig? {
        // Same rule as the business list: the cache is tried once, and afterwards a null config
        // stays null.
        if (coldSplashAdConfig == null && !coldSplashAdConfigLoaded.get()) {
            ShortDramaLogger.logDebug(TAG) { "coldSplashAdConfig preload failed, try reload from cache" }
            loadColdSplashAdConfig()
        }
        return coldSplashAdConfig
    }

    @JvmStatic
    fun setColdSplashAdConfig(adConfig: SplashAdConfig?) {
        // Does not set the loaded flag. Before any load, a non-null value is kept by the getter,
        // while null causes a cache read.
        coldSplashAdConfig = adConfig
    }
    
    private fun saveBusinessSplashDataCache() {
        try {
            // This serializes the current in-memory list as is, without loading the cache first.
            // A null list is written as the JSON text "null".
            val jsonString = JSON.toJSONString(businessSplashDataList)
            // Overwrites the whole stored list with the current snapshot. Errors are only logged,
            // so the in-memory list and the stored copy can differ.
            com.dalreren.perftest.AppSpStore.setSplashDataCacheList(jsonString)
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(TAG, "putSplashDataCacheListString error: ${e.message}")
        }
    }

    @JvmStatic
    fun loadBusinessSplashData(asyncCache: Boolean = false) {
        // With true, the method returns before loading finishes, so readers may still see null or
        // the old list until the coroutine runs.
        if (asyncCache) {
            CoroutineBuilders.launch(
                EmptyScope.instance,
                DispatcherProvider2.background()
            ) {
                reloadBusinessSplashDataFromCache()
            }
        } else {
            reloadBusinessSplashDataFromCache()
        }
    }
    
    private fun reloadBusinessSplashDataFromCache() {
        val cachedJson = com.dalreren.perftest.AppSpStore.getSplashDataCacheList()
        val cachedList = try {
            // Any parse exception turns into a null list, and the flag below is still set.
            JSON.parseArray(cachedJson, SplashData::class.java)
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(TAG, "parse cache splash data error: ${e.message}")
            null
        }
        // The flag is set before the list is assigned, so a reader that sees the flag may still
        // read the old list for a moment. The flag is set whether parsing succeeded or not, so a
        // corrupt cache is never parsed again. A list that setSplashDataList stored first is kept.
        synchronized(this) {
            if (businessSplashDataLoaded.compareAndSet(false, true)) {
                businessSplashDataList = cachedList
            }
        }
    }

    @JvmStatic
    fun loadColdSplashAdConfig(asyncCache: Boolean = false) {
        if (asyncCache) {
            CoroutineBuilders.launch(
                EmptyScope.instance,
                DispatcherProvider2.background()
            ) {
                reloadColdSplashAdConfigFromCache()
            }
        } else {
            reloadColdSplashAdConfigFromCache()
        }
    }
    
    /**
     * Cold-start step that loads the business splash data; bit 1 of [defaults] set means the
     * default value of [asyncCache] (false) is used.
     */
    @JvmStatic
    fun warmUp(asyncCache: Boolean, defaults: Int, marker: Any?) {
        // With defaults 1, the load is synchronous whatever asyncCache holds. With defaults 0 and
        // asyncCache true, it runs in the background. The marker argument is not read.
        loadBusinessSplashData(if (defaults and 1 != 0) false else asyncCache)
    }

    /**
     * Cold-start step that loads the cold splash ad config; bit 1 of [defaults] set means the
     * default value of [asyncCache] (false) is used.
     */
    @JvmStatic
    fun preload(asyncCache: Boolean, defaults: Int, marker: Any?) {
        // The same bit rule as warmUp applies, but it drives the cold splash config load.
        loadColdSplashAdConfig(if (defaults and 1 != 0) false else asyncCache)
    }

    private fun reloadColdSplashAdConfigFromCache() {
        val cachedJson = com.dalreren.perftest.AppSpStore.getSplashColdAdConfig()
        val cachedConfig = try {
            JSON.parseObject(cachedJson, SplashAdConfig::class.java)
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(TAG, "loadSplashAdConfigFromCache exception: ${e.message}")
            null
        }
        // Unlike the business list, this has no lock and no compareAndSet. The flag is set and the
        // field overwritten on every call, so a config stored through setColdSplashAdConfig before
        // this runs is replaced by the cached one, or by null.
        coldSplashAdConfigLoaded.set(true)
        coldSplashAdConfig = cachedConfig
    }

    @JvmStatic
    fun cacheColdSplashAdConfig(adConfig: SplashAdConfig?) {
        // Always written on a background coroutine. It serializes the argument, not the in-memory
        // field, and does not update coldSplashAdConfig. A null argument is written as the JSON
        // text "null".
        CoroutineBuilders.launch(
            EmptyScope.instance,
            DispatcherProvider2.background()
        ) {
            try {
                val jsonString = JSON.toJSONString(adConfig)
                com.dalreren.perftest.AppSpStore.setSplashColdAdConfig(jsonString)
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG, "cacheColdSplashAdConfig exception: ${e.message}")
            }
        }
    }

    /**
     * 获取广告配置值
     * @return 广告配置值
     */
    @JvmStatic
    fun getAdConfigValue(): Int {
        // Returns the value read from ShortDramaConfigManager once, when this object was first
        // initialized. Later changes there are not seen.
        return adConfigValue
    }
    
    /**
     * 获取出流暂停插屏广告配置
     * @return 配置不存在时返回默认配置
     */
    @JvmStatic
    fun getOutflowPauseInterstitialAd(): InterstitialAdConfig {
        // When the remote config or this entry is missing, each call builds a new default
        // InterstitialAdConfig, so callers never get null but may get different instances.
        return ConfigResultHolder.instance.getConfigResult()?.outflowPauseInterstitialAd?: InterstitialAdConfig()
    }

    @JvmStatic
    fun getInflowReturnInterstitialAd(): InterstitialAdConfig {
        // Same fallback as above, applied to the inflow-return entry.
        return ConfigResultHolder.instance.getConfigResult()?.inflowReturnInterstitialAd?: InterstitialAdConfig()
    }

    @JvmStatic
    fun getInflowPauseInterstitialAd(): InterstitialAdConfig {
        // Same fallback as above, applied to the inflow-pause entry.
        return ConfigResultHolder.instance.getConfigResult()?.inflowPauseInterstitialAd?: InterstitialAdConfig()
    }
}
