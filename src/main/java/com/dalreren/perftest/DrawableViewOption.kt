/*
 * Mutable pair of optional image scale type and Glide decode format.
 */
package com.dalreren.perftest

import com.bumptech.glide.load.DecodeFormat

data class DrawableViewOption(
    /** 缩放类型。 */
    var scaleType: Int? = null,
    /** Glide 的 [DecodeFormat]。 */
    var format: DecodeFormat? = null
)
