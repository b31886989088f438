/*
 * Builds a log message on demand with the like state and the current episode's like count.
 */
package com.heytap.yoli.shortDrama.widget

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

internal class LikeButtonLogMessage(
    private val isLike: Boolean,
    private val shortDramaInfo: ShortDramaInfo
) : () -> String {
    override fun invoke() = "bindLikeButton: $isLike, ${shortDramaInfo.currentEpisode.likeCnt}"
}
