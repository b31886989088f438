package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * 搜索模块事件上报
 */
object SearchStatReporter {

    /**
     * 搜索点击
     * @param map 业务关联信息
     * @param searchType 搜索类型
     * @param searchName 搜索内容
     * @param searchPosition 搜索位置
     */
    fun reportSearchClick(
        map: Map<String, String>,
        searchType: String,
        searchName: String,
        searchPosition: String
    ) {
        // Named fields go in first and the map is applied last, so map keys with the same names
        // may replace them.
        ModelStatBuilder.create("client_type", "search_click")
            .putString("searchType", searchType)
            .putString("searchName", searchName)
            .putString("searchPosition", searchPosition)
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 搜索结果
     * @param map 业务关联信息
     * @param searchType 搜索类型
     * @param searchName 搜索内容
     * @param searchPosition 搜索位置
     * @param searchCounts 结果数量
     * @param resultShowType 展示类型
     * @param matchLabel 匹配标签
     */
    fun reportSearchResults(
        map: Map<String, String>,
        searchType: String,
        searchName: String,
        searchPosition: String,
        searchCounts: String,
        resultShowType: String,
        matchLabel: String
    ) {
        // Counts are passed as text like the other fields; the map is applied after them.
        ModelStatBuilder.create("client_type", "search_results")
            .putString("searchType", searchType)
            .putString("searchName", searchName)
            .putString("searchPosition", searchPosition)
            .putString("searchCounts", searchCounts)
            .putString("resultShowType", resultShowType)
            .putString("matchLabel", matchLabel)
            .putParams(map)
            .commitShortDrama()
    }


    /**
     * A function event of the search page (the params name the function) sent as [clickType].
     */
    fun report(map: Map<String, String>, pageParams: PageParams?, clickType: String) {
        StatReportUtils.reportFunctionEvent(map, pageParams, clickType)
    }
}
