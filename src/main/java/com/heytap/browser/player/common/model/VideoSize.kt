/*
 * Mutable holder for video width, height, unapplied rotation degrees and pixel aspect ratio.
 */
package com.heytap.browser.player.common.model

import androidx.annotation.Keep

@Keep
data class VideoSize(
    var width: Int,
    var height: Int,
    var unappliedRotationDegrees: Int,
    var pixelWidthHeightRatio: Float
)
