/*
 * Builds the debug message for when mobAdPool returns null in loadUniAd, naming the entity's
 * insert position.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity

internal class MobAdPoolNullLog(private val entity: UnifiedAdTransparentEntity) : () -> String {
    override fun invoke(): String =
        "loadUniAd: mobAdPool return null," + " ad Position:${entity.insertAdPos}"
}
