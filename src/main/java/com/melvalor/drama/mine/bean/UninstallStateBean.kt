/*
 * Combines a non-null recommendation list and the page texts with two boolean result flags, state
 * and welfareResult.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class UninstallStateBean(
    val dataList: List<UninstallRecommendBean>,
    val rewardUninstallText: String? = null,
    val moreCollectCoverImageUrl: String = "",
    val state: Boolean,
    val welfareResult: Boolean,
)
