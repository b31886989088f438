/*
 * Stretches a bitmap to the exact target width and height, ignoring aspect ratio, by drawing it
 * through a scale matrix into a bitmap taken from Glide's pool. All instances compare equal and
 * share one hash and one fixed disk-cache key, so their results are cached as one transformation.
 */
package com.heytap.common.image.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.dalreren.perftest.Logger3
import java.security.MessageDigest

class FitXYTransformation : BitmapTransformation() {
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    override fun transform(
        pool: BitmapPool,
        inBitmap: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        // An exact size match skips the pool allocation and drawing entirely.
        if (inBitmap.width == width && inBitmap.height == height) {
            return inBitmap
        }
        val outBitmap = pool.get(width, height, inBitmap.config)
        TransformationUtils.setAlpha(inBitmap, outBitmap)
        return try {
            val canvas = Canvas(outBitmap)
            val m = Matrix()
            // Axes scale independently: a 200×100 input drawn into 400×400 gives scale factors 2.0
            // and 4.0.
            m.postScale(width.toFloat() / inBitmap.width, height.toFloat() / inBitmap.height)
            canvas.drawBitmap(inBitmap, m, null)
            // Detaching the bitmap leaves the canvas holding no reference to the pooled bitmap.
            canvas.setBitmap(null)
            outBitmap
        } catch (e: Exception) {
            Logger3.error(TAG, "FixXY transform error: $e")
            outBitmap
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is FitXYTransformation
    }

    override fun hashCode(): Int {
        return 1694110669
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private const val TAG = "FixXY"
        /**
         * This string, not the class name, feeds the disk-cache key; changing it makes earlier
         * cached results unreachable.
         */
        private const val ID = "com.heytap.common.image.transformation.FixXY"
    }
}
