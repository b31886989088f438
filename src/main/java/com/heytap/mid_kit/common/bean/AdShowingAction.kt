package com.heytap.mid_kit.common.bean

/**
 * Posted on "event_ad_showing_action" when an ad starts or stops showing over the feed.
 */
data class AdShowingAction(val isShowingAd: Boolean)
