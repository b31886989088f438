/*
 * Holds one ranking list with its entries as a serializable data class, and exposes it to list
 * code through ListItem with rankId as the item ID and a fixed view type of 0.
 */
package com.melvalor.drama.viewmodel.bean

import com.heytap.annotation.Keep
import com.dalreren.perftest.ListItem

import java.io.Serializable

/**
 * 榜单
 */
@Keep
data class Rank(
    /**
     * 榜单ID
     */
    var rankId: String = "",
    /**
     * 榜单类型
     */
    var rankType: String = "",
    /**
     * 榜单名称
     */
    var rankName: String = "",
    /**
     * 背景颜色 可能为空
     */
    var backgroundColor: String = "",

    /**
     * 榜单影片
     */
    var wordList: MutableList<RankWord> = mutableListOf(),


    /**
     * 影片详情doUrl
     */
    var deepLink: String = "",

    /**
     * 底部榜单名称
     */
    var bottomRankName: String = ""

) : Serializable, ListItem {
    /**
     * Two ranks with the same rankId report the same item ID.
     */
    override val itemID: String
        get() = rankId

    override val viewType: Int
        get() = 0
}
