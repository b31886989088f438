/*
 * Turns a loaded bitmap into a notification image by compressing it, cropping it and rounding its
 * corners, then hands the result or null to the wrapped callback.
 */
package com.heytap.yoli.shortDrama.utils

import android.graphics.Bitmap
import com.dalreren.perftest.BitmapCompressUtils

internal class NotificationBitmapCallback(
    private val callback: (Bitmap?) -> Unit
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.let { bitmap1 ->
            val compressBitmap = BitmapCompressUtils.compressBitmap(
                source = bitmap1, maxSize = 50000L, withSameAspectRatio = true
            ) ?: let {
                callback.invoke(null)
                return
            }
            // The ratio 1/1.375 makes the crop 1.375 times as tall as it is wide, with corners one
            // eighth of the width; a 400 px wide bitmap gives a 550 px crop and 50 px corners.
            val outputBitmap = ShortDramaImageUtils.cropAndRound(compressBitmap, 0.125f, (1 / 1.375f))
            callback.invoke(outputBitmap)
        } ?: callback.invoke(null)
    }
}
