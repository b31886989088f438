package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.EpiPosition

/**
 * A page that knows where the user is in a drama: the focused list position with its episode,
 * null when the focused item is no drama episode.
 */
interface EpiPositionProvider {
    fun getCurrentEpiPosition(): EpiPosition?
}
