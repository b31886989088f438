/*
 * A kept, serializable data holder for ad card display control values, each with a numeric
 * default.
 */
package com.heytap.config.business.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdsCardControlBean(
    /**
     * 卡片是否总是显示
     */
    var cardAlwaysShow: Long = 0,
    var buttonShowTime: Long = 3,
    var buttonDiscolorTime: Long = 2,
    var bigCardShowTime: Long = 2
): Serializable
