/*
 * Serializable set of color ints for an ad theme.
 */
package com.heytap.common.ad.bean

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdDesignThemeRes(
    @ColorInt val backgroundColor: Int,  // 背景
    @ColorInt val color1: Int,
    @ColorInt val color2: Int,
    @ColorInt val color3: Int,
    @ColorInt val color4: Int,
    @ColorInt val color5: Int,
    @ColorInt val color6: Int
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var viewType = 0
}
