/*
 * Builds a log message on demand from the entity's video material type and the index of its
 * current material.
 */
package com.heytap.yoli.shortDrama.widget

import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity

internal class CurrentEntityLogMessage(
    private val entity: UnifiedShortDramaFeedEntity
) : () -> String {
    override fun invoke() =
        "currentEntity:${entity.shortDramaInfo.videoMaterialType},${entity.shortDramaInfo.currentMaterial.index}"
}
