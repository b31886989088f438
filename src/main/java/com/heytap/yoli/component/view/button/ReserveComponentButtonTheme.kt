/*
 * Three color ints that ReserveComponentButton uses to override its background, text and icon
 * tint.
 */
package com.heytap.yoli.component.view.button

import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
data class ReserveComponentButtonTheme(
    @ColorInt val backgroundColorInt: Int,
    @ColorInt val textColorInt: Int,
    @ColorInt val iconFilterColorInt: Int
)
