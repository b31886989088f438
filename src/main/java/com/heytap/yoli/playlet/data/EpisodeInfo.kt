/*
 * Holds one episode's display data and builds its localized texts: a click-report name chosen by
 * tag type, a numbered label, and a lock check against the status enum.
 */
package com.heytap.yoli.playlet.data

import androidx.annotation.Keep
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver

@Keep
data class EpisodeInfo(
    val coverUrl: String = "",
    val index: Int,
    var status: EpisodeStatus,
    var isMiss: Boolean = false,
    var dramaUuid: String = "",
    var episodeUuid: String = "",
    var tagType: String = "",
    var watched: Boolean = false,
){
    // 根据标签类型获取点击上报名称
    fun getClickNameByStatus(): String {
        // Only the exact literals likeTop and highLight pick special texts; any other tag type
        // falls back to the generic play-episode text.
        return when (tagType) {
            "likeTop" -> {
                 ResourceResolver.getFormattedString(R.string.jce_select_recommend_episode, index)
            }
            "highLight" -> {
                ResourceResolver.getFormattedString(R.string.jce_select_play_maximum_episode, index)
            }
            else -> {
                ResourceResolver.getFormattedString(R.string.jce_select_play_episode, index)
            }
        }
    }
    /**
     * The index is passed as a string, so the resource's format slot must take text.
     */
    fun getEpisodeNumInfo(): String {
        return ConfigProvider.getInstance().getContext().getString(R.string.select_total_epo, "${index}")
    }

    fun isLocked(): Boolean {
        return status == EpisodeStatus.LOCKED
    }
}
