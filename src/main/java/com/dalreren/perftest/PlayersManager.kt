/*
 * Coordinates a pool of players, one per playable. Each play request gets the player for its
 * playable from PlayerPool, pauses the other pooled players in state 3, then either resumes that
 * player or starts it afresh before calling onPlayerFocusGain on it. The listener sets are handed
 * to the pool at construction and filled in place afterwards. Preloading goes through a separate
 * cache monitor under a lock on the PlayerHolder class. Calls that name no playable, such as play
 * and getCoreType, go to the pool's focused player.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import com.heytap.browser.player.core.impl.PlayerHolder
import com.heytap.browser.player.core.impl.multi.pool.PlayerPool

/**
 * 播放器管理模块
 * 1. 管理播放器队列
 * 2. 生命周期管理
 */
class PlayersManager(
    context: Context,
    private val globalPlayConfig: GlobalPlayConfig
) : BasePlayer(
    context,
    globalPlayConfig
) {

    companion object {
        const val TAG = "PlayersManager"
    }

    /**
     * The same set object is passed to the player pool below and also receives the state
     * observable's listener, so it is added to in place rather than replaced.
     */
    private var playerStateListeners: MutableSet<PlayerListener2> = mutableSetOf()

    private var playerEventListeners: MutableSet<AdListener> = mutableSetOf()

    /**
     * Built with the base class's audio play manager and passed to the pool, which gets its
     * players from it.
     */
    private val playerFactory: SimPlayerFactory = SimPlayerFactory(
        context,
        globalPlayConfig.playConfig,
        audioPlayManager = getAudioPlayManager()
    )

    /**
     * 播放器池，包含多个播放器实例，这些分别是不同视频的播放
     */
    private val playerPool = PlayerPool(
        globalPlayConfig,
        playerFactory,
        playerStateListeners,
        playerEventListeners
    )

    /**
     * Caches playables ahead of playback (prepareWithRange) through the players' media cache.
     */
    private val preloadManager = CachePlayerMonitor(
        globalPlayConfig.cacheFactory,
        globalPlayConfig.getPlayerConfig(),
        globalPlayConfig.playPolicy
    )

    /**
     * Observers of the playable state (PlayableListener events) of the players.
     */
    private val stateObservable = PlayableObservable().also { playerStateListeners.add(it.playerListener) }

    fun getStateObservable(): PlayableObservable {
        return stateObservable
    }

    /**
     * The play stats reporter: every pooled player reports its play events to it, the players
     * made later as they take the focus.
     */
    fun registerReporter(reporter: PlayerEventListener2) {
        playerPool.getPlayers().forEach { it.setEventListener(reporter) }
        // Replaces any earlier focus callback on the pool; the safe call skips a null focus
        // target.
        playerPool.focusChangeListener = { it?.setEventListener(reporter) }
    }

    private fun pauseOtherPlayers(focusedPlayer: PlayerView2?) {
        // Comparison is by identity, so only the exact focused instance is spared; the others are
        // paused only when in state 3, which prepareAndPlay treats as playing.
        val peddingPausePlayer = playerPool.getPlayers().filter {
            it !== focusedPlayer
        }
        peddingPausePlayer.forEach {
            if (it.getPlayState() == 3) {
                it.pause()
            }
        }
    }

    /**
     * 只有与当前播放器对应的播放源地址一样时才支持Resume
     */
    private fun canResume(focusPlayer: PlayerView2?, playable: Playable): Boolean {
        val isSameSource = playable.playUrl == focusPlayer?.getPlayable()?.playUrl
        // Resume needs a non-null player in state 2, 4 or 6 whose current playable has the same
        // playUrl; a null player gives false even though null URLs would compare equal.
        return focusPlayer != null && (focusPlayer.getPlayState() == 2 || focusPlayer.getPlayState() == 4 || focusPlayer.getPlayState() == 6) && isSameSource
    }

    override fun prepareAndPlay(businessId: String, playable: Playable, position: Long, attachedView: PlayerView3?) {
        // Unlike the play methods, this path neither pauses the other players nor calls
        // onPlayerFocusGain.
        val focusPlayer = playerPool.obtainPlayer(businessId, playable, true)
        // A player already in state 3 is left alone, so a second prepare does not restart it.
        if (focusPlayer.getPlayState() == 3) {
            // 当前视频的播放器已经是播放后不处理
            PlayerLogger.logError(TAG, "prepare return with player playing")
            return
        }
        PlayerLogger.logError(TAG, "prepare playable = ${playable.playResTitle} attachePlayer = ${attachedView?.player?.hashCode() ?: 0} ${playerPool.toDebugString()}")
        focusPlayer.prepareAndPlay(businessId, playable, position, attachedView)
    }

    override fun playWithoutViewFocus(businessId: String, playable: Playable, playTime: Long) {
        PlayerLogger.logError(TAG, "play without view focus playable = ${playable.playResTitle} ${playerPool.toDebugString()}")
        val focusPlayer = playerPool.obtainPlayer(businessId, playable, true)
        // Other playing players are paused before this one resumes or starts.
        pauseOtherPlayers(focusPlayer)
        if (canResume(focusPlayer, playable)) {
            // 播放器是暂停就直接就恢复
            PlayerLogger.logError(TAG, "play without player play resume")
            focusPlayer.play()
        } else {
            PlayerLogger.logError(TAG, "play without player play standard")
            focusPlayer.playWithoutViewFocus(businessId, playable, playTime)
        }
        // Focus is granted on both the resume and the standard path.
        focusPlayer.onPlayerFocusGain()
    }

    override fun prepareWithRange(businessId: String?, playable: Playable?, startMs: Long, durationMs: Long) {
        if (playable == null) {
            PlayerLogger.logDebug(TAG, "preload ignore due to null playable")
            return
        }
        // A playable whose URL the engine resolves to null or empty is not preloaded.
        if (TextUtils.isEmpty(getEngine().resolvePlayUrl(playable).url)) {
            PlayerLogger.logDebug(TAG, "preload ignore due to null url, videoId:$playable")
            return
        }
        // Preload calls made through this manager run one at a time on this class-object monitor.
        synchronized(PlayerHolder::class.java) {
            preloadManager.prepareWithRange(businessId, playable, startMs, durationMs)
        }
    }

    /**
     * Releases the pooled player for this playable and drops it from the pool; an unknown playable
     * only logs the pool size.
     */
    override fun setPlayable(playable: Playable) {
        // releasePlayer 是单个播放器实例的释放
        playerPool.findPlayer(playable)?.let { player ->
            player.release()
            playerPool.removePlayer(player)
        }
        PlayerLogger.logError(TAG, "releasePlayer playerPool size = ${playerPool.getPlayers().size}")
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        PlayerLogger.logError(TAG, "pause ${playerPool.toDebugString()}")
        super.setPlayWhenReady(playWhenReady)
    }

    /**
     * Pauses every playing player but keeps all of them in the pool, unlike release, which
     * releases them and clears the list.
     */
    override fun release2() {
        playerPool.getPlayers().forEach {
            if (it.getPlayState() == 3) {
                it.pause()
            }
        }
    }

    /**
     * A null playable, or one with no pooled player, falls back to play() on the focused player.
     */
    override fun setCurrentPlayable(playable: Playable?) {
        PlayerLogger.logError(TAG, "play directly with playable = $playable title = ${playable?.playResTitle} ${playerPool.toDebugString()}")
        if (playable == null) {
            play()
        } else {
            val focusPlayer = playerPool.findPlayer(playable)
            if (focusPlayer == null) {
                play()
            } else {
                focusPlayer.play()
            }
        }
    }

    override fun playWithViewFocus(businessId: String, playable: Playable, playTime: Long, attachedView: PlayerView3?) {
        PlayerLogger.logError(TAG, "play with view focus playable = ${playable.playResTitle} ${playerPool.toDebugString()}")
        val focusPlayer = playerPool.obtainPlayer(businessId, playable, true)
        pauseOtherPlayers(focusPlayer)
        // Resume needs the same attached view, the same source by isSameSource, and canResume;
        // failing any of these, the player restarts with the given view and playTime.
        if (attachedView == focusPlayer.getPlayerView() && playable.isSameSource(focusPlayer.getPlayable()) && canResume(focusPlayer, playable)) {
            PlayerLogger.logError(TAG, "play with view focus resume focus playable = ${playable.playResTitle} ${playerPool.toDebugString()}")
            focusPlayer.play()
        } else {
            PlayerLogger.logError(TAG, "play with view play standard focus playable = ${playable.playResTitle} ${playerPool.toDebugString()}")
            focusPlayer.playWithViewFocus(businessId, playable, playTime, attachedView)
        }
        focusPlayer.onPlayerFocusGain()
    }

    override fun pause() {
        // public void pause() 暂停视频
        PlayerLogger.logError(TAG, "pause ${playerPool.toDebugString()}")
        super.pause()
    }

    override fun play() {
        PlayerLogger.logError(TAG, "play directly with current focusedPlayer playable = ${getPlayable()?.playResTitle} ${playerPool.toDebugString()}")
        // Does nothing when the pool has no focused player.
        getDelegate()?.play()
    }

    override fun release() {
        // Each player is released first, then the list returned by getPlayers is cleared.
        playerPool.getPlayers().forEach {
            it.release()
        }
        playerPool.getPlayers().clear()
    }

    override fun removePlayerEventListener(listener: AdListener) {
        playerEventListeners.remove(listener)
    }


    fun getGlobalPlayConfig(): GlobalPlayConfig {
        return globalPlayConfig
    }

    override fun getPlayerPool(): PlayerPool {
        return playerPool
    }

    override fun addPlayerStateListener(listener: PlayerListener2) {
        playerStateListeners.add(listener)
    }

    override fun addPlayerEventListener(listener: AdListener) {
        playerEventListeners.add(listener)
    }

    override fun getDelegate(): PlayerView2? {
        return playerPool.focusedPlayer
    }

    override fun getCoreType(): Int {
        // Gives 5 when no player has focus.
        return getDelegate()?.getPlayState() ?: 5
    }

    override fun removePlayerStateListener(listener: PlayerListener2) {
        playerStateListeners.remove(listener)
    }

    override fun clearState() {

    }

    override fun setPlayPolicy(policy: PlayPolicy) {
        setEngine(policy)
    }
}
