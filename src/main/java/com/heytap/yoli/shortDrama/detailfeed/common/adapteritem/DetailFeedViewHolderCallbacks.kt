package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import android.view.View
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.dalreren.perftest.ListItem

interface DetailFeedViewHolderCallbacks<T : UnifiedFeedsContentEntity> {

    /**
     * Null by default, like the first and second views, so implementers override only what they
     * have.
     */
    val containerView: View?
        get() = null

    val feedItem: ListItem

    fun getFirstView(): View? = null

    fun getSecondView(): View? = null

    fun onBindView(videoInfo: T, position: Int) {}

    /** Binds the item's entity; by default the holder's onBindView does it. */
    fun bindVideoInfo(videoInfo: T, position: Int) = onBindView(videoInfo, position)

    /** The bound entity; only valid once one is bound. */
    fun requireVideoInfo(): T

    fun onRecycle() {}

}
