/*
 * Lazily formats an ad-consume log line from position and entity; a null entity prints as "null".
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

private class ConsumeAdLogMessage(
    private val position: Int,
    private val entity: UnifiedAdTransparentEntity?
) : Function0<String> {
    override fun invoke() =
        "consumeAd:ad consume $position,entity is: $entity"
}
