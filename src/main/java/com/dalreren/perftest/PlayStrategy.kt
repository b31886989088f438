package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/**
 * In play and prepare, seekTo and finishCallback have defaults but player does not, so Kotlin
 * callers that skip seekTo must name player. Parameters defaulting to null leave the choice of
 * item to the implementation.
 */
interface PlayStrategy {

    /**
     * Enqueues [playable].
     */
    fun enqueue(playable: Playable)

    /**
     * Play [playable] starting at [seekTo]. **/

    fun play(playable: Playable, seekTo: Long = 0L,player : PlayerView3, finishCallback: ((Boolean) -> Boolean)? = null): Disposable2?

    /**
     * Prepare [playable] starting at [seekTo].
     */
    fun prepare(playable: Playable, seekTo: Long = 0L,player : PlayerView3, finishCallback: ((Boolean) -> Boolean)? = null): Disposable2?

    /**
     * Sets the cached [position] of [playable] under [key].
     */
    fun setCachePosition(key: String, playable: Playable?, position: Long)

    /**
     * Stop the [playable].
     *
     * @param playable  Current [playable].
     * @param needSync whether to sync the progress before stopping.
     */
    fun stop(playable: Playable? = null, needSync: Boolean = false)

    /**
     * Pause play.
     *
     * @param needSync whether to sync the progress before pausing.
     */
    fun pause(needSync: Boolean = false)

    fun reload()
    /**
     * Clear the play queue
     */
    fun clear()

    /**
     * Seek the [key] to [position]
     */
    fun seekTo(key: String, position: Long)
    /**
     * Returns true if the [playable] is currently playing.
     */
    fun isPlaying(playable: Playable? = null): Boolean
    /**
     * Returns true if the [playable] is currently paused, else false.
     */
    fun isPaused(playable: Playable? = null): Boolean

    /**
     * Returns true if playback is stopped, else false.
     */
    fun isStopped(): Boolean
    /**
     * Returns true if the playing [playable] is complete.
     */
    fun isCompleted(): Boolean
    /**
     * Returns true if the playing [playable] is ready.
     */
    fun isReady(): Boolean
    /**
     * Returns true if the playing [playable] is buffering.
     */
    fun isBuffering(playable: Playable?): Boolean

    /**
     * May return null; callers must check.
     */
    fun getPlayer(): PlayerController3?

    fun setCurrentItem(playable: Playable?)

    fun setSessionId(sessionId: String)

    /**
     * Applies play options taken from the given PlayerView3.
     */
    fun setPlayOptions(playerView: PlayerView3)

    /**
     * Takes a raw URL rather than a Playable.
     */
    fun setDataSource(url: String)

    fun onPrepared(playable: Playable?)

    fun resumeAll()

    fun cancelRequest(key: String)

    fun setArticle(article: UnifiedVideoArticleEntity, playerView: PlayerView3)

    /**
     * Releases the strategy's player; the strategy is not used afterwards.
     */
    fun release()

    fun setMuted(isMuted: Boolean)
    fun switchPlayable(playable: Playable)
    fun isCurrentPlayable(playable: Playable?): Boolean
    fun preload(businessId: String, playable: Playable?, position: Long)
    fun onVideoSelected(videoId: String)
    fun replay()
    fun onVideoChanged(videoId: String)
    fun notifyPlayable(playable: Playable?)
    fun onVideoIdChanged(videoId: String)
    fun onResume()
    fun attachPlayerView(playerView: PlayerView3)
    fun attachArticlePlayerView(playable: UnifiedVideoArticleEntity, playerView: PlayerView3)
    fun playWithPlayerView(playable: Playable, position: Long, playerView: PlayerView3, eventFlow: ((Boolean) -> Boolean)? = null): Disposable?
    fun onProgress(videoId: String, position: Long)
    fun isInActiveState(): Boolean

    /** Whether a player view shows its play button for [playable]: while that item is paused. */
    fun shouldShowPlayButton(playable: Playable?): Boolean = playable != null && isPaused(playable)
}
