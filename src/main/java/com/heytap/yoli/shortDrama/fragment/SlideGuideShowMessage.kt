/*
 * Supplies fixed log text recording that the slide guide dialog is shown.
 */
package com.heytap.yoli.shortDrama.fragment

internal object SlideGuideShowMessage : () -> String {
    override fun invoke(): String {
        return "slideGuideManager show slide guide dialog"
    }
}
