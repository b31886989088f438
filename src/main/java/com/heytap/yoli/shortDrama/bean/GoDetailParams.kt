/*
 * Groups the arguments for opening a drama's detail playback into one data class, with defaults
 * derived from the drama or from the configured default speed. The var fields (targetIndex,
 * playHistoryIndex, playPosition, fastPlay, continuePlay) can be changed after construction, while
 * the rest are fixed.
 */
package com.heytap.yoli.shortDrama.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.dalreren.perftest.PlaySpeedMapper
import com.dalreren.perftest.ShortDramaConfigManager

/**
 * Defaults run in parameter order, so if playIndex is 4 and no indices are passed, currentIndex
 * and targetIndex are both 4.
 */
@Keep
data class GoDetailParams(
    val drama: ShortDramaInfo,
    val currentIndex: Int = drama.playIndex,
    var targetIndex: Int = currentIndex,
    val showEpisode: Boolean = false,
    var playHistoryIndex: Boolean = true,
    val sposition: String? = "-1",
    val contentRankID: String? = drama.contentRankID,
    val contentRankPos: String? = drama.contentRankPos,
    val sModuleParams: ModuleParams? = null,
    val playSpeedType: PlaySpeedType? = PlaySpeedMapper.toPlaySpeedType(ShortDramaConfigManager.instance.getDefaultPlaySpeed()),
    val openH5Tip: Boolean = false,
    val playUrl: String? = "",
    var playPosition: Long = 0,
    var fastPlay: Boolean = false,
    var continuePlay: Boolean = false,
    val needBackHomeTab: Boolean = false,
    val needFinishOther: Boolean = false,
    val isMaterial: Boolean = false,
    val isFromSplash: Boolean = false,
    val isAutoGoDetail: Boolean = false,
) {
    // Same value as targetIndex.
    val index: Int
        get() {
            // Declared in the body, so index is left out of equals, hashCode and copy, and it
            // reflects any later change to targetIndex.
            return targetIndex
        }

}
