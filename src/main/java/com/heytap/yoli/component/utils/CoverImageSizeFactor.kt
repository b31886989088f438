package com.heytap.yoli.component.utils

/**
 * The share of the screen width a cover is shown at; ImageUrlHelper asks the image server for a
 * cover resized to that width (see CoverImageSizes).
 */
enum class CoverImageSizeFactor(val widthRatio: Float) {
    FULL(1f),
    HALF(1f / 2),
    THIRD(1f / 3),
    QUARTER(1f / 4)
}
