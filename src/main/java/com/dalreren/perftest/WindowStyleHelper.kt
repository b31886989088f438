package com.dalreren.perftest

import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.annotation.ColorInt

/**
 * Colours of a page's window: its status bar and the background behind its content.
 */
object WindowStyleHelper {
    @JvmStatic
    fun setStatusBarColor(window: Window, @ColorInt color: Int) {
        window.statusBarColor = color
    }

    @JvmStatic
    fun setWindowBackground(window: Window, @ColorInt color: Int) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
