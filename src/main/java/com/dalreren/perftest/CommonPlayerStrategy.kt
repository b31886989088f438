/*
 * Drives the shared player held in PlayerStore for one business id, by way of the PlayStrategy and
 * SessionHook calls. Each method gets the player through getPlayer(), so a subclass that overrides
 * getPlayer or getBusinessId changes the player and id for the whole class. State checks compare
 * the player's numeric play state and, when given a playable, also check that it is the loaded
 * item through isCurrentPlayable. Feed entities keep a continuePosition: pause,
 * syncContinuePosition and setCachePosition write it, and the feed play, switch and view paths
 * start from it. Calls on the player are skipped when the store holds none.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import com.heytap.browser.player.ui.PlayerView
import com.heytap.common.ad.utils.isStateReady
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.component.utils.getTransitionInfo
import com.heytap.yoli.component.utils.isSectionTransition

/**
 * Description: 公共播放器策略类
 */
open class CommonPlayerStrategy(private val businessId: String) : PlayStrategy, SessionHook {

    companion object{
        const val TAG = "CommonPlayerStrategy"
    }

    /** The player businesses' page states as their feeds report them. */
    val playerState = BusStateTable()

    /**
     * Reads PlayerStore.player on every call, so each method uses whatever player the store holds
     * at that moment.
     */
    override fun getPlayer(): PlayerController3? {
        return PlayerStore.player
    }

    override fun setMuted(isMuted: Boolean) {
        getPlayer()?.setMute(isMuted)
    }

    /**
     * A feed entity other than the loaded one is prepared at its saved continuePosition. Anything
     * else, including a different playable that is not a feed entity, is handled by the loaded
     * player's state. For example, state 4 resumes the loaded item.
     */
    override fun switchPlayable(playable: Playable) {
        val player = getPlayer() ?: return
        if (playable != player.getPlayable() && playable is UnifiedFeedsContentEntity) {
            player.prepare(getBusinessId(), playable, playable.continuePosition)
        } else {
            when (player.getPlayState()) {
                // Play state 3 is playing and is left as it is; a paused item (4) resumes.
                0, 2, 4 -> player.play()
                3 -> {

                }
                // Stopped (5) and state 7, like unknown states, re-prepare only feed entities;
                // other playables are left as they are.
                5, 7 -> {
                    if (playable is UnifiedFeedsContentEntity) {
                        player.prepare(getBusinessId(), playable, playable.continuePosition)
                    }
                }
                // A completed item (6) restarts from 0 through replay.
                6 -> replay()
                else -> {
                    if (playable is UnifiedFeedsContentEntity) {
                        player.prepare(getBusinessId(), playable, playable.continuePosition)
                    }
                }
            }
        }
    }

    fun playFeedInView(businessId:String,playable: UnifiedFeedsContentEntity,view: PlayerView) {
        view.setBusinessId(businessId)
        playInPlayerView(businessId, playable, playable.continuePosition, view)
    }

    /**
     * When the player is already stopped (state 5) this returns early, so the view stays attached
     * in that case.
     */
    fun stopPlayerAndDetachPlayerView(playable: Playable? = null) {
        if (isStopped()) {
            return
        }
        stopPlayerIgnoreState(playable, true)
    }

    /**
     * With a playable given, it acts only if that playable is loaded; null acts on whatever is
     * loaded. The player is stopped before its view is detached.
     */
    fun stopPlayerIgnoreState(playable: Playable? = null, detachPlayerView: Boolean = false) {
        if (playable != null && !isCurrentPlayable(playable)) {
            return
        }
        stopPlayer()
        if (detachPlayerView) {
            getPlayer()?.setPlayerView(null)
        }
    }

    /**
     * Runs the same steps as stopPlayerIgnoreState.
     */
    fun stopPlayerIgnoreStateAndOffset(playable: Playable? = null, detachPlayerView: Boolean = false) {
        if (playable != null && !isCurrentPlayable(playable)) {
            return
        }
        stopPlayer()
        if (detachPlayerView) {
            getPlayer()?.setPlayerView(null)
        }
    }

    override fun isPaused(playable: Playable?): Boolean {
        return getPlayer()?.getPlayState() == 4 &&
                (playable == null || isCurrentPlayable(playable))
    }

    /**
     * For an ExtendedConfigSource2 in a section transition, the loaded item is compared with the
     * transition's deskPlayable rather than the item itself. A null playable matches when nothing
     * is loaded.
     */
    override fun isCurrentPlayable(playable: Playable?): Boolean {
        val current = if (playable is ExtendedConfigSource2 && playable.isSectionTransition()) {
            getPlayer()?.getPlayable() == playable.getTransitionInfo()?.deskPlayable
        } else {
            getPlayer()?.getPlayable() == playable
        }
        return current
    }

    /**
     * Exceptions from prepareWithDuration are logged and swallowed, so a failed preload never
     * reaches the caller (enqueue included).
     */
    override fun preload(businessId:String,playable: Playable?, position: Long) {
        try {
            PlayerStore.player?.prepareWithDuration(businessId, playable, position, 0)
        } catch (e: Exception) {
            Logger.error("PlayUtil_preload", e.toString())
        }
    }

    /**
     * A feed entity in a PlayerView goes through playFeedInView, which ignores position and starts
     * at continuePosition; the result is always null.
     */
    override fun play(playable: Playable, position: Long, playerView: PlayerView3, eventFlow: ((Boolean) -> Boolean)?): Disposable2? {
        when {
            playerView is PlayerView && playable is UnifiedFeedsContentEntity  -> {
                playFeedInView(this.getBusinessId(),playable,playerView)
            }
            else -> {
                playInPlayerView(this.getBusinessId(),playable, position, playerView)
            }
        }
        return null
    }

    open fun getBusinessId()=businessId

    override fun onVideoSelected(videoId: String) {

    }

    override fun stop(playable: Playable?,detachPlayerView: Boolean) {
        Logger.info(TAG, "stop(), businessId: ${getBusinessId()}")
        stopPlayerIgnoreState(playable, detachPlayerView)
    }

    /**
     * Seeking before play makes a completed item start again at 0 ms.
     */
    override fun replay() {
        getPlayer()?.run {
            seekTo(0L)
            play()
        }
    }

    /**
     * The sync runs before pause while the state still reads playing or paused, so the current
     * position is saved.
     */
    override fun pause(needSync: Boolean) {
        if (needSync) {
            syncContinuePosition()
        }
        getPlayer()?.pause()
    }

    fun prepare(playable: Playable) {
        getPlayer()?.prepare(getBusinessId(), playable, 0L)
    }

    /**
     * The view gets the playable even when the store has no player.
     */
    fun playInPlayerView(businessId:String,playable: Playable, position: Long, view: PlayerView3) {
        view.playable = playable
        getPlayer()?.prepareAndPlay(businessId,playable, position, view)
    }

    fun stopPlayer() {
        getPlayer()?.stop()
    }

    /** The session's player is the strategy's player. */
    override val playerController: PlayerController2?
        get() = getPlayer()

    /** Ready as the player's state reads: prepared, paused or completed. */
    override fun isStateReady(): Boolean = getPlayer().isStateReady()

    override fun isPlayingOrReady(): Boolean = isPlaying() || isStateReady()

    /** The player this strategy plays on. */
    fun getCurrentPlayer(): PlayerController3? = getPlayer()

    /** Whether the strategy has a player (holding [playable], when one is given). */
    fun containsPlayer(playable: Playable?): Boolean =
        getPlayer() != null && (playable == null || isCurrentPlayable(playable))

    /** Pauses the player itself, whatever it holds, without syncing the continue position. */
    fun pausePlayer() {
        getPlayer()?.pause()
    }

    /** True while the player plays, whichever playable it holds. */
    fun isPlayerPlaying(): Boolean = isPlaying(null)

    /** True while the player is paused, whichever playable it holds. */
    fun isPlayerPaused(): Boolean = isPaused(null)

    override fun onVideoChanged(videoId: String) {

    }

    override fun notifyPlayable(playable: Playable?) {
        if (hasPlayerViewAndPlayable()) {
            getPlayer()?.setCurrentPlayable(playable)
        }
    }

    override fun onVideoIdChanged(videoId: String) {

    }

    override fun onResume() {

    }

    /**
     * The player is set only when the view differs from the one attached.
     */
    override fun attachPlayerView(playerView: PlayerView3) {
        if (playerView != getPlayer()?.getPlayerView()) {
            getPlayer()?.setPlayerView(playerView)
        }
    }

    /**
     * The article is assigned to the view only when that view is newly attached.
     */
    override fun attachArticlePlayerView(playable: UnifiedVideoArticleEntity, playerView: PlayerView3) {
        if (playerView != getPlayer()?.getPlayerView()) {
            playerView.playable = playable
            getPlayer()?.setPlayerView(playerView)
        }
    }

    override fun onPrepared(playable:Playable?) {

    }

    /**
     * Like play, but the playable is set on the view first in both branches; the feed branch also
     * ignores position for continuePosition.
     */
    override fun playWithPlayerView(playable: Playable, position: Long, playerView: PlayerView3, eventFlow: ((Boolean) -> Boolean)?): Disposable? {
        playerView.playable = playable
        when {
            playerView is PlayerView && playable is UnifiedFeedsContentEntity -> {
                playerView.setBusinessId(this.getBusinessId())
                getPlayer()?.prepareAndPlay(getBusinessId(),playable, playable.continuePosition, playerView)
            }
            else -> {
                getPlayer()?.prepareAndPlay(getBusinessId(),playable, position, playerView)
            }
        }
        return null
    }

    override fun release() {
        getPlayer()?.release()
    }

    override fun onProgress(videoId: String, position: Long) {

    }

    /**
     * Only a playing or paused player is read, and a position of 0 or a missing one is not
     * written, so a saved position is never reset to 0. Paused at 15000 ms, a feed entity gets
     * continuePosition 15000.
     */
    fun syncContinuePosition() {
        if (isPaused() || isPlaying()) {
            val playable = getPlayer()?.getPlayable()
            val position = getPlayer()?.getCurrentPosition() ?: 0L
            if (playable is UnifiedFeedsContentEntity && position > 0) {
                playable.continuePosition = position
            }
        }
    }

    override fun isPlaying(playable: Playable?): Boolean {
        return getPlayer()?.getPlayState() == 3 &&
                (playable == null || isCurrentPlayable(playable))
    }

    /** Prepared (state 2, ready to start) on [playable], or on whatever it holds when null. */
    fun isPrepared(playable: Playable?): Boolean {
        return getPlayer()?.getPlayState() == 2 &&
                (playable == null || isCurrentPlayable(playable))
    }

    /**
     * Both the loaded item and the attached view must match.
     */
    fun isPlayingInView(playable: Playable?, playerView: PlayerView3?): Boolean {
        return isCurrentPlayable(playable) && isPlayerViewCurrent(playerView)
    }

    /**
     * A DeskPlayerHost with a desk view is compared through that desk view. A null view matches
     * when no view is attached.
     */
    fun isPlayerViewCurrent(playerView: PlayerView3?): Boolean {
        if (playerView is DeskPlayerHost && playerView.getDeskPlayerView() != null) {
            return playerView.getDeskPlayerView() == getPlayer()?.getPlayerView()
        }
        return getPlayer()?.getPlayerView() == playerView
    }

    override fun isCompleted(): Boolean {
        return getPlayer()?.getPlayState() == 6
    }

    override fun isStopped(): Boolean {
        return getPlayer()?.getPlayState() == 5
    }

    /**
     * Prepared (2), completed (6) and paused (4) count; with no player the state is null and the
     * result is false.
     */
    override fun isInActiveState(): Boolean {
        return getPlayer()?.getPlayState().let { it == 2 || it == 6 ||
                it == 4}
    }

    /**
     * Also requires playing, so notifyPlayable forwards only while something plays.
     */
    fun hasPlayerViewAndPlayable(): Boolean {
        return getPlayer()?.getPlayerView() !=null && getPlayer()?.getPlayable() !=null && isPlaying()
    }

    /**
     * The player's view must belong to this exact Context instance, compared by identity. The
     * player is stopped before the view is detached.
     */
    fun stopIfInContext(context: Context) {
        if (isPlayerViewInContext(context)) {
            stopPlayer()
            getPlayer()?.setPlayerView(null)
        }
    }

    /**
     * Only a player view that is an Android View has a Context to compare.
     */
    fun isPlayerViewInContext(context: Context?): Boolean {
        val playerView = getPlayer()?.getPlayerView()
        return playerView is View && (context === playerView.context)

    }

    /**
     * Written by setSessionId; no method shown here reads it.
     */
    private var sessionId: String = ""

    /** Enqueuing preloads the item from its start. */
    override fun enqueue(playable: Playable) {
        preload(getBusinessId(), playable, 0L)
    }

    /**
     * Attaches the view and prepares at seekTo without starting playback; returns null.
     */
    override fun prepare(playable: Playable, seekTo: Long, player: PlayerView3, finishCallback: ((Boolean) -> Boolean)?): Disposable2? {
        attachPlayerView(player)
        player.playable = playable
        getPlayer()?.prepare(getBusinessId(), playable, seekTo)
        return null
    }

    /**
     * The key is not used, and only feed entities store the position.
     */
    override fun setCachePosition(key: String, playable: Playable?, position: Long) {
        if (playable is UnifiedFeedsContentEntity) {
            playable.continuePosition = position
        }
    }

    /** Prepares the loaded item again from where it is. */
    override fun reload() {
        val player = getPlayer() ?: return
        val playable = player.getPlayable() ?: return
        player.prepare(getBusinessId(), playable, player.getCurrentPosition())
    }

    override fun clear() {
        getPlayer()?.clear()
    }

    /**
     * The key is not used; the seek goes to the shared player.
     */
    override fun seekTo(key: String, position: Long) {
        getPlayer()?.seekTo(position)
    }

    /** Ready is state 2, the prepared state isInActiveState counts. */
    override fun isReady(): Boolean {
        return getPlayer()?.getPlayState() == 2
    }

    /** Buffering is a loaded item that is neither ready, playing, paused, completed nor stopped. */
    override fun isBuffering(playable: Playable?): Boolean {
        return getPlayer()?.getPlayState() == 1 && (playable == null || isCurrentPlayable(playable))
    }

    override fun setCurrentItem(playable: Playable?) {
        getPlayer()?.setCurrentPlayable(playable)
    }

    override fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun setPlayOptions(playerView: PlayerView3) {
        attachPlayerView(playerView)
    }

    /** A raw url has no Playable: the loaded item is prepared again from its start when it plays that url. */
    override fun setDataSource(url: String) {
        val player = getPlayer() ?: return
        val playable = player.getPlayable() ?: return
        // The loaded item is re-prepared only if the player's source url equals the given one.
        if (player.getSourceUrl() == url) {
            player.prepare(getBusinessId(), playable, 0L)
        }
    }

    /** Resumes a paused player. */
    override fun resumeAll() {
        if (isPaused()) {
            getPlayer()?.play()
        }
    }

    /**
     * Only a key equal to this strategy's business id stops the player.
     */
    override fun cancelRequest(key: String) {
        if (key == getBusinessId()) {
            stopPlayer()
        }
    }

    override fun setArticle(article: UnifiedVideoArticleEntity, playerView: PlayerView3) {
        attachArticlePlayerView(article, playerView)
    }
}
