/*
 * Holds ad settings for short dramas. isNoAd reports no ads when preAdCount is zero or negative,
 * or when adPosition is empty.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep

import java.io.Serializable

/**
 *
 * @property [preAdCount] 展示广告数，默认为0
 * @property [adPosition] 广告位置
 */
@Keep
data class ShortDramaAdConfig(
    val preAdCount: Int = 0,
    val adPosition: String
) : Serializable {
    fun isNoAd(): Boolean {
        return preAdCount <= 0 || adPosition.isEmpty()
    }
}
