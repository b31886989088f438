/*
 * Rounds a loaded bitmap into a square with corners scaled by cornerScale; a null or recycled
 * bitmap reaches the callback as null.
 */
package com.heytap.yoli.shortDrama.utils

import android.graphics.Bitmap

internal class SquareCornerBitmapCallback(
    private val callback: (Bitmap?) -> Unit, private val cornerScale: Float
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.let {
            val roundedBitmap = ShortDramaImageUtils.roundSquareCorners(bitmap, cornerScale)
            callback.invoke(roundedBitmap)
        } ?: callback.invoke(null)
    }
}
