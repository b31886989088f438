/*
 * Handles one ad load result for an entity: it logs the result, keeps a non-null result in the
 * pool's entities and clears the entity's position from adPositions.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class LoadAdResultHandler(
    private val pool: ShortDramaAdPool.AdPool,
    private val entity: UnifiedAdTransparentEntity,
) {
    suspend operator fun invoke(result: UnifiedAdTransparentEntity?) {
        ShortDramaLogger.logDebug("ShortDramaAdPool", LoadAdResultLog(entity, result))
        result?.let { pool.entities.add(it) }
        // The position is removed even when the result is null, so a later fill pass can try that
        // position again.
        pool.adPositions.remove(entity.insertAdPos)
    }
}
