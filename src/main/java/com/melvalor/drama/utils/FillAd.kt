/*
 * Fills the bottom ad pool: parses the ad sources into an entity and loads only when that entity
 * needs an ad. A loaded entity becomes current, and the old current moves to next. A null result
 * triggers retry. The filling flag is cleared on the main dispatcher at the end.
 */
package com.melvalor.drama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ShortDramaBottomAdHelper.BottomAdPool.fillAd(bannerAdSources: String, first: Boolean) {
    val adEntity = UnifiedAdTransparentEntity()
    adEntity.transAdSourcesToTypes(bannerAdSources)
    ShortDramaLogger.logInfoMsg("ShortDramaBottomAdPool", "fill fillScope launch adSources= $bannerAdSources")
    if (adEntity.needLoadAd()) {
        loadAd(adEntity) { loadedEntity ->
            ShortDramaLogger.logInfoMsg("ShortDramaBottomAdPool", "fill loadAd result = $loadedEntity")
            if (loadedEntity != null) {
                retryCount = 0
                // The old current must be saved into next before current is overwritten, or it
                // would be lost.
                nextAdEntity = currentAdEntity
                currentAdEntity = loadedEntity
                // Only the first fill renders right away, and only when the pool is not paused.
                if (first && !isPaused()) {
                    loadScope.launch {
                        renderAdView { getCallback()?.onViewDetached(it) }
                    }
                }
            } else {
                ShortDramaLogger.logWarnMsg("ShortDramaBottomAdPool", "fill ad end no ad added")
                retry()
            }
        }
    }
    // This runs after loadAd returns whether or not an ad was needed or loaded, so a later fill is
    // never blocked by this one.
    withContext(Dispatchers.Main) {
        filling = false
        ShortDramaLogger.logDebug("ShortDramaBottomAdPool") { "fill ad end current ad:$currentAdEntity" }
    }
}
