/*
 * Lets callers set tint, corner radius and stroke color, then fetch the resulting Drawable.
 */
package com.dalreren.perftest

import android.graphics.drawable.Drawable

interface BackgroundStyle {
    fun setTint(tint: Int)
    fun setCornerRadius(radius: Float)
    fun setStrokeColor(color: Int)
    fun getBackground(): Drawable
}
