/*
 * Serializable holder of codeId and adCount, plus mutable adWidth and adHeight that start at 0.
 */
package com.heytap.common.ad.csj

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @Description 广告配置
 */
@Keep
data class CSJAdConfig(val codeId: String, val adCount: Int) : Serializable {
    var adWidth: Float = 0f
    var adHeight: Float = 0f
}
