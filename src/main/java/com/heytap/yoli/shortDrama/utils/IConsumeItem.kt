/*
 * Record pairing a list position and an ad transparent entity with its ConsumeCallback; @Keep
 * keeps it through code shrinking.
 */
package com.heytap.yoli.shortDrama.utils

import androidx.annotation.Keep
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.dalreren.perftest.ConsumeCallback

@Keep
data class IConsumeItem(
    val position: Int,
    val entity: UnifiedAdTransparentEntity,
    val callback: ConsumeCallback
)
