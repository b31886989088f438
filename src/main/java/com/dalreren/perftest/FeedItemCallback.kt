/*
 * Lets a feed item report a named video event with its player view, timestamp and delay, and
 * report whether it is visible.
 */
package com.dalreren.perftest

import android.view.View

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

interface FeedItemCallback {
    fun onItemEvent(video: UnifiedFeedsContentEntity, event: String, player: View, timeStamp: Long, delay: Long)

    fun isVisible(): Boolean
}
