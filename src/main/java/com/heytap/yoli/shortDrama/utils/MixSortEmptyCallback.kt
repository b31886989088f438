/*
 * Reports an empty mix-sort outcome by calling the callback with null instead of a list.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class MixSortEmptyCallback(
    private val callback: (List<UnifiedAdTransparentEntity>?) -> Unit,
) {
    suspend operator fun invoke() {
        callback.invoke(null)
    }
}
