/*
 * Groups banner entries under one strategy id; both default to empty.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class BannerWrap(
    val dataList: List<BannerBean> = arrayListOf(),
    val strategyId: String = ""
)
