/*
 * Builds the message that mobAdPool returned null, reading the entity's insertAdPos only when
 * invoked.
 */
package com.melvalor.drama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class UnionAdMissingMessage(
    private val entity: UnifiedAdTransparentEntity
) : () -> String {
    override fun invoke(): String {
        return "loadUnionAd: mobAdPool return null, ad Position:${entity.insertAdPos}"
    }
}
