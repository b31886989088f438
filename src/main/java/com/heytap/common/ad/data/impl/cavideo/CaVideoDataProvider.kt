package com.heytap.common.ad.data.impl.cavideo

import android.content.Context
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.Logger3
import com.heytap.common.ad.api.YoliAdConfigInter
import com.heytap.common.ad.bean.YoliUnifiedAdInfo
import com.heytap.common.ad.constants.YoliAdConstants
import com.heytap.common.ad.data.IYoliAdDataProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Data provider of the CA ad SDK's ads, and the hub its stat reports go through: each ad's
 * stat listeners are registered here under the ad's uid, and CaVideoStatReporter hands every
 * report to the listeners of the ad it is about.
 */
object CaVideoDataProvider : IYoliAdDataProvider, AppLifecycleListener {

    const val TAG = "CaVideoDataProvider"

    /** Stat listeners by createListenerKey(adUid, listener). */
    val listeners: MutableMap<String, Any> = ConcurrentHashMap()

    @Volatile
    private var config: YoliAdConfigInter? = null

    @Volatile
    private var appContext: Context? = null

    fun createListenerKey(adUid: String, listener: Any): String {
        return adUid + "_" + System.identityHashCode(listener)
    }

    fun registerStatListener(adUid: String, listener: Any) {
        listeners[createListenerKey(adUid, listener)] = listener
        Logger3.log(TAG, "registerStatListener adUid:$adUid size:${listeners.size}")
    }

    fun unRegisterStatListener(adUid: String, listener: Any) {
        listeners.remove(createListenerKey(adUid, listener))
        Logger3.log(TAG, "unRegisterStatListener adUid:$adUid size:${listeners.size}")
    }

    override fun initProvider(context: Context, configInter: YoliAdConfigInter) {
        appContext = context.applicationContext ?: context
        config = configInter
        Logger3.log(TAG, "initProvider config:$configInter")
    }

    override fun isInitNowOrFinished(): Boolean = config != null

    /** Only ads whose type is the CA source's code come from here. */
    override fun isSupportAd(adType: Int, location: String): Boolean {
        return adType == YoliAdConstants.AdSource.CA.code
    }

    /**
     * The CA SDK's ads are fetched and rendered by the SDK itself (CaAdNativeRepo / CaAdParser),
     * so this provider hands out no unified ad info of its own.
     */
    override suspend fun loadAd(
        adType: Int,
        location: String,
        params: Map<String, String>
    ): List<YoliUnifiedAdInfo>? {
        Logger3.log(TAG, "loadAd adType:$adType location:$location, served by the CA SDK")
        return emptyList()
    }
}
