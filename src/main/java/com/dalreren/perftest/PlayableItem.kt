/*
 * Wraps a feed content entity as an indexed item whose buffer size defaults to 102400 (100 * 1024)
 * and whose index can be reassigned.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * 播放项
 */
class PlayableItem(
    val playable: UnifiedFeedsContentEntity,
    val bufferSize: Long = 100 * 1024,
    private var index: Int = 0
) : IndexedItem {


    override fun getIndex(): Int {
        return index
    }

    override fun getTag(): String {
        return ""
    }

    override fun setIndex(i: Int) {
        index = i
    }

}
