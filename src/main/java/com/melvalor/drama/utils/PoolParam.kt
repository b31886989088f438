/*
 * Groups a drama id, a source, an ad sources string and an optional CSJAdConfig into one parameter
 * object.
 */
package com.melvalor.drama.utils

import androidx.annotation.Keep
import com.heytap.common.ad.csj.CSJAdConfig

@Keep
class PoolParam(
    //短剧id
    var dramaId: String,
    //来源
    var source: String,
    //广告源
    var adSources: String,
    //穿山甲广告配置
    val csjAdConfig: CSJAdConfig? = null
)
