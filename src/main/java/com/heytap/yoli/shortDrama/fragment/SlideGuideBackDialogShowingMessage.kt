/*
 * Supplies fixed log text: the slide guide was blocked by the back dialog.
 */
package com.heytap.yoli.shortDrama.fragment

internal object SlideGuideBackDialogShowingMessage : () -> String {
    override fun invoke(): String {
        return "slideGuideManager try show but backDialog isShowing"
    }
}
