package com.heytap.mid_kit.common.utils

/**
 * The push video waiting to be put into a channel's feed, and how far that has gone: its detail
 * and list requests, its insertion and the toast about it.
 */
data class PushBean(
    var channelId: String?,
    var pushVideoId: String?,
    var pushVideoSource: String?,
    var isRequested: Boolean,
    var hasInsertData: Boolean,
    var toasted: Boolean,
    var isDetailRequested: Boolean
)
