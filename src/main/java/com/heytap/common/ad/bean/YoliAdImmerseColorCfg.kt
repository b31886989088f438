package com.heytap.common.ad.bean

import androidx.annotation.ColorInt

/**
 * How an ad card sits in an immersive page: whether the view is immersive, whether its icon takes
 * the dark palette (iconColor), and the page's title and subtitle colours.
 */
data class YoliAdImmerseColorCfg(
    var isImmerseView: Boolean = false,
    var iconColor: Boolean = false,
    @ColorInt var titleColor: Int = 0,
    @ColorInt var subTitleColor: Int = 0,
)
