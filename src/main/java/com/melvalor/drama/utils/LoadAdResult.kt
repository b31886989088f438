/*
 * Lets a pool call the class-level BottomAdPool.loadAndHandle by passing itself as the pool
 * argument, alongside the entity, the callback and the new result.
 */
package com.melvalor.drama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.melvalor.drama.utils.ShortDramaBottomAdHelper.BottomAdPool

internal suspend fun ShortDramaBottomAdHelper.BottomAdPool.loadAdResult(
    entity: UnifiedAdTransparentEntity,
    loadResult: suspend (UnifiedAdTransparentEntity?) -> Unit,
    newResult: UnifiedAdTransparentEntity?
) {
    BottomAdPool.loadAndHandle(entity, loadResult, this, newResult)
}
