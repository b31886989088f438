/*
 * Holds a background color and six more ARGB color ints for a view, plus a mutable viewType tag
 * that defaults to 0.
 */
package com.dalreren.perftest

import androidx.annotation.ColorInt

data class ViewColorScheme(
    @ColorInt val backgroundColor: Int,
    @ColorInt val color1: Int,
    @ColorInt val color2: Int,
    @ColorInt val color3: Int,
    @ColorInt val color4: Int,
    @ColorInt val color5: Int,
    @ColorInt val color6: Int,
    var viewType: Int = 0
) {

    /**
     * Prints viewType first and the colors as decimal ints, so opaque colors show as negative
     * numbers.
     */
    override fun toString(): String {
        return "viewType:$viewType ," +
                "backgroundColor:$backgroundColor ," +
                "color1:$color1 ," +
                "color2:$color2 ," +
                "color3:$color3 , " +
                "color4:$color4 ," +
                "color5:$color5 ," +
                "color6:$color6"

    }
}
