package com.heytap.yoli.commoninterface.data.guide

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 分页的历史记录
 * @param [list] 历史记录列表
 * @param [total] 总数
 * @param [currentPage] 当前页
 */
@Keep
data class HistoryPage(
    var list: List<HistoryInfo> = emptyList(),
    @SerializedName("totalCount")
    var total: Int = 0,
    var currentPage: Int = 0)
 : Serializable
