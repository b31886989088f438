/*
 * Carries uninstall page data: optional reward text, a cover URL and recommendations.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep

@Keep
data class UninstallPageBean(
    val rewardUninstallText: String? = null,
    val moreCollectCoverImageUrl: String = "",
    val dataList: List<UninstallRecommendBean>?,
)
