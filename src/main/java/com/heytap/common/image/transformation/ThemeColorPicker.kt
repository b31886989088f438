package com.heytap.common.image.transformation

import android.graphics.Bitmap
import android.graphics.Color
import android.util.LruCache

/**
 * Picks a picture's theme colour: the colour most of its opaque pixels fall near, then set to a
 * wanted saturation and brightness so text and buttons drawn over the picture stay readable.
 */
object ThemeColorPicker {

    /** Pixels looked at along each side; bigger pictures are sampled on this grid. */
    private const val SAMPLE_SIDE = 64

    /** Pixels with less alpha than this are left out. */
    private const val MIN_ALPHA = 0x80

    private val cache = LruCache<String, Int>(64)

    /**
     * The average colour of the most filled colour bucket (4 bits a channel) of [bitmap], opaque;
     * Color.TRANSPARENT for a picture with no opaque pixel. Results are kept under [key].
     */
    @JvmStatic
    fun getImageMaxColor(bitmap: Bitmap, key: String): Int {
        cache.get(key)?.let { return it }
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0 || bitmap.isRecycled) {
            return Color.TRANSPARENT
        }
        val stepX = maxOf(1, width / SAMPLE_SIDE)
        val stepY = maxOf(1, height / SAMPLE_SIDE)
        val counts = HashMap<Int, IntArray>()
        var best: IntArray? = null
        var y = 0
        while (y < height) {
            var x = 0
            while (x < width) {
                val pixel = bitmap.getPixel(x, y)
                if (Color.alpha(pixel) >= MIN_ALPHA) {
                    val r = Color.red(pixel)
                    val g = Color.green(pixel)
                    val b = Color.blue(pixel)
                    val bucket = ((r shr 4) shl 8) or ((g shr 4) shl 4) or (b shr 4)
                    // count, red sum, green sum, blue sum
                    val sums = counts.getOrPut(bucket) { IntArray(4) }
                    sums[0]++
                    sums[1] += r
                    sums[2] += g
                    sums[3] += b
                    if (best == null || sums[0] > best[0]) {
                        best = sums
                    }
                }
                x += stepX
            }
            y += stepY
        }
        val top = best ?: return Color.TRANSPARENT
        val color = Color.rgb(top[1] / top[0], top[2] / top[0], top[3] / top[0])
        cache.put(key, color)
        return color
    }

    /**
     * [color] with its HSV saturation set to [s] and value (brightness) to [b], both 0..1; the
     * hue stays. Color.TRANSPARENT stays transparent.
     */
    @JvmStatic
    fun applyThemeColorTransformation(color: Int, s: Float, b: Float): Int {
        return applyThemeColorTransformation(color, 0f, s, b)
    }

    internal fun applyThemeColorTransformation(color: Int, hueShift: Float, s: Float, b: Float): Int {
        if (color == Color.TRANSPARENT) {
            return Color.TRANSPARENT
        }
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[0] = ((hsv[0] + hueShift) % 360f + 360f) % 360f
        hsv[1] = s.coerceIn(0f, 1f)
        hsv[2] = b.coerceIn(0f, 1f)
        return Color.HSVToColor(hsv)
    }
}

/**
 * The picture's theme colour (see ThemeColorPicker), with [weight] = (hue shift in degrees,
 * saturation, brightness) applied; Color.TRANSPARENT when the picture has no opaque pixel.
 */
fun Bitmap.getImageThemeColor(imageURL: String, weight: FloatArray): Int {
    val maxColor = ThemeColorPicker.getImageMaxColor(this, imageURL)
    return ThemeColorPicker.applyThemeColorTransformation(
        maxColor,
        weight.getOrElse(0) { 0f },
        weight.getOrElse(1) { 1f },
        weight.getOrElse(2) { 1f }
    )
}
