/*
 * Builds a lazy debug log message reporting how many ad entities the finished fill handled.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class FillEndMessage(private val entities: MutableList<UnifiedAdTransparentEntity>) : () -> String {
    override fun invoke(): String {
        return "current fill end, size:${entities.size}, wait next fill."
    }
}
