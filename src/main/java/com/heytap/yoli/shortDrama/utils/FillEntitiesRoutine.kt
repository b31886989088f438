/*
 * Runs one fill pass over the given entities. It starts an ad load for each entity that needs one
 * and whose position is not already marked in the pool's adPositions. When the loop ends, it
 * switches to the main dispatcher to run FillEndHandler, which clears the filling flag.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FillEntitiesRoutine(
    private val entities: List<UnifiedAdTransparentEntity>,
    private val pool: ShortDramaAdPool.AdPool,
    private val fillEnd: (Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        val iterator = entities.iterator()
        ShortDramaLogger.logDebug("ShortDramaAdPool", FillEntitiesPositionsLog(entities))
        // Loads each pending position one after another, skipping ones already in flight.
        while (iterator.hasNext()) {
            val entity = iterator.next()
            if (entity.needLoadAd() && !pool.adPositions.contains(entity.insertAdPos)) {
                // The position is marked before the load starts, so while the mark stands a later
                // entity with the same position is skipped; LoadAdResultHandler removes the mark.
                pool.adPositions.add(entity.insertAdPos)
                ShortDramaLogger.logDebug("ShortDramaAdPool", FillStartEntityLog(entity))
                pool.loadUniAd(entity, LoadAdResultHandler(pool, entity)::invoke)
            }
        }
        // This runs only after the loop has visited every entity, so fillEnd fires once per pass.
        withContext(Dispatchers.Main) { FillEndHandler(pool, fillEnd)() }
    }
}
