package com.melvalor.drama.voicebook.play

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.stat.bean.ModuleParams

/**
 * The audio-book player as the system media controls drive it: play/pause, seek, next and previous
 * chapter, and the chapter now loaded.
 */
interface AudioBookPlayer {
    fun play(sourceId: String?, moduleParams: ModuleParams?)
    fun pause()
    fun seekTo(position: Long)
    fun nextPlay()
    fun prevPlay()
    fun currentPlayInfo(): AudioBookPlayInfo?
}
