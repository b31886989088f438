package com.dalreren.perftest

import android.content.res.Resources
import com.heytap.yoli.component.utils.CoverImageSizeFactor

/**
 * Pixel widths of the cover sizes: the factor's share of the screen width, at least one pixel.
 */
object CoverImageSizes {

    @JvmStatic
    fun getWidth(factor: CoverImageSizeFactor): Int {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        return (screenWidth * factor.widthRatio).toInt().coerceAtLeast(1)
    }
}
