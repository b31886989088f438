/*
 * Wraps one underlying Player, kept in a PlayerHolder, behind the PlayerHandle interface used by
 * callers that play items per business id. prepare, playWithView, startPlay and resume all reach
 * getOrCreatePlayer. That method reuses the held player only when its type fits the business and
 * it has not been flagged as errored. The caller then resolves a media resource through the
 * PlayPolicy, points the current PlayerView3 at this handle, and opens or prepares the player.
 * Per-business settings (speed, volume, repeat mode, resolution) are stored in configMap under the
 * business id and reach the live player at once only when that id is the current one. Player
 * events reach listeners through eventHub and listenerHub, focus changes arrive from
 * AudioPlayManager, and destruction of the view owner's lifecycle unbinds the view.
 */
package com.heytap.browser.player.core.impl.multi.player

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.common.constant.Const
import com.heytap.browser.player.core.PlayerFactoryParam
import com.heytap.browser.player.core.impl.AudioPlayManager
import com.heytap.browser.player.core.impl.PlayerHolder
import com.heytap.browser.player.core.impl.ListenerDispatcher
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.AppVersionStore
import com.dalreren.perftest.AudioConfig
import com.dalreren.perftest.CachePlayerMonitor
import com.dalreren.perftest.CacheSource
import com.dalreren.perftest.ConfigUtils
import com.dalreren.perftest.ContextBinder
import com.dalreren.perftest.DefaultEngine
import com.dalreren.perftest.ListenerHub
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.MediaConfig
import com.dalreren.perftest.MediaInfo
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerConfigKeys
import com.dalreren.perftest.PlayerListener2
import com.heytap.common.utils.NetworkObserver.INetworkObserver
import com.dalreren.perftest.PlayerFactory
import com.dalreren.perftest.PlayerStateListener
import com.dalreren.perftest.PlayerHandle
import com.dalreren.perftest.AppLogger as PlayerLog
import com.dalreren.perftest.PlayerTypeResolver
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.PlayPolicy
import com.dalreren.perftest.PlaySessionProvider
import com.dalreren.perftest.Player
import com.dalreren.perftest.SafeStrings
import com.dalreren.perftest.PlayerEventListener2 as StatsListener
import com.dalreren.perftest.TrackInfo2
import com.dalreren.perftest.VideoInfo

/**
 * The cache factory is used only to build the CachePlayerMonitor in initWithConfig. When no
 * context is passed, the application context from AppContextHolder is used.
 */
class SimPlayer(
    private val context: Context = AppContextHolder.getInstance().appContext,
    private var configMap: PlayerConfig? = null,
    private val playerFactory: PlayerFactory<Player, PlayerFactoryParam>,
    private val cacheFactory: PlayerFactory<CacheSource, PlayerFactoryParam>,
    private val audioPlayManager: AudioPlayManager
) : PlayerHandle, INetworkObserver, PlayerListener2 {
    /**
     * Set by setPauseAction. onOwnerPause runs it right after pausing, when the view's activity is
     * finishing.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Refuses remote playables through canPlay and supplies the media resource for each prepare or
     * play. setPlayPolicy replaces it and forwards the new policy to the monitor, which was built
     * with the initial one.
     */
    private var playPolicy: PlayPolicy = DefaultEngine(context)
    private var playerMonitor: MediaConfig? = null
    /**
     * The single live player. It is null before the first prepare or play and after release.
     * Volatile, so an assignment made inside createPlayer's synchronized block is visible to
     * readers that take no lock.
     */
    @Volatile
    private var playerHolder: PlayerHolder? = null
    /**
     * One parameter object reset in place for every creation, so its contents only matter inside
     * createPlayer's lock.
     */
    private val factoryParam = PlayerFactoryParam()

    /**
     * Set as the event listener on every created player and fans events out to registered
     * PlayerListener2s. This instance is one of them once initWithConfig has run. It also holds
     * the error callback that flags the holder.
     */
    private val eventHub: ListenerDispatcher = ListenerDispatcher(this)
    /**
     * Set as the media-info listener on every created player; getMediaInfo also returns it to
     * callers.
     */
    private val listenerHub: ListenerHub = ListenerHub()
    /**
     * Added to each new player in bindPlayerListeners and to the live player when setStatsListener
     * changes it.
     */
    private var renderListener: StatsListener? = null
    private var playTracer: IPlayTracer? = null
    /**
     * Set to true by onAudioFocusLoss when it pauses the player.
     */
    private var pausedByFocusLoss = false
    /**
     * The view bound to this handle. While attached, its player property points back at this
     * SimPlayer.
     */
    private var playerView: PlayerView3? = null
    /**
     * Business id of the last prepare or play. The per-business setters touch the live player only
     * when their id equals this value.
     */
    private var businessId: String? = null
    /**
     * Offset passed to the last prepare or play; getStartPosition returns it.
     */
    private var startPosition: Long = 0

    /**
     * bindLifecycleOwner adds this observer to the lifecycle of the view's owner. Only onDestroy
     * does any work, and it hands off to onOwnerDestroy.
     */
    private val lifecycleObserver: DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
                onOwnerDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onResume(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {}

            override fun onStop(owner: LifecycleOwner) {}
        }

    @Volatile
    private var initialized = false

    /**
     * Binds this instance through ContextBinder and wires the monitor and event callbacks. This
     * has to happen before any play call, because player errors are flagged through the callback
     * set here.
     */
    init {
        if (!initialized) {
            initialized = true
            ContextBinder(context).register(this)
            initWithConfig(configMap)
        } else {
            PlayerLog.warn(
                true,
                "PlayerCore",
                TAG,
                "player has inited, duplicate call init method"
            )
        }
    }

    /**
     * Returns the held holder untouched if one exists. Otherwise it builds a player with
     * PlayerHolder.create, hooks up its listeners, stores the holder and logs how long creation
     * took. A caller that wants a new player must first set playerHolder to null, as
     * getOrCreatePlayer does.
     */
    private fun createPlayer(
        businessId: String?,
        @Const.PlayerType playerType: Int
    ): PlayerHolder {
        val oldHolder = playerHolder
        if (oldHolder != null) {
            PlayerLog.debug(
                "PlayerCore",
                TAG,
                "createPlayer already exists player:%s",
                SafeStrings.objectId(
                    oldHolder
                )
            )
            return oldHolder
        }
        val startTime = System.currentTimeMillis()
        var holder: PlayerHolder
        // The lock is on the PlayerHolder class object, so creation is serialized across every
        // SimPlayer instance, not just this one. The existence check above runs outside the lock.
        synchronized(PlayerHolder::class.java) {
            val playerParam = factoryParam.reset(businessId, playerType, configMap)
            val player = PlayerHolder.create(playerFactory, playerParam)
            // Listeners are bound before the holder is stored in playerHolder, so no reader can
            // see the new holder without its listeners in place.
            bindPlayerListeners(player.player)
            holder = player
            PlayerLog.debug(
                "PlayerCore",
                TAG,
                "createPlayer create new player, holder:%s",
                SafeStrings.objectId(
                    holder
                )
            )
            playerHolder = holder
        }

        val stopTime = System.currentTimeMillis()
        PlayerLog.debug(
            "PlayerCore",
            TAG,
            "createPlayer cost %dms",
            stopTime - startTime
        )
        return holder
    }

    /**
     * An empty businessId falls back to the current business. If no config exists a new one is
     * stored under that name, and configMap is created first when it does not exist yet.
     */
    private fun getOrCreateConfig(businessId: String?): PlayerConfig {
        val name = if (TextUtils.isEmpty(businessId)) getBusinessId() else businessId
        // A null lookup result creates a new PlayerConfig and stores it under the resolved name.
        // Later setters then find that entry for the same business.
        val config: PlayerConfig? =
            ConfigUtils.getValue(configMap, name, PlayerConfig::class.java, null)
        if (config != null) {
            return config
        }
        val newConfig = PlayerConfig()
        (configMap ?: PlayerConfig().also { configMap = it }).put(name.orEmpty(), newConfig)
        return newConfig
    }

    /**
     * Reads the lifecycle of the view's owner. A missing owner or lifecycle is logged and returned
     * as null, and callers treat null as nothing to observe.
     */
    private fun findLifecycle(view: PlayerView3): Lifecycle? {
        val lifecycle = view.lifecycleOwner?.lifecycle
        if (lifecycle == null) {
            Logger2.warn(TAG, "playerview lifecycle is null")
        }
        return lifecycle
    }

    /**
     * Listeners hear about the loss first. The player is paused only if a holder exists, the
     * current business's config asks for a pause on focus loss, and the holder is active.
     */
    private fun onAudioFocusLoss() {
        PlayerLog.info(
            true,
            "PlayerCore",
            TAG,
            "onLossAudioFocus"
        )
        eventHub.onLossAudioFocus()

        val holder = playerHolder
        if (holder != null
            && PlayerTypeResolver.Resolver.shouldPauseOnFocusLoss(
                configMap,
                getBusinessId()
            )
            && holder.isActive
        ) {
            val player = holder.player
            player?.pause()
            pausedByFocusLoss = true
        }
    }

    /**
     * A null config keeps the existing configMap. Every error reported through eventHub flags the
     * current holder, so the next getOrCreatePlayer releases it and creates a new player.
     */
    private fun initWithConfig(config: PlayerConfig?) {
        if (config != null) {
            configMap = config
        }
        setPlayerMonitor(CachePlayerMonitor(cacheFactory, configMap, playPolicy))
        eventHub.errorListener = object : ListenerDispatcher.ErrorCallback {
            override fun onError(what: Int, msg: String?, extra: Any?) {
                markPlayerError()
            }
        }
        // Registering this instance is what delivers player events to the PlayerListener2
        // overrides further down.
        eventHub.registerListener(this)
    }

    /**
     * A null or local playable is never intercepted. Only a remote one can be refused, through
     * playPolicy.canPlay.
     */
    private fun isIntercepted(
        businessId: String?,
        playable: Playable?
    ): Boolean {
        return playable != null && !playable.isLocal()
                && !playPolicy.canPlay(this, businessId, playable, playerView)
    }

    private fun getOrCreatePlayer(bizId: String?, playable: Playable?): PlayerHolder {
        // isTypeMatch accepts any held player when the business type resolves to 0. For example, a
        // held player of type 2 is reused for a business of type 0 but replaced for a business of
        // type 3.
        val bizPlayerType = PlayerTypeResolver.Resolver.getPlayerType(configMap, bizId)

        // A held player is reused only when its type matches the business type and it has not been
        // marked as errored. A mismatched or errored player is released before being dropped;
        // either way a new one is created below.
        val oldHolder = playerHolder
        if (oldHolder != null) {
            if (!isTypeMatch(bizPlayerType, oldHolder)) {
                PlayerLog.debug(
                    "PlayerCore",
                    TAG,
                    "makePlayerIfNeeded old player type doesn't match, type: %d, holder:%s, videoId:%s, bizType: %d",
                    oldHolder.playerType,
                    SafeStrings.objectId(oldHolder),
                    SafeStrings.playableId(playable),
                    bizPlayerType
                )
                playerView?.player = null
                releasePlayer(oldHolder)
                // Clearing the field is what makes createPlayer build a new player; otherwise it
                // would hand back the released holder.
                playerHolder = null
            } else {
                if (isHolderReusable(oldHolder)) {
                    PlayerLog.debug(
                        "PlayerCore",
                        TAG,
                        "makePlayerIfNeeded reuse old player, bizType: %d, " + "oldType: %d, holder:%s, videoId:%s",
                        bizPlayerType,
                        oldHolder.playerType,
                        SafeStrings.objectId(oldHolder),
                        SafeStrings.playableId(playable)
                    )
                    return oldHolder
                }
                PlayerLog.debug(
                    "PlayerCore",
                    TAG,
                    "makePlayerIfNeeded old player is error, playerType: %d, holder:%s, videoId:%s",
                    oldHolder.playerType,
                    SafeStrings.objectId(oldHolder),
                    SafeStrings.playableId(playable)
                )
                releasePlayer(oldHolder)
                playerHolder = null
            }
        }

        // Only reached when no holder is held, or the held one was just released for a type
        // mismatch or an error.
        val holder = createPlayer(bizId, bizPlayerType)
        PlayerLog.debug(
            "PlayerCore",
            TAG,
            "makePlayerIfNeeded use new player, bizId: %s, bizPlayerType: %d, holder:%s, videoId:%s",
            bizId,
            bizPlayerType,
            SafeStrings.objectId(holder),
            SafeStrings.playableId(playable)
        )
        return holder
    }

    /**
     * Stops observing the destroyed owner, then unbinds the view if the view has no lifecycle or
     * its lifecycle is DESTROYED. A view whose owner's lifecycle is in any other state keeps its
     * binding to this handle.
     */
    private fun onOwnerDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(lifecycleObserver)
        val playerView = getPlayerView()
        if (playerView != null) {
            val lifecycle = findLifecycle(playerView)
            if (lifecycle == null) {
                releasePlayerView()
                return
            }
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                releasePlayerView()
            }
        } else {
            releasePlayerView()
        }
    }

    /**
     * Acts only when the view's context is a ComponentActivity that is finishing. It pauses
     * playback, then runs the action set through setPauseAction. A context of any other type gives
     * no activity, so nothing happens.
     */
    private fun onOwnerPause(owner: LifecycleOwner) {
        val playerView = getPlayerView()
        if (playerView != null) {
            val context = playerView.playerView.context
            val activity: Activity? = if (context is ComponentActivity) context else null
            if (playerView.playerView != null &&
                (activity != null && activity.isFinishing)
            ) {
                Logger2.info(
                    "SimPlayer", "onPause mPlayerView:"
                            + SafeStrings.objectId(getPlayerView()) + " owner:"
                            + SafeStrings.objectId(owner) + " activity:"
                            + SafeStrings.objectId(activity)
                )
                pause()
                pendingAction?.invoke()
            }
        }
    }

    /**
     * Shared play path for startPlay, playWithView and resume. With play false it always opens the
     * resolved resource. With play true it resumes the current player instead, unless that
     * player's raw state is 0, in which case it still opens. canLoadSource decides whether
     * audio-focus handling is registered and is also passed to the policy when the resource is
     * resolved.
     */
    private fun playInternal(
        businessId: String?, playable: Playable?, offset: Long, canLoadSource: Boolean = true,
        play: Boolean = false
    ) {
        // Recorded before the interception check, so even a refused call updates what
        // getStartPosition returns.
        startPosition = offset
        PlayerLog.debug(
            "PlayerCore", TAG,
            "playInternal buId:%s, videoId:%s, offset:%d, play:%b",
            businessId,
            SafeStrings.playableId(playable),
            offset,
            canLoadSource
        )

        // the play policy may intercept playback
        if (isIntercepted(businessId, playable)) {
            PlayerLog.info(
                true, "PlayerCore", TAG,
                "playInternal has been intercepted, videoId:%s", SafeStrings.playableId(
                    playable
                )
            )
            return
        }

        if (canLoadSource) {
            registerAudioOutputListener()
        }
        // Binding uses whatever view the caller set beforehand; playWithView assigns playerView
        // before calling here.
        bindLifecycleOwner()
        val holder = getOrCreatePlayer(businessId, playable)
        holder.playable = playable

        // holder.surface holds the policy's media resource, not a render surface. Its resourceUrl
        // becomes the play URL that playWithView compares against.
        holder.surface = playPolicy.getBizMediaResource(playable, businessId, offset, canLoadSource)
        val detailMediaSource = holder.surface
        holder.playUrl = detailMediaSource?.resourceUrl
        if (playable != null && !playable.isLocal()) {
            // For remote items the resource is marked not cacheable and the monitor is told about
            // the play.
            AppVersionStore.setCacheable(holder.surface, false)
            getPlayerMonitor()?.onPlay(playable)
        }

        // The surface type reaches the view only when a view and a business id both exist and the
        // config gives a non-negative type. A negative value leaves the view's current type in
        // place.
        if (playerView != null && businessId != null) {
            val surfaceType: Int = PlayerTypeResolver.Resolver.getSurfaceType(configMap, businessId)
            if (surfaceType >= 0) {
                playerView?.setSurfaceType(surfaceType)
            }
        }

        // Must be set before applyConfig below and before later per-business setters, which all
        // compare against or look up this id.
        this.businessId = businessId
        checkAttachPlayer()
        if (playable is PlaySessionProvider) {
            playTracer?.tracePlay(playable.getPlaySession())
        }
        // Example: playWithView called again with the same item and URL passes play true. At raw
        // state 3 the player just resumes and the config is re-applied; at raw state 0 the call
        // falls through to open.
        if (play) {
            val player = holder.player
            // an idle player still has to load its source
            if (!(player != null && player.getPlaybackState() == 0)) {
                holder.player?.play()
                applyConfig(holder.player, businessId)
                return
            }
        }
        // open receives the business config looked up from configMap. applyConfig then sets repeat
        // mode, speed and volume from the same entry.
        holder.player?.open(
            holder.surface,
            ConfigUtils.getValue(configMap, businessId, PlayerConfig::class.java, null)
        )
        applyConfig(holder.player, businessId)
    }

    /**
     * Releases and forgets the held player, so the next prepare or play creates a new one.
     */
    private fun releasePlayerHolder() {
        val oldHolder = playerHolder
        if (oldHolder != null) {
            releasePlayer(oldHolder)
            playerHolder = null
        }
    }

    /**
     * The released flag makes repeat calls harmless: a null or already released holder is only
     * logged. Otherwise the view is detached, the player released and the holder flagged.
     * playerHolder is left for the caller to clear.
     */
    private fun releasePlayer(playerHolder: PlayerHolder?) {
        if (playerHolder == null || playerHolder.released) {
            PlayerLog.debug(
                "PlayerCore",
                TAG, "releasePlayer: holder = "
                        + (playerHolder?.hashCode() ?: 0)
                        + ", holder.isReleased = true, return"
            )
            return
        }
        playerView?.player = null
        val releaseStartTime = System.currentTimeMillis()
        playerHolder.player?.release()
        val releaseStopTime = System.currentTimeMillis()
        PlayerLog.debug(
            "PlayerCore",
            TAG,
            "releasePlayer cost %dms, holder:%s",
            releaseStopTime - releaseStartTime,
            SafeStrings.objectId(playerHolder)
        )
        playerHolder.released = true
    }

    /**
     * Requests focus and replaces the output-change listener on every call. onFocusCheck pauses
     * when the current business's config asks for it and the player is not muted. A missing holder
     * counts as not muted, so pause is still called.
     */
    private fun registerAudioOutputListener() {
        audioPlayManager.requestAudioFocus()
        audioPlayManager.setOnAudioOutputChangeListener(object :
            AudioPlayManager.AudioOutputChangeListener {
            override fun onFocusGained() {
            }

            override fun onFocusCheck() {
                if (PlayerTypeResolver.Resolver.shouldPauseOnOutputChange(configMap,
                        businessId
                    )
                ) {
                    val isMuted =
                        playerHolder != null && playerHolder?.player?.isMuted() == true
                    if (!isMuted) {
                        pause()
                    }
                }
            }

            override fun onFocusLost() {
                onAudioFocusLoss()
            }
        })
    }

    /**
     * The observer is removed before it is added, so repeated prepare or play calls leave it
     * registered only once on the same lifecycle. A missing view or lifecycle is logged as an
     * error and binding is skipped.
     */
    private fun bindLifecycleOwner() {
        var bound = false
        val playerView = getPlayerView()
        if (playerView != null) {
            val lifecycle = findLifecycle(playerView)
            if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver)
            }
            Logger2.info(
                "SimPlayer", "bindLifecycleOwner, playerView "
                        + SafeStrings.objectId(playerView) + " lifecycle:"
                        + SafeStrings.objectId(lifecycle) + " "
            )
            if (lifecycle != null) {
                lifecycle.addObserver(lifecycleObserver)
                bound = true
            }
        }
        if (!bound) {
            Logger2.error(TAG, "bindLifecycleOwner error for playerView is null")
        }
    }

    /**
     * Returns early only when the view already points at this handle and isAvailable is not false.
     * Otherwise this handle is assigned as the view's player; with no view the assignment does
     * nothing.
     */
    private fun checkAttachPlayer() {
        PlayerLog.debug(
            "PlayerCore", TAG,
            SafeStrings.objectId(this) + " checkAttachPlayer mPlayerView:"
                    + SafeStrings.objectId(playerView)
                    + " mPlayerView.player:" + SafeStrings.objectId(
                playerView?.player
            )
        )
        if (playerView?.player === this && playerView?.isAvailable != false) {
            return
        }
        PlayerLog.info(
            true, "PlayerCore", TAG,
            "play player attach new player view:%s, videoId:%s",
            SafeStrings.objectId(
                playerView
            ), SafeStrings.playableId(playerHolder!!.playable)
        )
        playerView?.player = this
    }

    /**
     * Runs before the playerView field is replaced. With no current view, or when the incoming
     * view equals it, nothing happens. Otherwise the old view is unhooked only if it still points
     * at this handle, so a view already taken by another handle is left alone.
     */
    private fun checkDetachPlayer(view: PlayerView3?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            SafeStrings.objectId(this) + " checkDetachPlayer view:"
                    + SafeStrings.objectId(view) + " mPlayerView:"
                    + SafeStrings.objectId(playerView) + " mPlayerView.player:"
                    + SafeStrings.objectId(playerView?.player)
        )
        if (playerView == null || playerView == view) {
            return
        }
        if (playerView?.player === this) {
            playerView?.player = null
            PlayerLog.debug(
                "PlayerCore", TAG,
                "play player detach old player view:%s",
                SafeStrings.objectId(
                    playerView
                )
            )
        }
    }

    /**
     * Each setting is read with a default and applied only when it differs from the player's value
     * and is not a skip value: repeat mode -1, speed 0 or volume -1. Without a config the defaults
     * 0, 1.0 and 1.0 still apply. For example, a player at speed 2.0 with no business config is
     * set back to 1.0.
     */
    private fun configPlayer(player: Player?, businessConfig: PlayerConfig?) {
        if (player == null) {
            return
        }
        val repeatMode = if (businessConfig != null)
            ConfigUtils.getValue(
                businessConfig, PlayerConfigKeys.repeatModeKey,
                Int::class.java, 0
            )
        else
            0
        if (repeatMode != -1 && repeatMode != player.getRepeatMode()) {
            PlayerLog.debug(
                "PlayerCore", TAG,
                "configPlayer repeatMode oldValue:%d, newValue:%d",
                player.getRepeatMode(), repeatMode
            )
            player.setRepeatMode(repeatMode)
        }
        val playSpeed = if (businessConfig != null)
            ConfigUtils.getValue(
                businessConfig, PlayerConfigKeys.speedKey,
                Float::class.java, 1.0f
            )
        else
            1.0f
        if (playSpeed != 0.0f && playSpeed != player.getPlaybackSpeed()) {
            PlayerLog.debug(
                "PlayerCore", TAG,
                "configPlayer speed oldValue:%f, newValue:%f",
                player.getPlaybackSpeed(), playSpeed
            )
            player.setPlaybackSpeed(playSpeed)
        }
        val volume = if (businessConfig != null)
            ConfigUtils.getValue(
                businessConfig, PlayerConfigKeys.volumeKey,
                Float::class.java, 1.0f
            )
        else
            1.0f
        if (volume != -1f && volume != player.getVolume()) {
            PlayerLog.debug(
                "PlayerCore", TAG,
                "configPlayer volume oldValue:%f, newValue:%f",
                player.getVolume(), volume
            )
            player.setVolume(volume)
        }
    }

    /**
     * A null or empty business id yields no config, so configPlayer falls back to its defaults.
     */
    private fun applyConfig(player: Player?, businessId: String?) {
        var businessConfig: PlayerConfig? = null
        if (!TextUtils.isEmpty(businessId)) {
            businessConfig = ConfigUtils.getValue(configMap, businessId,
                PlayerConfig::class.java, null)
        }
        PlayerLog.debug(
            "PlayerCore", TAG,
            "configPlayer player:%s, businessId:%s, config:%s",
            SafeStrings.objectId(player),
            businessId,
            SafeStrings.objectId(businessConfig)
        )
        configPlayer(player, businessConfig)
    }

    /**
     * Called once per new player from createPlayer. renderListener may still be null at that point
     * and is passed on as it is.
     */
    private fun bindPlayerListeners(player: Player?) {
        if (player != null) {
            player.setEventListener(eventHub)
            player.setMediaInfoListener(listenerHub)
            player.addListener(renderListener)
        }
    }

    /**
     * The resolution is always stored in the business's config, so it travels in the config handed
     * to the next open or prepare. The live player is changed immediately only when the id matches
     * the current business.
     */
    override fun setResolutionBeforeStart(businessId: String?, resolution: Int) {
        // A null or empty id never counts as matching, even though getOrCreateConfig stores the
        // value under the current business.
        val isBizIdMatched = !TextUtils.isEmpty(businessId) && businessId == getBusinessId()
        PlayerLog.debug(
            "PlayerCore", TAG,
            "setResolutionBeforeStart holder:%s, busId:%s," + " videoId:%s, resolution:%d",
            SafeStrings.objectId(playerHolder),
            businessId,
            SafeStrings.playableId(
                getPlayable()
            ),
            resolution
        )
        val config: PlayerConfig = getOrCreateConfig(businessId)
        config.put(PlayerConfigKeys.resolutionKey, resolution)
        if (playerHolder != null && isBizIdMatched) {
            playerHolder?.player?.setResolutionBeforeStart(resolution)
        }
    }

    /**
     * The policy is forwarded to the monitor as well, because the monitor was built with the
     * previous policy.
     */
    override fun setPlayPolicy(monitorSupport: PlayPolicy) {
        playPolicy = monitorSupport
        getPlayerMonitor()?.setPlayPolicy(monitorSupport)
    }

    /**
     * Follows playInternal's steps with three differences: no interception check, no audio-focus
     * request, and no config applied afterwards. It resolves the resource with canLoadSource false
     * and calls prepareWithConfig instead of open.
     */
    override fun prepare(businessId: String, playable: Playable, startOffset: Long, view: PlayerView3?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "prepare player call playable = "
                    + playable.getPlayResTitle() + " playerState = " + getPlayerState(),
            SafeStrings.objectId(
                playerView
            )
        )
        if (playable is PlaySessionProvider) {
            playTracer?.tracePrepare(playable.getPlaySession())
        }
        // Must run before playerView is overwritten, because it compares the incoming view against
        // the old field.
        checkDetachPlayer(view)
        playerView = view
        this.startPosition = startOffset
        bindLifecycleOwner()
        val holder = getOrCreatePlayer(businessId, playable)
        holder.playable = playable
        holder.surface = playPolicy.getBizMediaResource(playable, businessId, startOffset, false)
        val detailMediaSource = holder.surface
        holder.playUrl = detailMediaSource?.resourceUrl
        if (playerView != null) {
            val surfaceType: Int = PlayerTypeResolver.Resolver.getSurfaceType(configMap, businessId)
            if (surfaceType >= 0) {
                playerView?.setSurfaceType(surfaceType)
            }
        }
        this.businessId = businessId
        checkAttachPlayer()
        holder.player?.prepareWithConfig(
            holder.surface,
            ConfigUtils.getValue(configMap, businessId, PlayerConfig::class.java, null)
        )
    }

    override fun setBusinessRepeatMode(businessId: String?, repeatMode: Int) {
        val isBizIdMatched = !TextUtils.isEmpty(businessId) && businessId == getBusinessId()
        PlayerLog.info(
            true, "PlayerCore", TAG,
            "setRepeatMode holder:%s, busId:%s, videoId:%s, mode:%d",
            SafeStrings.objectId(
                playerHolder
            ), businessId, SafeStrings.playableId(getPlayable()), repeatMode
        )
        val config: PlayerConfig = getOrCreateConfig(businessId)
        config.put(PlayerConfigKeys.repeatModeKey, repeatMode)
        if (playerHolder != null && isBizIdMatched) {
            playerHolder?.player?.setRepeatMode(repeatMode)
        }
    }

    /**
     * Unhooks the view in both directions. The player itself keeps running and stays held.
     */
    override fun releasePlayerView() {
        val playerView = this.playerView
        if (playerView != null) {
            PlayerLog.info(
                true, "PlayerCore", TAG,
                "releasePlayerView view:%s", SafeStrings.objectId(playerView)
            )
            playerView.player = null
            this.playerView = null
        }
    }

    /**
     * Reads only the stored config, not the live player. A missing or non-Float entry gives 1.0.
     * For an unknown business, calling this creates an empty config entry as a side effect.
     */
    override fun getBusinessPlaySpeed(businessId: String?): Float {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "getPlaySpeed holder:%s, busId:%s, videoId:%s, mBusId:%s",
            SafeStrings.objectId(
                playerHolder
            ), businessId, SafeStrings.playableId(getPlayable()), getBusinessId()
        )

        val config: PlayerConfig = getOrCreateConfig(businessId)
        val value = config[PlayerConfigKeys.speedKey]
        return if (value is Float) {
            value
        } else 1.0f
    }

    override fun onRenderStart() {
        super<PlayerListener2>.onRenderStart()
        PlayerLog.debug(
            "PlayerCore", TAG, "onRenderStart:" + getPlayable()?.getPlayUrl(),
            SafeStrings.objectId(
                playerView
            )
        )
    }

    /**
     * An empty id is rejected and logged. Otherwise the given entries are merged into the
     * business's config, which is created if needed, and merge receives createNewMap inverted.
     */
    override fun addConfig(businessId: String?, config: PlayerConfig?, createNewMap: Boolean) {
        if (TextUtils.isEmpty(businessId)) {
            PlayerLog.error(
                "PlayerCore", TAG,
                "addConfig bizId illegal. config: %s",
                SafeStrings.configString(config)
            )
            return
        }
        if (configMap == null) {
            configMap = PlayerConfig()
        }
        ConfigUtils.merge(
            getOrCreateConfig(businessId), config,
            !createNewMap
        )
    }

    /**
     * Picks an action from the player's raw state. States 3, 1 and 8 play; 7 rewinds to 0 and
     * plays; 5 only rewinds; 11 runs playInternal again. Any other state is ignored. Example: at
     * raw state 11 and position 42000 the current playable is reopened from 42000 with
     * canLoadSource true.
     */
    override fun resume() {
        if (playerHolder != null) {
            val player = playerHolder!!.player
            if (player != null) {
                when (player.getPlaybackState()) {
                    3, 1 -> player.play()
                    5 -> player.seekTo(0L)
                    11 -> playInternal(getBusinessId(), getPlayable(), getCurrentPosition(), true)
                    7 -> {
                        player.seekTo(0L)
                        player.play()
                    }

                    8 -> player.play()
                    else -> Unit
                }
            }
        }
    }

    /**
     * The resolution is stored for the business either way. A live switch happens only for the
     * current business.
     */
    override fun switchResolution(businessId: String?, resolution: Int) {
        val isBizIdMatched = !TextUtils.isEmpty(businessId) && businessId == getBusinessId()
        PlayerLog.debug(
            "PlayerCore", TAG,
            "switchResolution holder:%s, busId:%s, videoId:%s, resolution:%d",
            SafeStrings.objectId(
                playerHolder
            ),
            businessId,
            SafeStrings.playableId(
                getPlayable()
            ),
            resolution
        )
        val config: PlayerConfig = getOrCreateConfig(businessId)
        config.put(PlayerConfigKeys.resolutionKey, resolution)
        if (playerHolder != null && isBizIdMatched) {
            playerHolder?.player?.switchResolution(resolution)
        }
    }

    /**
     * Passes the flag straight to the player; without a holder this does nothing.
     */
    override fun pausePlayer(isReleased: Boolean) {
        PlayerLog.info(
            true, "PlayerCore", TAG, "pause holder:%s, videoId:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.playableId(getPlayable())
        )
        val player = playerHolder?.player
        player?.pause(isReleased)
    }

    override fun clearVideoSurface() {
        PlayerLog.debug(
            "PlayerCore", TAG, "clearVideoSurface holder:%s",
            SafeStrings.objectId(
                playerHolder
            )
        )
        playerHolder?.player?.clearVideoSurface()
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "clearVideoSurfaceView holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(surfaceView)
        )
        playerHolder
            ?.player?.clearVideoSurfaceView(surfaceView)
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "clearVideoTextureView holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(textureView)
        )
        playerHolder
            ?.player?.clearVideoTextureView(textureView)
    }

    /**
     * Passing the same listener again returns early. A new listener is kept for players created
     * later and also added to the live player.
     */
    override fun setStatsListener(listener: StatsListener?) {
        if (renderListener === listener) {
            return
        }
        this.renderListener = listener
        val player = playerHolder?.player ?: return
        player.addListener(listener)
    }

    /**
     * Besides storing and setting the volume, this registers focus handling again when the
     * reported state is 3 and the volume truncates to 1. For example, 1.0 or 1.7 qualify and 0.9
     * does not.
     */
    override fun setBusinessVolume(businessId: String?, volume: Float) {
        val isBizIdMatched = !TextUtils.isEmpty(businessId) && businessId == getBusinessId()
        val config: PlayerConfig = getOrCreateConfig(businessId)
        config.put(PlayerConfigKeys.volumeKey, volume)
        if (playerHolder != null && isBizIdMatched) {
            playerHolder?.player?.setVolume(volume)
            if (getPlayerState() == 3) {
                if (volume.toInt() == 1) {
                    registerAudioOutputListener()
                }
            }
        }
    }

    /**
     * Without a holder or a player the result is 5, the same as an unmapped raw state. For
     * example, raw 6 and 7 both report 4, while raw 3 reports 2.
     */
    override fun getPlayerState(): Int {
        val holder = playerHolder
        if (holder != null) {
            val player = holder.player
            if (player != null) {
                // maps the raw state of the player to the state reported by this class
                val playerState = player.getPlaybackState()
                return when (playerState) {
                    2, 4, 5 -> 3
                    3 -> 2
                    6, 7 -> 4
                    8 -> 6
                    11 -> 7
                    else -> 5
                }
            }
        }
        return 5
    }

    /**
     * Returns -1 without a player, the same value configPlayer treats as not to be applied.
     */
    override fun getRepeatMode(): Int {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "getRepeatMode holder:%s, videoId:%s", SafeStrings.objectId(
                playerHolder
            ),
            SafeStrings.playableId(getPlayable())
        )
        val player = playerHolder?.player
        if (player != null) {
            return player.getRepeatMode()
        }
        return -1
    }

    /**
     * Setting the same view again is ignored. Otherwise the old view is unbound first, and a null
     * view leaves this handle without one. The new view is pointed at this handle only if a holder
     * exists; a view set before any prepare is attached later by checkAttachPlayer.
     */
    override fun setPlayerView(view: PlayerView3?) {
        if (view === playerView) {
            PlayerLog.info(
                true, "PlayerCore", TAG,
                "setPlayerView equals, videoId:%s, view:%s",
                SafeStrings.playableId(
                    getPlayable()
                ), SafeStrings.objectId(view)
            )
            return
        }
        releasePlayerView()
        if (view == null) {
            PlayerLog.debug(
                "PlayerCore", TAG,
                "setPlayerView " + " view == null, videoId:%s",
                SafeStrings.playableId(
                    getPlayable()
                )
            )
            return
        }
        playerView = view
        PlayerLog.info(
            true, "PlayerCore", TAG,
            "setPlayerView " + " holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(view)
        )
        if (playerHolder != null) {
            playerView?.player = this
        }
    }

    /**
     * Reads the live player rather than the stored business config, defaulting to 1.0 without a
     * player.
     */
    override fun getPlaySpeed(): Float {
        val player = playerHolder?.player
        val speed = player?.getPlaybackSpeed() ?: 1f
        PlayerLog.debug(
            "PlayerCore", TAG,
            "getPlaySpeed businessId:%s, holder:%s, speed:%f",
            getBusinessId(), SafeStrings.objectId(
                playerHolder
            ), speed
        )
        return speed
    }

    /**
     * Kept in sync with eventHub so traced events and the play/prepare traces here go to the same
     * tracer.
     */
    override fun setPlayTracer(tracer: IPlayTracer?) {
        if (playTracer === tracer) {
            return
        }
        playTracer = tracer
        eventHub.playTracer = tracer
    }

    /**
     * play is true only when the new playable isSame as the held one and its URL equals the held
     * play URL. So calling again with the same item resumes it, while any other item or URL is
     * opened from startOffset.
     */
    override fun playWithView(businessId: String, playable: Playable, startOffset: Long, view: PlayerView3?) {
        checkDetachPlayer(view)
        playerView = view

        val sameSource = (playable.getPlayUrl() == getPlayUrl())
        playInternal(
            businessId, playable, startOffset,
            play = playable.isSame(getPlayable()) && sameSource
        )
    }

    override fun onNetworkChanged(
        isAutoPlay: Boolean, networkType: Int, playerType: Int, canLocal: Boolean
    ) {
        val holder = playerHolder
        // Network changes are ignored unless a holder exists and is active; otherwise the policy
        // decides how to react.
        if (holder == null || !holder.isActive) return
        playPolicy.onNetworkChanged(this, getBusinessId(), isAutoPlay, networkType, playerType)
    }

    override fun onPause() {
        super<PlayerListener2>.onPause()
        PlayerLog.debug(
            "PlayerCore", TAG,
            "onPause:" + getPlayable()?.getPlayUrl(),
            SafeStrings.objectId(
                playerView
            )
        )
    }

    override fun onPlay() {
        super<PlayerListener2>.onPlay()
        PlayerLog.debug(
            "PlayerCore", TAG,
            "onPlay:" + getPlayable()?.getPlayUrl(),
            SafeStrings.objectId(
                playerView
            )
        )
    }

    /**
     * Focus is cleared before the pause, and the view is told afterwards so it can update.
     */
    override fun onPlayerFocusLost() {
        audioPlayManager.clearAudioFocus()
        pause()
        getPlayerView()?.onPlayerFocusLost()
    }

    /**
     * Only resumes an existing player and never creates one. It uses the same interception check
     * as playInternal, applied to the holder's playable. It then registers focus handling and
     * makes sure the view is attached before playing.
     */
    override fun play() {
        PlayerLog.info(
            true, "PlayerCore", TAG,
            "play videoId:%s", SafeStrings.playableId(getPlayable())
        )
        if (playerHolder == null) {
            PlayerLog.warn(
                true, "PlayerCore", TAG,
                "play ignore due to null player holder, videoId:%s",
                SafeStrings.playableId(
                    getPlayable()
                )
            )
            return
        }

        // the play policy may intercept playback
        if (isIntercepted(getBusinessId(), playerHolder?.playable)) {
            PlayerLog.info(
                true, "PlayerCore", TAG,
                "play ignore due to interceptor, videoId:%s",
                SafeStrings.playableId(
                    getPlayable()
                )
            )
            return
        }
        registerAudioOutputListener()
        checkAttachPlayer()
        playerHolder?.player?.play()

        if (getPlayable() is PlaySessionProvider) {
            if (playTracer != null) {
                playTracer!!.tracePlay(
                    (getPlayable() as PlaySessionProvider).getPlaySession()
                )
            }
        }
    }

    /**
     * Stops first, then releases and drops the holder. releasePlayer detaches the view before the
     * field is cleared. Last, this instance is unregistered from eventHub, so its listener
     * overrides stop receiving events.
     */
    override fun release() {
        PlayerLog.debug(
            "PlayerCore", TAG, "release holder:%s, videoId:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.playableId(getPlayable())
        )
        stop()
        val releaseStartTime = System.currentTimeMillis()
        if (playerHolder != null) {
            releasePlayerHolder()
            playerHolder = null
        }
        playerView = null
        val releaseStopTime = System.currentTimeMillis()
        PlayerLog.debug(
            "PlayerCore",
            TAG,
            "release cost %dms",
            releaseStopTime - releaseStartTime
        )
        removeEventCallback(this)
    }

    /**
     * Listeners hear about the seek start before the player seeks. Without a holder there is
     * neither a notification nor a seek.
     */
    override fun seekTo(pos: Long) {
        PlayerLog.debug(
            "PlayerCore", TAG, "seekTo holder:%s, videoId:%s, pos:%d",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.playableId(getPlayable()), pos
        )
        if (playerHolder == null) {
            PlayerLog.debug(
                "PlayerCore",
                TAG,
                "stop holder is null!"
            )
            return
        }
        eventHub.onSeekStart()
        playerHolder?.player?.seekTo(pos)
    }

    /**
     * This and the other surface setters and clearers only forward to the live player. Without a
     * player they do nothing, and the surface is not kept for a later player.
     */
    override fun setVideoSurface(surface: Surface?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "clearVideoTextureView holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(surface)
        )
        playerHolder?.player?.setVideoSurface(surface)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "setVideoSurfaceView holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(surfaceView)
        )
        playerHolder?.player?.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        PlayerLog.debug(
            "PlayerCore", TAG,
            "setVideoTextureView holder:%s, view:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.objectId(textureView)
        )
        playerHolder?.player?.setVideoTextureView(textureView)
    }

    /**
     * Stops the player but keeps the holder, so resume or play can reuse it.
     */
    override fun stop() {
        PlayerLog.info(
            true, "PlayerCore", TAG, "stop holder:%s, videoId:%s",
            SafeStrings.objectId(
                playerHolder
            ), SafeStrings.playableId(getPlayable())
        )
        if (playerHolder == null) {
            PlayerLog.debug(
                "PlayerCore",
                TAG,
                "stop holder is null!"
            )
            return
        }
        playerHolder?.player?.stop()
    }

    /**
     * The stored speed also feeds getBusinessPlaySpeed and the speed that configPlayer applies at
     * the next open.
     */
    override fun setBusinessPlaySpeed(businessId: String?, playSpeed: Float) {
        val isBizIdMatched = !TextUtils.isEmpty(businessId) && businessId == getBusinessId()
        PlayerLog.debug(
            "PlayerCore", TAG,
            "setPlaySpeed holder:%s, busId:%s, videoId:%s, speed:%.2f",
            SafeStrings.objectId(
                playerHolder
            ),
            businessId,
            SafeStrings.playableId(
                getPlayable()
            ),
            playSpeed
        )
        val config: PlayerConfig = getOrCreateConfig(businessId)
        config.put(PlayerConfigKeys.speedKey, playSpeed)
        if (playerHolder != null && isBizIdMatched) {
            playerHolder?.player?.setPlaybackSpeed(playSpeed)
        }
    }

    /**
     * Invoked from eventHub's error callback. The flag makes isHolderReusable false, so the next
     * prepare or play releases and replaces the player.
     */
    private fun markPlayerError() {
        playerHolder?.error = true
    }

    private fun isHolderReleased(holder: PlayerHolder): Boolean {
        return holder.released
    }

    /**
     * Type 0 accepts any holder; any other type needs an equal playerType.
     */
    private fun isTypeMatch(@Const.PlayerType type: Int, holder: PlayerHolder?) =
        type == 0 || holder != null && holder.playerType == type

    private fun isHolderReusable(holder: PlayerHolder?) = holder != null && !holder.error

    /**
     * These listener overrides only defer to PlayerListener2's defaults. They are called because
     * initWithConfig registered this instance with eventHub.
     */
    override fun onPrefetch(isPrefetch: Boolean) {
        super<PlayerListener2>.onPrefetch(isPrefetch)
    }

    override fun onLoadStart() {
        super<PlayerListener2>.onLoadStart()
    }

    override fun removeMediaInfoListener(listener: MediaInfo) {
        listenerHub.removeMediaInfoListener(listener)
    }

    override fun hasListeners(): Boolean {
        return eventHub.hasListeners()
    }

    override fun onInfo(what: Int, vararg args: Any?) {
        super<PlayerListener2>.onInfo(what, *args)
    }

    override fun getBusinessId(): String? {
        return businessId
    }

    /**
     * Always takes the open path because play stays false, so even the same item is reopened from
     * startOffset.
     */
    override fun startPlay(businessId: String, playable: Playable, startOffset: Long) {
        playInternal(businessId, playable, startOffset)
    }

    override fun setEnabled(on: Boolean) {

    }

    override fun reportProgress(videoUrl: String?, videoInfo: Playable?, currentPos: Long, totalDuration: Long) {
        super<PlayerHandle>.reportProgress(videoUrl, videoInfo, currentPos, totalDuration)
    }

    override fun onSeekCompleted(pos: Long) {
        super<PlayerListener2>.onSeekCompleted(pos)
    }

    override fun onReplay() {
        super<PlayerListener2>.onReplay()
    }

    override fun getPlayable(): Playable? {
        return playerHolder?.playable
    }

    override fun getBufferedPosition(): Long {
        return playerHolder?.player?.getBufferedPosition() ?: 0
    }

    override fun getDuration(): Long {
        return playerHolder?.player?.getDuration() ?: 0
    }

    override fun getCurrentPosition(): Long {
        return playerHolder?.player?.getCurrentPosition() ?: 0
    }

    /**
     * Returns -1 without a player, which configPlayer would also treat as not to be applied.
     */
    override fun getVolume(): Float {
        return playerHolder?.player?.getVolume() ?: -1f
    }

    fun setPlayerMonitor(monitor: MediaConfig?) {
        playerMonitor = monitor
    }

    override fun onBufferingEnd() {
        super<PlayerListener2>.onBufferingEnd()
    }

    override fun onProgress(pos: Long) {
        super<PlayerListener2>.onProgress(pos)
    }

    /**
     * Returns 1 when no holder exists.
     */
    override fun getPlayerType(): Int {
        return playerHolder?.playerType ?: 1
    }

    override fun getPlayerView(): PlayerView3? {
        return playerView
    }

    /**
     * Only one action is kept; a new call replaces the previous block.
     */
    override fun setPauseAction(block: () -> Unit) {
        pendingAction = block
    }

    override fun onPlayableChanged(playable: Playable) {
        super<PlayerHandle>.onPlayableChanged(playable)
    }

    override fun getPlayUrl(): String? {
        return playerHolder?.playUrl
    }

    override fun getTrackInfo(): TrackInfo2? {
        return playerHolder?.player?.getTrackInfo()
    }

    override fun onBufferingStart() {
        super<PlayerListener2>.onBufferingStart()
    }

    override fun getStartPosition(): Long {
        return startPosition
    }

    override fun refresh() {
        playerHolder?.player?.refresh()
    }

    override fun getVideoInfo(): VideoInfo? {
        return playerHolder?.player?.getVideoInfo()
    }

    override fun attachContainer(group: ViewGroup?) {
        playerHolder?.player?.attachToContainer(group)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float) {
        super<PlayerListener2>.onVideoSizeChanged(width, height, rotationDegrees, pixelRatio)
    }

    /**
     * Returns an empty array rather than null when no player exists.
     */
    override fun getTransformMatrix(): FloatArray {
        val floatArray = playerHolder?.player?.getTransformMatrix()
        return if (floatArray != null) {
            floatArray
        } else FloatArray(0)
    }

    override fun addEventCallback(listener: PlayerListener2) {
        eventHub.registerListener(listener)
    }

    override fun addMediaInfoListener(listener: MediaInfo) {
        listenerHub.addMediaInfoListener(listener)
    }

    override fun onSeekStart() {
        super<PlayerListener2>.onSeekStart()
    }

    override fun detachContainer(group: ViewGroup?) {
        playerHolder?.player?.detachFromContainer(group)
    }

    /**
     * Returns the player's track indices, or an empty list without a player.
     */
    override fun getValidSourceCodecs(): List<Int> {
        val validSourceCodec = playerHolder?.player?.getTrackIndices()
        return if (validSourceCodec != null) {
            validSourceCodec
        } else emptyList()
    }

    override fun onError(what: Int, msg: String?, extra: Any?) {
        super<PlayerListener2>.onError(what, msg, extra)
    }

    override fun onComplete() {
        super<PlayerListener2>.onComplete()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super<PlayerListener2>.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerFocusGain() {
        getPlayerView()?.onPlayerFocusGain()
    }

    override fun onPrepared() {
        super<PlayerListener2>.onPrepared()
    }

    override fun onStop() {
        super<PlayerListener2>.onStop()
    }

    override fun invalidate() {
        playerHolder?.player?.invalidate()
    }

    /**
     * Only reaches the live player; the listener is not kept for players created later.
     */
    override fun setAudioListener(listener: AudioConfig) {
        if (playerHolder != null) {
            playerHolder!!.player!!.setAudioListener(listener)
        }
    }

    override fun getBufferedPercentage(): Int {
        return playerHolder?.player?.getBufferPercent() ?: 0
    }

    override fun releaseRender(clearGpuResource: Boolean) {
        playerHolder?.player?.releaseRender(clearGpuResource)
    }

    override fun onAudioFocusLost() {
        super<PlayerListener2>.onAudioFocusLost()
    }

    override fun onCacheHit(playable: Playable?, cacheKey: String?) {
        super<PlayerListener2>.onCacheHit(playable, cacheKey)
    }

    override fun abandonAudioFocus() {
        audioPlayManager.abandonAudioFocus()
    }

    override fun getPlayerMonitor(): MediaConfig? {
        return playerMonitor
    }

    override fun onCacheMiss(playable: Playable?, key: String?) {
        super<PlayerListener2>.onCacheMiss(playable, key)
    }

    override fun removeEventCallback(listener: PlayerListener2) {
        eventHub.removeListener(listener)
    }

    /**
     * Replaces configMap as a whole, and null is ignored. Entries stored in the previous map by
     * the per-business setters do not carry over.
     */
    override fun setPlayerConfig(config: PlayerConfig?) {
        if (config != null) {
            configMap = config
        }
    }

    /**
     * Returns the same hub that each player reports media info to, so listeners added through it
     * receive those reports.
     */
    override fun getMediaInfo(): MediaInfo? {
        return listenerHub
    }

    /**
     * Goes only to the live player through a setter, so a later call replaces the earlier listener
     * on that player.
     */
    override fun addStateListener(listener: PlayerStateListener) {
        playerHolder?.player?.setOnStateChangeListener(listener)
    }

    companion object {
        private const val TAG = "SimPlayer"
    }
}
