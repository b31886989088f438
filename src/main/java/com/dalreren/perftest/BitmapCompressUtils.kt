package com.dalreren.perftest

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Shrinks a bitmap until its pixel data fits in [maxSize] bytes.
 */
object BitmapCompressUtils {

    /**
     * Returns [source] itself when it already fits, a scaled copy otherwise, or null when the
     * source is recycled. With [withSameAspectRatio] the copy keeps the source's proportions;
     * without it the copy is the largest square that fits.
     */
    @JvmStatic
    fun compressBitmap(source: Bitmap, maxSize: Long, withSameAspectRatio: Boolean): Bitmap? {
        if (source.isRecycled) return null
        val size = source.byteCount.toLong()
        if (size <= maxSize) return source
        val (width, height) = if (withSameAspectRatio) {
            val scale = sqrt(maxSize.toDouble() / size)
            max(1, (source.width * scale).toInt()) to max(1, (source.height * scale).toInt())
        } else {
            val bytesPerPixel = max(1, source.byteCount / (source.width * source.height))
            val side = max(1, sqrt(maxSize.toDouble() / bytesPerPixel).toInt())
            side to side
        }
        return Bitmap.createScaledBitmap(source, width, height, true)
    }
}
