package com.heytap.mid_kit.common.bean

/**
 * Posted on "event_refresh_page_content": asks the page of the given tab type and channel to
 * refresh; actionType says what triggered it ("back", "clickBottomTab", "clickChannel", ...).
 */
data class RefreshAction(
    val tabType: String,
    val channelId: String,
    val actionType: String
)
