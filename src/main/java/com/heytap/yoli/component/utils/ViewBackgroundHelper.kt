package com.heytap.yoli.component.utils

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Gives a view a solid background with rounded corners; the radius is in dp. */
object ViewBackgroundHelper {

    @JvmStatic
    fun applyCornerBackground(view: View, color: Int, radiusDp: Float) {
        view.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radiusDp * view.resources.displayMetrics.density
        }
    }
}
