package com.heytap.okhttp

import com.dalreren.perftest.SampleRatioProvider
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import java.util.concurrent.ConcurrentHashMap

/**
 * The trace settings of one cloud-config product: the percentage of requests traced, kept up to
 * date from the product's sample ratio config once [init] binds it. 0 (nothing traced) until a
 * ratio arrives. One instance per product id.
 */
class TraceSettingCache private constructor(val productId: String, private val logger: Logger) {

    @Volatile
    var sampleRatio: Int = 0
        private set

    fun init(cloudConfigCtrl: CloudConfigCtrl) {
        cloudConfigCtrl.create(SampleRatioProvider::class.java).observeSampleRatio().subscribe { entity ->
            sampleRatio = entity.sampleRatio.coerceIn(0, 100)
            logger.d(TAG, "$productId sample ratio is $sampleRatio")
        }
    }

    companion object {
        private const val TAG = "TraceSettingCache"
        private val caches = ConcurrentHashMap<String, TraceSettingCache>()

        operator fun get(productId: String, logger: Logger): TraceSettingCache =
            caches.getOrPut(productId) { TraceSettingCache(productId, logger) }
    }
}
