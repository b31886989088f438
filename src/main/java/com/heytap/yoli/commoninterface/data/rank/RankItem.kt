/*
 * Holds one ranked drama entry read from JSON and used as a list row, with a converter to
 * ShortDramaInfo and list identity derived from id and source.
 */
package com.heytap.yoli.commoninterface.data.rank

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.yoli.commoninterface.data.drama.RankEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ListItemDefaults
import java.io.Serializable

@Keep
data class RankItem(
    @SerializedName("duanjuId")
    val id: String = "-1",
    override val title: String? = null,
    val coverImageUrl: String? = null,
    val total: Int = 0,
    val updateStatus: String = "",
    var categories: List<String> = listOf(),
    val desc: String = "",
    val source: String? = null,
    @SerializedName("duanjuType")
    val type: Int = 1,
    val contentRankID: String = "000000",
    val contentRankPos: String = "-1",
    val cardExt: RankEntity = RankEntity(),
    val tag: String?=null,
    val jumpUrl: String?=null
) : Serializable, ListItem {
    /**
     * Builds a fresh ShortDramaInfo, turning null source, cover and title into empty strings;
     * updateStatus and cardExt are not carried over.
     */
    fun toShortDramaInfo() = ShortDramaInfo().also {
        it.id = id
        it.source = source ?: ""
        it.coverImageUrl = coverImageUrl ?: ""
        it.title = title ?: ""
        it.type = type
        it.total = total
        it.categories = categories
        it.contentRankID = contentRankID
        it.contentRankPos = contentRankPos
        it.desc = desc
        it.tag = tag
        it.jumpUrl = jumpUrl
    }

    /**
     * Plain concatenation, so id "12" with a null source gives "12null".
     */
    override val itemID: String
        get() = id + source
    /**
     * Every RankItem reports the same view type, 0.
     */
    override val viewType: Int
        get() = 0

    override val isAdvertPlayable: Boolean get() = ListItemDefaults.isAdvertPlayable(this)

    override val isPlayable: Boolean get() = ListItemDefaults.isPlayable(this)
}
