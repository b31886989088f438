package com.heytap.video.unified.biz.inf

/**
 * The report fields an item of a feed carries into the play and exposure reports.
 */
class UnifiedReportInfo {
    /** Algorithm transparent value of the item. */
    var transparent: String? = null

    /** Request id of the page the item came with. */
    var requestId: String? = null

    /** Module the item is shown in (list_video_card, ...). */
    var moduleType: String? = null

    /** Content category (shortDrama, shortVideo, longVideo, ...). */
    var category: String? = null

    var adCode: String? = null

    var poolCode: String? = null

    /** Longest position played so far, in milliseconds; 0 once the video completed. */
    var longestPlayDuration: Long = 0L

    /** Whether the item was added to follow the drama being played. */
    var autoFollowPlay: Boolean = false

    val isAutoFollowPlay: Boolean
        get() = autoFollowPlay
}
