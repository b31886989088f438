package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.nearx.cloudconfig.api.IStatisticHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.StatisticCallback

/**
 * Hands the cloud-config controller's statistics events to the app's statistics callback, when
 * statistics are on and the app gave one.
 */
class StatisticHandler(private val statConfig: HttpStatConfig) : IStatisticHandler {
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        if (!statConfig.enable) return
        (statConfig.statisticCallback as? StatisticCallback)?.recordCustomEvent(context, appId, categoryId, eventId, map)
    }
}
