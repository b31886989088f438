/*
 * Wraps one PlayerControl, made by a PlayerFactory and kept in a PlayerHolder, behind the
 * BasePlayer2 API, and ties it to a PlayerView3, to audio focus and to per-business configuration.
 * prepareAndPlay and prepare first stop the current playback. playInternal then records the
 * business id, creates the holder on first use, wires the listeners, gets a MediaResource from the
 * PlayPolicy and opens it. Most other calls pass straight to the holder's player, doing nothing or
 * returning a fallback value when there is no holder or player. The holder is reused across plays
 * until release drops it, and a lost audio focus pauses playback.
 */
package com.heytap.browser.player.core.impl

import android.content.Context
import android.text.TextUtils
import android.view.TextureView
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.PlayerFactoryParam
import com.dalreren.perftest.AppLogger
import com.dalreren.perftest.AppVersionStore
import com.dalreren.perftest.BasePlayer2
import com.dalreren.perftest.ConfigUtils
import com.dalreren.perftest.DebugFormat
import com.dalreren.perftest.DefaultEngine
import com.dalreren.perftest.PlayPolicy
import com.dalreren.perftest.PlayerConfigKeys
import com.dalreren.perftest.PlayerEventListener2
import com.dalreren.perftest.PlayerFactory
import com.dalreren.perftest.PlayerControl
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.PlayerTypeResolver
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerView3

/**
 * 广告播放器
 */
class AdPlayerImpl(
    context: Context,
    playerFactory: PlayerFactory<PlayerControl?, PlayerFactoryParam?>?,
    config: PlayerConfig?
) : BasePlayer2() {

    /**
     * Application context, so the audio manager and the default engine hold no reference to an
     * Activity passed in.
     */
    private val mAppContext: Context
    /**
     * Stays null until initialize gets a non-null factory; with a null factory PlayerHolder.create
     * leaves the holder's player null.
     */
    private var mPlayerFactory: PlayerFactory<PlayerControl?, PlayerFactoryParam?>? = null
    /**
     * Created lazily by playInternal, reused by later plays and set back to null only by
     * releaseHolder. Volatile so that the audio-focus and error callbacks read the latest holder;
     * several methods copy it to a local first.
     */
    @Volatile
    private var mPlayerHolder: PlayerHolder? = null
    /**
     * One instance that createHolder resets for each new holder rather than allocating a new one.
     */
    private val mFactoryParam: PlayerFactoryParam
    private var mPlayerView: PlayerView3? = null
    /**
     * Map from business id to a nested PlayerConfig, filled lazily by getOrCreateConfig.
     */
    private var mConfig: PlayerConfig? = null
    /**
     * Set by playInternal; setRepeatMode compares against it to decide whether a mode also goes to
     * the live player.
     */
    private var mBusinessId: String? = null
    private var mIsPausedByAudioFocus = false
    private val mEventDispatcher: ListenerDispatcher
    /**
     * Supplies the MediaResource in playInternal; setTracer swaps it, and a swap affects only
     * later plays.
     */
    private var mPlayPolicy: PlayPolicy
    private val mAudioPlayManager: AudioPlayManager
    /**
     * Kept so that attachToPlayer can add it to whichever player the holder has; setEventListener
     * ignores a repeat of the same instance.
     */
    private var mRererRenderCallback: PlayerEventListener2? = null
    @Volatile
    private var mIsInitialized = false

    /**
     * The dispatcher is assigned before initialize runs because initialize installs its error
     * callback, and mAppContext must exist before the audio manager and engine are built from it.
     */
    init {
        mFactoryParam = PlayerFactoryParam()
        mEventDispatcher = ListenerDispatcher(this)
        mAppContext = context.applicationContext
        mAudioPlayManager = AudioPlayManager(mAppContext)

        mPlayPolicy = DefaultEngine(mAppContext)
        if (!mIsInitialized) {
            mIsInitialized = true
            initialize(playerFactory, config)
        } else {
            AppLogger.warn(
                true,
                "PlayerCore",
                TAG,
                "player has inited, duplicate call init method"
            )
        }
    }

    private fun initialize(
        playerFactory: PlayerFactory<PlayerControl?, PlayerFactoryParam?>?,
        config: PlayerConfig?
    ) {
        // A null config or factory leaves the field null rather than replacing it with a default;
        // getOrCreateConfig creates mConfig if it is still unset.
        if (null != config) {
            mConfig = config
        }
        if (null != playerFactory) {
            mPlayerFactory = playerFactory
        }
        // Any reported error only marks the holder paused; code, message and extra are not read.
        mEventDispatcher.errorListener = ListenerDispatcher.ErrorCallback { code: Int, message: String?, extra: Any? -> setHolderPending() }
    }

    /**
     * Acts only when the holder is active (player state 2 or 5); in any other state focus loss
     * leaves the player and the flag untouched.
     */
    private fun onLossAudioFocus() {
        // 监听到AudioFocus的变化，且holder不为空时，暂停播放
        AppLogger.info(true, "PlayerCore", TAG, "onLossAudioFocus")
        val player = mPlayerHolder
        if ((null != player) && player.isActive) {
            val control = player.player
            control?.pause()
            mIsPausedByAudioFocus = true
        }
    }

    /**
     * Sets only the paused flag; the player itself keeps running, and with no holder nothing
     * happens.
     */
    private fun setHolderPending() {
        if (null != mPlayerHolder) {
            mPlayerHolder!!.paused = true
        }
    }

    /**
     * The player type is resolved from the current config and sourceUrl, which is mBusinessId.
     * playInternal assigns it before the holder is created.
     */
    private fun createHolder(): PlayerHolder {
        val playerType =
            PlayerTypeResolver.resolvePlayerType(mConfig, getSourceUrl())

        // The lock is the PlayerHolder class object, so holder creation is serialized across all
        // AdPlayerImpl instances, not just this one.
        return synchronized(PlayerHolder::class.java) {
            PlayerHolder.Factory.create(
                mPlayerFactory,
                mFactoryParam.reset(getSourceUrl(), playerType, mConfig)
            )
        }
    }

    /**
     * 重设音频设置
     */
    private fun resetAudioOutput() {
        // Called from play and playInternal, so focus is asked for again before each start and a
        // fresh listener is registered each time.
        mAudioPlayManager.requestAudioFocus()
        mAudioPlayManager.setOnAudioOutputChangeListener(object :
            AudioPlayManager.AudioOutputChangeListener {
            override fun onFocusLost() {
                onLossAudioFocus()
            }

            override fun onFocusGained() {
            }

            // Pauses when there is no holder, no player, or the player reports it is not playing.
            override fun onFocusCheck() {
                val player = mPlayerHolder
                if ((null == player) || (null == player.player) || !player.player!!.isPlaying()) {
                    pause()
                }
            }
        })
    }

    /**
     * -1 marks "no player", distinct from any real volume the player reports.
     */
    override fun getVolume(): Float {
        return if (null != mPlayerHolder && null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.getVolume()
        } else {
            -1f
        }
    }

    /**
     * left is used as the single volume value; without a player the call is a no-op.
     */
    override fun setVolume(businessId: String?, left: Float) {
        if (null != mPlayerHolder && null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.setVolume(left)
        }
    }

    /**
     * Restarts according to the player state: 1, 3 and 8 call play; 5 seeks to 0 without playing;
     * 7 seeks to 0 and plays. Any other state, or no holder or player, does nothing.
     */
    override fun replay() {
        val holder = mPlayerHolder ?: return

        val player =
            holder.player ?: return

        when (player.playbackState) {
            1, 3, 8 -> {
                player.play()
            }

            5 -> {
                player.seekTo(0)
            }

            7 -> {
                player.seekTo(0)
                player.play()
            }

            else -> {}
        }
    }

    /**
     * Pauses the underlying player only; audio focus and the holder's paused flag are left as they
     * are.
     */
    override fun pauseHolder(temporarily: Boolean) {
        AppLogger.info(
            true,
            "PlayerCore",
            TAG,
            "pause holder:%s, videoId:%s",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatPlayable(getPlayable())
        )
        if (mPlayerHolder != null && null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.pause()
        }
    }

    override fun getSourceUrl(): String? {
        return mBusinessId
    }

    /**
     * Passing the same view again returns at once and keeps the link. Any other value first
     * unlinks the old view through clearState. A new view is linked to this player now only if a
     * holder exists; otherwise play or playInternal links it later.
     */
    override fun setPlayerView(playerView: PlayerView3?) {
        if (playerView === mPlayerView) {
            AppLogger.info(
                true,
                "PlayerCore",
                TAG,
                "setPlayerView equals, videoId:%s, view:%s",
                DebugFormat.formatPlayable(getPlayable()),
                DebugFormat.formatObject(playerView)
            )
            return
        }
        clearState() // 因为要设置新player view，所以先清理当前view
        if (playerView == null) {
            AppLogger.debug(
                "PlayerCore",
                "AdPlayerImpl",
                "setPlayerView  view == null, videoId:%s",
                DebugFormat.formatPlayable(getPlayable())
            )
            return
        }
        this.mPlayerView = playerView
        AppLogger.info(
            true,
            "PlayerCore",
            TAG,
            "setPlayerView  holder:%s, view:%s",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatObject(playerView)
        )
        if (mPlayerHolder != null) {
            mPlayerView!!.player = this
        }
    }

    override fun setTracer(policy: PlayPolicy) {
        mPlayPolicy = policy
    }

    override fun attachTracer(tracer: IPlayTracer?) {
        // do nothing
    }

    /**
     * Falls back to 0 with no holder or player, as getCurrentPosition and getDuration do.
     */
    override fun getBufferedPosition(): Long {
        return if (mPlayerHolder != null && mPlayerHolder!!.player != null) mPlayerHolder!!.player!!.getBufferedPosition() else 0
    }

    override fun getCurrentPosition(): Long {
        return if (mPlayerHolder != null && mPlayerHolder!!.player != null) mPlayerHolder!!.player!!.getCurrentPosition() else 0
    }

    override fun getPlayerView(): PlayerView3? {
        return mPlayerView
    }

    /**
     * An empty bizId is rejected with a log. Otherwise the nested entry for bizId is created if
     * absent and the incoming config is merged into it, with overwrite passed inverted to
     * ConfigUtils.merge.
     */
    override fun setConfig(bizId: String?, config: PlayerConfig?, overwrite: Boolean) {
        if (TextUtils.isEmpty(bizId)) {
            AppLogger.error(
                "PlayerCore",
                "AdPlayerImpl",
                "addConfig bizId illegal. config: %s",
                DebugFormat.formatConfig(config)
            )
            return
        }
        if (null == mConfig) {
            mConfig = PlayerConfig()
        }
        ConfigUtils.merge(getOrCreateConfig(bizId), config, !overwrite)
    }

    /**
     * The mode is always stored in the config entry for bizId, or for the current source when
     * bizId is empty. It reaches the live player only when bizId is non-empty and equals
     * mBusinessId; for example bizId "a" while "b" plays is only stored.
     */
    override fun setRepeatMode(bizId: String?, repeatMode: Int) {
        val holder = mPlayerHolder
        val isCurrentPlayer = (!TextUtils.isEmpty(bizId) && (bizId == getSourceUrl()))

        AppLogger.info(
            true,
            "PlayerCore",
            TAG,
            "setRepeatMode holder:%s, busId:%s, videoId:%s, mode:%d",
            DebugFormat.formatObject(holder),
            bizId,
            DebugFormat.formatPlayable(getPlayable()),
            repeatMode
        )

        val config = getOrCreateConfig(bizId)
        config.put(PlayerConfigKeys.repeatModeKey, repeatMode)

        if ((null != mPlayerHolder) && isCurrentPlayer) {
            mPlayerHolder?.player?.setRepeatMode(repeatMode)
        }
    }

    /**
     * A new callback is added to the current player at once; the previous callback is not removed
     * from that player here.
     */
    override fun setEventListener(callback: PlayerEventListener2?) {
        if (mRererRenderCallback === callback) {
            return
        }

        mRererRenderCallback = callback
        if (null != mPlayerHolder && null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.addListener(callback)
        }
    }

    /**
     * Without a holder it only logs, so no audio focus is requested. Otherwise it requests focus,
     * starts the player and relinks the view if the view points at another player.
     */
    override fun play() {
        AppLogger.info(
            true,
            "PlayerCore",
            TAG,
            "play videoId:%s",
            DebugFormat.formatPlayable(getPlayable())
        )
        if (null == mPlayerHolder) {
            AppLogger.warn(
                true,
                "PlayerCore",
                TAG,
                "play ignore due to null player holder, videoId:%s",
                DebugFormat.formatPlayable(getPlayable())
            )
            return
        }
        resetAudioOutput()

        if (null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.play()
        }
        if (null != mPlayerView && mPlayerView!!.player !== this) {
            AppLogger.info(
                true,
                "PlayerCore",
                TAG,
                "play player attach new player view:%s, videoId:%s",
                DebugFormat.formatObject(mPlayerView),
                DebugFormat.formatPlayable(mPlayerHolder!!.playable)
            )
            mPlayerView!!.player = this
        }
    }

    /**
     * The old view is unlinked only when a different view is passed; a null playerView leaves this
     * player with no view. The holder survives the stop and is reused by playInternal.
     */
    override fun prepareAndPlay(
        businessId: String,
        playable: Playable,
        offset: Long,
        playerView: PlayerView3?
    ) {
        stopInternal(true)
        if ((null != mPlayerView) && (mPlayerView !== playerView)) {
            mPlayerView!!.player = null
            AppLogger.debug(
                "PlayerCore",
                "AdPlayerImpl",
                "play player detach old player view:%s",
                DebugFormat.formatObject(mPlayerView)
            )
        }
        mPlayerView = playerView
        playInternal(businessId, playable, offset)
    }

    /**
     * Keeps the current view and passes isPlay = false to the policy.
     */
    override fun prepare(businessId: String, playable: Playable, offset: Long) {
        stopInternal(true)
        playInternal(businessId, playable, offset, false)
    }

    override fun stop() {
        stopInternal(false)
    }

    /**
     * Stops, releases the holder's player and drops the view; releasePlayer has already unlinked
     * that view. Audio focus stays held until releaseAudio is called.
     */
    override fun release() {
        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "release holder:%s, videoId:%s",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatPlayable(getPlayable())
        )
        stopInternal(false)
        val time = System.currentTimeMillis()
        releaseHolder()
        mPlayerView = null
        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "release cost %dms",
            System.currentTimeMillis() - time
        )
    }

    /**
     * Unlinks in both directions so the view no longer drives this player and this player no
     * longer refers to the view.
     */
    override fun clearState() {
        if (null != mPlayerView) {
            AppLogger.info(
                true,
                "PlayerCore",
                TAG,
                "releasePlayerView view:%s",
                DebugFormat.formatObject(mPlayerView)
            )
            mPlayerView!!.player = null
            mPlayerView = null
        }
    }

    /**
     * isTemporaryStop is only logged; either way the holder and its player are kept for the next
     * play.
     */
    private fun stopInternal(isTemporaryStop: Boolean) {
        AppLogger.info(
            true,
            "PlayerCore",
            TAG,
            "stop holder:%s, videoId:%s, temporarily:%b",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatPlayable(getPlayable()),
            isTemporaryStop
        )
        if (null == mPlayerHolder) {
            AppLogger.debug("PlayerCore", "AdPlayerImpl", "stop holder is null!")
            return
        }

        val player = mPlayerHolder
        if (null != player) {
            val pins = player.player
            if (null != pins) {
                pins.stop()
            }
        }
    }

    override fun releaseAudio() {
        mAudioPlayManager.abandonAudioFocus()
    }

    /**
     * Order matters: the holder must exist before listeners and the media resource are set on it,
     * and open runs last so events from opening reach the dispatcher and the linked view.
     */
    private fun playInternal(
        businessId: String,
        playable: Playable?,
        offset: Long,
        isPlay: Boolean = true
    ) {
        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "playInternal videoId:%s, offset:%d, play:%b",
            DebugFormat.formatPlayable(playable),
            offset,
            isPlay
        )
        resetAudioOutput()
        mBusinessId = businessId
        // Only the first play or a play after release creates a holder; later plays reuse the same
        // holder and player.
        if (null == mPlayerHolder) {
            mPlayerHolder = createHolder()
        }

        // Runs on every play, so the dispatcher and the stored callback are reattached to the
        // player each time.
        attachToPlayer(mPlayerHolder!!.player)
        mPlayerHolder!!.playable = playable
        // The policy builds the resource from the playable, the start offset and whether playback
        // should begin.
        mPlayerHolder!!.surface = mPlayPolicy.getMediaResource(playable, offset, isPlay)
        if (null != playable) {
            if (!playable.isCached()) {
                AppVersionStore.setFlag(mPlayerHolder!!.surface, false)
            }
        }
        if (null != mPlayerView) {
            mPlayerView!!.setSurfaceType(2)
        }

        mBusinessId = businessId

        if (null != mPlayerView && mPlayerView!!.player !== this) {
            AppLogger.info(
                true,
                "PlayerCore",
                TAG,
                "playInternal player attach new player view:%s, videoId:%s",
                DebugFormat.formatObject(mPlayerView),
                DebugFormat.formatPlayable(playable)
            )
            mPlayerView!!.player = this
        }

        // With no player, for example when no factory was given, the holder is updated but nothing
        // opens.
        val player = mPlayerHolder!!.player
        if (null != player) {
            player.open(mPlayerHolder!!.surface, null)
        }
    }

    /**
     * After this, the next playInternal creates a fresh holder through the factory.
     */
    private fun releaseHolder() {
        if (mPlayerHolder != null) {
            releasePlayer(mPlayerHolder)
            mPlayerHolder = null
        }
    }

    /**
     * The released flag makes a second call on the same holder a no-op, and the view is unlinked
     * before the player is released.
     */
    private fun releasePlayer(playerHolder: PlayerHolder?) {
        if (null == playerHolder) {
            return
        }
        if (playerHolder.released) {
            return
        }

        if (null != mPlayerView) {
            mPlayerView!!.player = null
        }

        val time = System.currentTimeMillis()
        val pins = playerHolder.player

        if (null != pins) {
            pins.release()
        }

        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "releasePlayer cost %dms, holder:%s",
            System.currentTimeMillis() - time,
            DebugFormat.formatObject(playerHolder)
        )
        playerHolder.released = true
    }

    /**
     * An empty id falls back to the current source. A missing entry is created, stored in mConfig
     * under that id (creating mConfig if needed) and returned. For example, with mBusinessId "x",
     * getOrCreateConfig("") returns the entry stored under "x".
     */
    private fun getOrCreateConfig(businessId: String?): PlayerConfig {
        var sourceId = businessId
        if (TextUtils.isEmpty(businessId)) {
            sourceId = getSourceUrl()
        }

        var config = ConfigUtils.getValue(
            mConfig,
            sourceId,
            PlayerConfig::class.java,
            null
        )
        if (null == config) {
            config = PlayerConfig()
            if (null == mConfig) {
                mConfig = PlayerConfig()
            }
            @Suppress("UNCHECKED_CAST")
            (mConfig as MutableMap<String?, Any?>).put(sourceId, config)
        }
        return config
    }

    /**
     * The dispatcher becomes the player's event listener, and the stored callback is added as an
     * extra listener; a null player is ignored.
     */
    private fun attachToPlayer(player: PlayerControl?) {
        if (null != player) {
            player.setEventListener(mEventDispatcher)
            player.addListener(mRererRenderCallback)
        }
    }

    override fun addPlayerListener(listener: PlayerListener2) {
        mEventDispatcher.registerListener(listener)
    }

    override fun getPlayable(): Playable? {
        return if ((null != mPlayerHolder)) mPlayerHolder!!.playable else null
    }

    override fun removePlayerListener(listener: PlayerListener2) {
        mEventDispatcher.removeListener(listener)
    }

    override fun getDuration(): Long {
        return if ((null != mPlayerHolder) && (null != mPlayerHolder!!.player)) mPlayerHolder!!.player!!.getDuration() else 0
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "setVideoTextureView holder:%s, view:%s",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatObject(textureView)
        )
        if (mPlayerHolder != null && null != mPlayerHolder!!.player) {
            mPlayerHolder!!.player!!.setVideoTextureView(textureView)
        }
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        AppLogger.debug(
            "PlayerCore",
            "AdPlayerImpl",
            "clearVideoTextureView holder:%s, view:%s",
            DebugFormat.formatObject(mPlayerHolder),
            DebugFormat.formatObject(textureView)
        )
        val player = mPlayerHolder
        if ((null != player) && (null != player.player)) {
            player.player?.clearVideoTextureView(textureView)
        }
    }

    /**
     * Maps the player state to this class's own codes: 1 or 3 give 2; 2, 4 or 5 give 3; 6 or 7
     * give 4; 8 gives 6; 11 gives 7. Any other state, or no player, keeps the default 5. For
     * example, state 4 returns 3.
     */
    override fun getPlayState(): Int {
        var result = 5
        val control = if (mPlayerHolder != null) mPlayerHolder!!.player else null

        if (null != control) {
            when (control.playbackState) {
                1, 3 -> result = 2
                2, 4, 5 -> result = 3
                6, 7 -> result = 4
                8 -> {
                    result = 6
                }

                11 -> {
                    result = 7
                }

                else -> {}
            }
        }

        return result
    }

    companion object {
        private const val TAG = "AdPlayerImpl"
    }
}
