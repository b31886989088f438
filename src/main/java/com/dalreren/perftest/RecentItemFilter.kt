/*
 * Admits an item only if its first value is non-negative and its millisecond timestamp is more
 * than 1000 ms old; exactly 1000 ms fails.
 */
package com.dalreren.perftest

import android.util.Pair
import android.view.View

/**
 * 近期曝光过的item过滤
 */
class RecentItemFilter : ExposureFilter {
    override fun isExposable(
            itemInfo: Pair<Int, Long>,
            parent: View?,
            itemView: View?
    ): Boolean {
        return itemInfo.first >= 0 && ((System.currentTimeMillis() - itemInfo.second) > 1000L)
    }
}
