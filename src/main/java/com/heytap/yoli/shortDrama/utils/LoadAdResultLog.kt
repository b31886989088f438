/*
 * Builds the debug message for a finished ad load, showing the requested entity's ad type, the
 * entity and the result.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class LoadAdResultLog(
    private val entity: UnifiedAdTransparentEntity,
    private val result: UnifiedAdTransparentEntity?,
) : () -> String {
    override fun invoke(): String =
        "loadAdResult,entity type:${entity.currentAdType},$entity,result is $result"
}
