/*
 * Callback for a search keyword and type; the detail page value defaults to "-1".
 */
package com.dalreren.perftest

/**
 * 搜索词监听接口
 */
interface SearchKeyListener {
    fun onSearchKey(keyword: String, searchType: String, fromDetailPage: String = "-1")
}
