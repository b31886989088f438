package com.dalreren.perftest

import android.content.Context
import android.view.ViewGroup

/**
 * Layout sizes of the vertical video feed.
 */
object FeedLayoutHelper {

    /**
     * Height of the feed's video content: the full display height, so each page fills the screen.
     * Without a context the content matches its parent.
     */
    @JvmStatic
    fun getContentHeight(context: Context?): Int {
        return context?.resources?.displayMetrics?.heightPixels ?: ViewGroup.LayoutParams.MATCH_PARENT
    }
}
