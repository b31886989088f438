// Stand-in for the HeyTap IP-switcher's statistics handler (com.heytap.ipswitcher), which no registry
// serves: hands the switcher's events (an event id and its values) to the app's statistics callback
// under the network statistics app code.
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

class StatHandler(
    private val context: Context,
    private val appCode: Int,
    private val callback: StatisticCallback?,
    private val logger: Logger
) {
    fun recordEvent(eventId: String, vararg values: Pair<String, String>) {
        val map = mapOf(*values)
        logger.d(TAG, "event $eventId $map")
        callback?.recordCustomEvent(context, appCode, CATEGORY, eventId, map)
    }

    companion object {
        private const val TAG = "StatHandler"
        const val CATEGORY = "ipswitcher"
    }
}
