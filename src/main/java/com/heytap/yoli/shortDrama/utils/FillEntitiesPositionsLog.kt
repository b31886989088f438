/*
 * Builds a debug message listing the insertAdPos of every entity handed to a fill pass.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class FillEntitiesPositionsLog(
    private val entities: List<UnifiedAdTransparentEntity>,
) : () -> String {
    override fun invoke(): String =
        "while loadEntity,entities positions:${entities.map { it.insertAdPos }}}"
}
