/*
 * Holds one hot-search ranking entry with Gson field names and turns it into a ShortDramaInfo.
 * Missing text becomes an empty string, missing categories an empty list, and a missing dramaUuid
 * -1.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

@Keep
data class HotSearchRankItem(
    private val showTag: Int? = null,
    @SerializedName("duanjuId")
    var id: String = "-1",
    val dramaUuid: Int? = null,
    val source: String? = null,
    val title: String? = null,
    val episodeTotalLikeText: String? = null,
    val coverImageUrl: String? = null,
    val total: Int = 0,
    val playViewNumberText: String? = null,
    val tagColor: String? = null,
    val categories: List<String>? = null,
    val tagText: String? = null,
    val jumpUrl: String? = null,
    @SerializedName("duanjuType")
    val type: Int = 1,
) {
    /**
     * Builds a new ShortDramaInfo on each call by copying this item's fields; id carries over as
     * is, including its "-1" default.
     */
    fun toShortDramaInfo(): ShortDramaInfo = ShortDramaInfo().apply {
        id = this@HotSearchRankItem.id
        source = this@HotSearchRankItem.source ?: ""
        coverImageUrl = this@HotSearchRankItem.coverImageUrl ?: ""
        title = this@HotSearchRankItem.title ?: ""
        type = this@HotSearchRankItem.type
        total = this@HotSearchRankItem.total
        categories = this@HotSearchRankItem.categories ?: arrayListOf()
        dramaUuid = this@HotSearchRankItem.dramaUuid ?: -1
        // bingeWatchStatus is always -1, whatever this item holds.
        bingeWatchStatus = "-1".toInt()
        // jumpUrl is passed on unchanged and may stay null.
        jumpUrl = this@HotSearchRankItem.jumpUrl
    }

    /**
     * Only a showTag of exactly 1 gives true; null or any other number gives false.
     */
    fun showTag() = showTag == 1
}
