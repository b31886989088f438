/*
 * Turns PageParams into a flat string map, and derives a copy of PageParams with a different page
 * name.
 */
@file:JvmName("PageParamsMapper")

package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

fun pageParamsToMap(params: PageParams?): Map<String, String?> {
    // A null input gives an empty map, not null.
    if (params == null) return emptyMap()
    // LinkedHashMap keeps the keys in insertion order, so the named fields come first and the
    // extra entries follow.
    return LinkedHashMap<String, String?>().apply {
        put("tabID", params.tabID)
        put("tabName", params.tabName)
        put("pageID", params.pageID)
        put("pageName", params.pageName)
        put("channelID", params.channelID)
        put("channelName", params.channelName)
        put("spageID", params.spageID)
        put("stabID", params.stabID)
        put("schannelID", params.schannelID)
        put("channelFlow", params.channelFlow)
        put("defaultTabID", params.defaultTabID)
        put("defaultChannelID", params.defaultChannelID)
        put("defaultPageID", params.defaultPageId)
        // Runs last, so an extra entry with the same key, such as "pageName", replaces the value
        // put above.
        putAll(params.extra)
    }
}
/**
 * The input is left unchanged; a null input returns null.
 */
fun withPageName(params: PageParams?, pageName: String): PageParams? {
    return params?.copy(pageName = pageName)
}
