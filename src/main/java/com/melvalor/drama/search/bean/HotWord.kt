package com.melvalor.drama.search.bean

import androidx.annotation.Keep

/**
 * 热搜短剧
 */

@Keep
data class HotWord(
    val title: String? = null,
    var hotSearchRankList: List<HotSearchRankItem>? = null
)
