package com.dalreren.perftest

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Encodes a bitmap as JPEG bytes of at most a given size (share thumbnails): lowers the quality
 * first, then halves the picture until the bytes fit.
 */
object BitmapCompressor {

    @JvmStatic
    fun compressToBytes(bitmap: Bitmap, maxBytes: Int): ByteArray {
        var current = bitmap
        while (true) {
            var quality = 100
            var bytes = encode(current, quality)
            while (bytes.size > maxBytes && quality > 10) {
                quality -= 10
                bytes = encode(current, quality)
            }
            if (bytes.size <= maxBytes || current.width <= 1 || current.height <= 1) {
                if (current !== bitmap) current.recycle()
                return bytes
            }
            val smaller = Bitmap.createScaledBitmap(current, maxOf(1, current.width / 2), maxOf(1, current.height / 2), true)
            if (current !== bitmap) current.recycle()
            current = smaller
        }
    }

    private fun encode(bitmap: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }
}
