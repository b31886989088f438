package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.audioDrama.AudioDramaManager

/** The item as the audio drama's notification playback takes it (drama episodes are audio items). */
fun UnifiedFeedsContentEntity.toPlayItem(): AudioInfo? = this as? AudioInfo

/**
 * True while [item] is the episode the audio drama (background playback under its media
 * notification) holds: that playback keeps its own statistics, so the page does not track it again.
 */
fun shouldSkipNotificationPlayback(item: AudioInfo?): Boolean {
    val current = AudioDramaManager.getCurrentDetailEntity() ?: return false
    return item != null && AudioDramaManager.isFeatureAvailable() &&
            current.getAudioId() == item.getAudioId() && current.getPlayIndex() == item.getPlayIndex()
}
