package com.heytap.common.ad.bean

import androidx.annotation.Keep

import kotlin.jvm.JvmOverloads

/**
 * 广告视频上报数据
 */
@Keep
data class AdVideoStatistic @JvmOverloads constructor(val AdSourceModule: Int, val formId: String?,
                           val adId: String?, val transparent: String?,
                           val tracking: List<TrackInfo>, val adCode: String?,
                           val source: String, var hasExpose25:Boolean = false, var hasExpose50:Boolean =
            false, var hasExpose75:Boolean = false, var currentPlayState: Int = -1)
