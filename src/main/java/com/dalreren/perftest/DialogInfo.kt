package com.dalreren.perftest

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * The texts and button colours of a confirm dialog: an optional title and message, a neutral and
 * a negative button. An empty text leaves its part out.
 */
data class DialogInfo(
    val message: String = "",
    val title: String = "",
    val neutralText: String = "",
    @ColorInt val neutralTextColor: Int = DEFAULT_BUTTON_COLOR,
    val negativeText: String = "",
    @ColorInt val negativeTextColor: Int = DEFAULT_BUTTON_COLOR
) {
    companion object {
        const val DEFAULT_BUTTON_COLOR = Color.BLACK
    }
}
