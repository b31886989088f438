/*
 * Holds mutable playback state tied to an immutable owner; JvmOverloads gives Java callers
 * constructors that omit trailing defaulted arguments.
 */
package com.heytap.yoli.component.bean

import androidx.annotation.Keep
import com.dalreren.perftest.DeskPlayerHost
import com.dalreren.perftest.ExtendedConfigSource2
import com.dalreren.perftest.Playable

/**
 * 作为记录最后一个卡片（被挤出去的） 小窗播放相关的信息容器描述
 * @param owner 卡片
 *
 */
@Keep
data class SectionTransitionInfo @JvmOverloads constructor(
    val owner: ExtendedConfigSource2,
    var stage: Int = 0,
    var deskPlayable: Playable? = null,
    var position: Long = 0L,
    var isTransitioning: Boolean = false
) {
    /**
     * Declared in the body, so equals, hashCode and copy leave it out.
     */
    var playerView: DeskPlayerHost? = null
}
