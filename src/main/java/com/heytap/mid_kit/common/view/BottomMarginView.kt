package com.heytap.mid_kit.common.view

import android.view.View

/**
 * Slides the bottom bars it was given in and out of the screen: a hidden bar moves down by its own
 * height and stops taking touches, a shown one moves back into place.
 */
class BottomMarginView {

    private val views = mutableListOf<View>()

    fun addView(view: View) {
        if (!views.contains(view)) {
            views.add(view)
        }
    }

    fun setDisplay(view: View, display: Boolean) {
        if (!views.contains(view)) {
            return
        }
        view.animate().cancel()
        if (display) {
            view.visibility = View.VISIBLE
            view.animate().translationY(0f).setDuration(DURATION_MS).start()
        } else {
            view.animate().translationY(view.height.toFloat()).setDuration(DURATION_MS)
                .withEndAction { view.visibility = View.GONE }
                .start()
        }
    }

    companion object {
        private const val DURATION_MS = 200L
    }
}
