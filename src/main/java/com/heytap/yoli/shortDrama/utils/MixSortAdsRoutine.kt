/*
 * Assigns mixAdInsertPos to feed ads and hands the resulting list to callback. With a null or
 * empty adList, every ad keeps its order and gets evenly spaced positions. Otherwise the output
 * follows adList's order and holds only the ads whose sdkAd id matches an entry, each taking that
 * entry's pos.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.AdInfoRes
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class MixSortAdsRoutine(
    private val adList: List<AdInfoRes>?,
    private val feedAdList: List<UnifiedAdTransparentEntity>,
    private val callback: (List<UnifiedAdTransparentEntity>) -> Unit,
) {
    suspend operator fun invoke() {
        if (adList.isNullOrEmpty()) {
            // Without given positions, every third slot gets an ad.
            feedAdList.forEachIndexed { index: Int, adEntity: UnifiedAdTransparentEntity ->
                adEntity.mixAdInsertPos = (index + 1) * 3
            }
            // Three ads end up at positions 3, 6 and 9, and feedAdList itself is passed on rather
            // than a new list.
            callback.invoke(feedAdList)
        } else {
            val sortedAdList = ArrayList<UnifiedAdTransparentEntity>()
            adList.forEach { info ->
                val ad = feedAdList.firstOrNull {
                    // The first feed ad with a matching id wins; an adList entry with no match
                    // adds nothing, and feed ads missing from adList are left out.
                    it.sdkAd.id == info.adId
                }
                ad?.let {
                    try {
                        it.mixAdInsertPos = info.pos
                        sortedAdList.add(it)
                    } catch (e: Exception) {
                        ShortDramaLogger.logErrorMsg("ShortDramaAdPool", "mixSortAd Exception: $e")
                    }
                }
            }
            callback.invoke(sortedAdList)
        }
    }
}
