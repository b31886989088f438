/*
 * Extensions for rounded solid backgrounds, drawable tinting and dp-to-pixel conversion from the
 * view's display density.
 */
@file:JvmName("ViewUtils")

package com.dalreren.perftest

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun View.setRoundedBackground(
    @ColorInt color: Int,
    radius: Float
) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        // The radius goes through dpToPx, so the radius argument is in dp.
        cornerRadius = dpToPx(radius)
    }
}
fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
    // The tint is applied to the wrapped drawable that this returns, not necessarily to the
    // receiver.
    return DrawableCompat.wrap(this).apply {
        DrawableCompat.setTint(this, color)
        if (this is GradientDrawable) {
            setColor(color)
        }
    }
}
fun View.dpToPx(dp: Float): Float {
    // The 0.5f offset is added but the result is not truncated; for example, 8dp at density 2
    // gives 16.5.
    return dp * context.resources.displayMetrics.density + 0.5f
}
