/*
 * Builds a lazy debug log message naming the focused consumer's position and the id of the ad it
 * receives, possibly null.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class FocusItemMessage(
    private val consumeItem: IConsumeItem, private val first: UnifiedAdTransparentEntity?
) : () -> String {
    override fun invoke(): String {
        return "focus item ${consumeItem.position}, it will consumed ${first?.id}"
    }
}
