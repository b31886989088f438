package com.heytap.yoli.component.view

/** What a page status view shows: the page itself, loading, success, no data, no network or failure. */
enum class PageStatus {
    NORMAL,
    LOADING,
    SUCCESS,
    NODATA,
    NONET,
    FAILURE,
}
