/*
 * Holds a theme's background color and six further color ints, and prints all seven as eight-digit
 * hexadecimal values.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
data class DesignThemeRes(
        @ColorInt val backgroundColor: Int,
        @ColorInt val color1: Int,
        @ColorInt val color2: Int,
        @ColorInt val color3: Int,
        @ColorInt val color4: Int,
        @ColorInt val color5: Int,
        @ColorInt val color6: Int) : BaseEntity() {

    companion object {
        const val TAG = "DesignThemeRes"
        const val DESIGN_THEME_DATA = "DESIGN_THEME_DATA"
    }

    override fun toString(): String {

        // %08X always pads to eight uppercase hex digits with alpha first, so an opaque white of
        // -1 prints as #FFFFFFFF.
        return String.format(
                "DesignThemeRes[#%08X, #%08X, #%08X, #%08X, #%08X, #%08X, #%08X]",
                backgroundColor, color1, color2, color3, color4, color5, color6
        )
    }
}
