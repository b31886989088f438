/*
 * Adapts the abstract voice-play controller to an audiobook playback service held through a
 * nullable reference, while a saved position is kept on the controller itself. A specific chapter
 * is started through playChapter, whereas play only resumes; setChapterList passes the chapter
 * list and current index to the service. After detachService the reference stays null, since
 * nothing here sets it again.
 */
package com.dalreren.perftest

import android.app.Service
import com.heytap.yoli.commoninterface.data.voicebook.AbsVoicePlayController
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.melvalor.drama.voicebook.play.AudioBookPlayService

/**
 * AbsVoicePlayController implementation backed by AudioBookPlayService.
 *
 * Every call is forwarded to the bound service; once the service is detached
 * the calls do nothing and the getters return their defaults.
 */
class AudioBookVoicePlayController(
    private var playService: AudioBookPlayService?
) : AbsVoicePlayController() {

    /**
     * This value does not depend on the service, so it keeps its value after detachService; it
     * starts at 0 and changes only through setSavedPosition.
     */
    private var savedPosition: Long = 0

    /**
     * Playback is stopped first, then the service is asked to stop itself; with no service
     * attached, both steps do nothing.
     */
    override fun onTerminate() {
        stop()
        playService?.stopSelf()
    }

    override val currentPosition: Long
        get() = playService?.currentPosition ?: 0

    fun getSavedPosition(): Long = savedPosition

    override val duration: Long
        get() = playService?.duration ?: 0

    fun getPlayInfo(): AudioBookPlayInfo? {
        return playService?.currentChapter
    }

    /**
     * Comparing with true turns a missing service into false; this reports the service's active
     * state, which is separate from isPlaying.
     */
    override val isPlayable: Boolean
        get() = playService?.isActiveState == true

    val isPlaying: Boolean
        get() = playService?.isPlaying == true

    override fun nextPlay() {
        playService?.playNext()
    }

    override fun pause() {
        playService?.pausePlayback()
    }

    override fun play(sourceId: String?, extra: ModuleParams?) {
        playService?.resumePlayback(sourceId, extra)
    }

    fun playChapter(
        info: AudioBookPlayInfo,
        callback: ChapterPlayCallback?,
        sourceId: String? = null,
        extra: ModuleParams? = null
    ) {
        playService?.startPlayback(info, callback, sourceId, extra)
    }

    fun release() {
        // Stops playback on the service; nothing else is released here.
        playService?.stopPlayback()
    }

    /**
     * Drops only the reference; playback already running on the service is not stopped here.
     */
    fun detachService() {
        playService = null
    }

    override fun seekTo(positionMs: Long) {
        playService?.seekTo2(positionMs)
    }

    fun setChapterList(chapters: List<AudioBookPlayInfo>, currentIndex: Int) {
        playService?.syncChapters(chapters, currentIndex)
    }

    fun setSavedPosition(positionMs: Long) {
        savedPosition = positionMs
    }

    override fun synReporterInfo(extra: ModuleParams?, reporterParams: PageParams?) {
        // No-op
    }

    override fun setPlaySpeed(speed: Float) {
        playService?.setPlaybackSpeed(speed)
    }

    override fun stop() {
        playService?.stopPlayback()
    }
}
