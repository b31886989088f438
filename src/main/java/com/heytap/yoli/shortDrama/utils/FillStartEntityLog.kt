/*
 * Builds the debug message logged just before an entity's ad load starts, naming its position.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class FillStartEntityLog(private val entity: UnifiedAdTransparentEntity) : () -> String {
    override fun invoke(): String = "start loadEntity,entity position:${entity.insertAdPos}"
}
