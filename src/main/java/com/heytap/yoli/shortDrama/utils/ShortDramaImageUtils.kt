/*
 * Loads images through Glide as bitmaps and reshapes them to a width-to-height ratio with rounded
 * corners. Each load function wraps the caller's callback in a processing callback.
 * GlideBitmapListener then invokes that callback with the loaded bitmap or null. cropAndRound
 * crops tall images from the bottom and sends wide or short images to cropCenterAndRound. Both
 * paths end in roundCorners, which paints the crop onto a new ARGB_8888 bitmap.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.Glide

object ShortDramaImageUtils {
    const val TAG = "DramaBitmapUtils"

    fun loadNotificationBitmap(context: Context, url: String, callback: (Bitmap?) -> Unit) {
        loadBitmap(context, url, NotificationBitmapCallback(callback))
    }

    /**
     * 按宽高比从底部裁剪并绘制圆角，宽图或高度不足时改为居中裁剪
     */
    internal fun cropAndRound(bitmap: Bitmap, radiusFactor: Float, ratio: Float = 1.0f): Bitmap? {
        val recycled = bitmap.isRecycled
        if (recycled) {
            return null
        }
        val w = bitmap.width
        val h = bitmap.height
        // ratio is width over height. With ratio 1, a 300x500 image keeps its bottom 300x300,
        // while a 500x300 image goes to the center crop.
        val finalBitmap = if (w > h || h < w / ratio) {
            cropCenterAndRound(bitmap, radiusFactor, ratio)
        } else {
            // This branch has no try, so a createBitmap failure propagates to the caller;
            // cropCenterAndRound instead returns the source.
            val cropH = (w / ratio).toInt()
            val dy = h - cropH
            val croppedBitmap = Bitmap.createBitmap(bitmap, 0, dy, w, cropH)
            croppedBitmap.roundCorners(radiusFactor)
        }
        return finalBitmap
    }

    fun loadSquareCornerBitmap(
        context: Context,
        url: String,
        cornerScale: Float = 0.25f,
        callback: (Bitmap?) -> Unit
    ) {
        loadBitmap(context, url, SquareCornerBitmapCallback(callback, cornerScale))
    }

    internal fun roundSquareCorners(bitmap: Bitmap, cornerRadiusScale: Float): Bitmap? {
        // Ratio 1 gives a square crop, and the default cornerScale 0.25 makes the corner radius a
        // quarter of the side.
        return cropAndRound(bitmap, cornerRadiusScale)
    }

    private fun cropCenterAndRound(bitmap: Bitmap, radiusFactor: Float, ratio: Float = 1.0f): Bitmap {
        return try {
            val w = bitmap.width
            val h = bitmap.height
            val outputBitmap = if (w > h || h < w / ratio) {
                // This keeps the full height and a centered width of h*ratio; 500x300 with ratio 1
                // gives dx 100 and a 300x300 crop.
                val cropW = (h * ratio).toInt()
                val dx = (w - cropW) / 2
                Bitmap.createBitmap(bitmap, dx, 0, cropW, h)
            } else {
                val cropH = (w / ratio).toInt()
                val dy = (h - cropH) / 2
                Bitmap.createBitmap(bitmap, 0, dy, w, cropH)
            }
            outputBitmap.roundCorners(radiusFactor)
        } catch (e: Throwable) {
            // On any failure, such as h*ratio exceeding the width, the uncropped and unrounded
            // source bitmap is returned.
            bitmap
        }
    }

    private fun Bitmap.roundCorners(radiusFactor: Float): Bitmap {
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = android.graphics.Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader samples the source at matching coordinates, so the image fills the
            // rounded rectangle and the corners stay transparent.
            shader = BitmapShader(this@roundCorners, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The radius scales with width; factor 0.25 on a 200 px wide bitmap draws 50 px corners.
        val radius = width * radiusFactor
        canvas.drawRoundRect(rect, radius, radius, paint)
        return output
    }

    fun loadBitmap(context: Context, url: String, callback: (Bitmap?) -> Unit) {
        // The returned FutureTarget is discarded, so results reach the caller only through the
        // listener and the request cannot be cancelled here.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .addListener(
                GlideBitmapListener(callback)
            )
            .submit()
    }
}
