package com.dalreren.perftest

import android.graphics.Color
import kotlin.math.roundToInt

/** Colour helpers for translucent variants of a colour. */
object ColorAlphaUtils {

    /**
     * [color] with its alpha replaced by [alpha] (0..1, clamped); the RGB channels stay as they
     * are.
     */
    @JvmStatic
    fun applyAlpha(alpha: Float, color: Int): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }
}
