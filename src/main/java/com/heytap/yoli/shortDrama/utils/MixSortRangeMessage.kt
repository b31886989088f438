/*
 * Builds a lazy log message giving the first-to-last episode index range being mix-sorted; an
 * empty list prints null~null.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity

internal class MixSortRangeMessage(
    private val contents: List<UnifiedShortDramaDetailEntity>
) : () -> String {
    override fun invoke(): String {
        return "tryMixSortAd: ${contents.firstOrNull()?.episode?.index}~${contents.lastOrNull()?.episode?.index}"
    }
}
