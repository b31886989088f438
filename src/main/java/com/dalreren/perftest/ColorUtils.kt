package com.dalreren.perftest

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build

/**
 * Colour helpers of the drama pages: alpha, a server colour string with a fallback, a colour made
 * more saturated and brighter, and a vertical gradient.
 */
object ColorUtils {

    /**
     * The colour with its alpha set to [alpha] (0 to 1).
     */
    @JvmStatic
    fun applyAlpha(color: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * A colour text such as "#FF8800" or "#80FF8800"; [default] when it is empty or not a colour.
     */
    @JvmStatic
    fun parseColor(color: String?, default: Int): Int {
        if (color.isNullOrBlank()) {
            return default
        }
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    /**
     * The colour with its saturation multiplied by [saturationFactor] and its brightness by
     * [brightnessFactor], both kept within 0 to 1; alpha stays.
     */
    @JvmStatic
    fun adjustColor(color: Int, saturationFactor: Float, brightnessFactor: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] = (hsv[1] * saturationFactor).coerceIn(0f, 1f)
        hsv[2] = (hsv[2] * brightnessFactor).coerceIn(0f, 1f)
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    /**
     * A top-to-bottom gradient of [colors] at [positions] (0 to 1). Where the system cannot place
     * colour stops (before Android 10), [patchColors], spread evenly, stand in for them.
     */
    @JvmStatic
    fun createGradientDrawable(colors: IntArray, positions: FloatArray?, patchColors: IntArray?): GradientDrawable {
        if (positions != null && positions.size == colors.size && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val drawable = GradientDrawable()
            drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            drawable.setColors(colors, positions)
            return drawable
        }
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, patchColors ?: colors)
    }
}
