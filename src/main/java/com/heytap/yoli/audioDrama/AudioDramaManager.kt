/*
 * Keeps one process-wide audio player that carries a short-drama episode on after the app goes to
 * the background. When the detail page pauses, onDramaDetailPause copies the drama and prepares
 * the audio player at the video's position. On app background, if the video was playing and the
 * feature is on, the audio starts; on foreground it stops and writes its position back to the
 * shared episode and the video player. Player events reach playListener and the stat watcher
 * through one ListenerDispatcher; they forward state to the audio provider only while in
 * background, upload history, and advance episodes on completion. init must run first, since the
 * player is created only there, and release tears it down.
 */
package com.heytap.yoli.audioDrama

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.heytap.browser.player.core.impl.ListenerDispatcher
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.heytap.yoli.shortDrama.utils.createDramaWidget
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.AudioDramaConfigManager
import com.dalreren.perftest.AudioInfo
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EpisodeConverter
import com.dalreren.perftest.MediaResource
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.PlaySpeedMapper
import com.dalreren.perftest.PlayerEventListener3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.TblPlayerImpl
import com.melvalor.drama.utils.audio.AudioFocusHelper
import com.melvalor.drama.utils.audio.IAudioDramaProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object AudioDramaManager {
    const val TAG = "AudioDramaManager"

    const val AUDIO_STATE_KEY = "audioState"
    const val PLAY_POSITION_KEY = "audioPlayPosition"

    /**
     * Passed to startService by onStartPlay; the other state codes in playListener are plain
     * integers passed the same way.
     */
    const val PLAY_START_STATE = 12345

    private const val TIME_TAG = "$TAG-Time"

    /**
     * Captured in onDramaDetailPause from the video player's playing state; gates background start
     * and resuming on focus gain, and is cleared on foreground and release.
     */
    var isPlayingWhenBackground = false
    /**
     * Read once when the object is first used; later changes in the store are seen only if this
     * field is assigned.
     */
    var isEnabled = AppSpStore.isAudioDramaOn()
    /**
     * True only between a background start and the next foreground; startService returns early
     * while false, so provider calls happen only in background.
     */
    var inBackground = false
    var backgroundStopped = false
    /**
     * Holds a deep copy of the drama info, so episode changes here leave the detail page's list
     * alone, but its episode is the detail page's own instance.
     */
    private var currentEntity: UnifiedShortDramaDetailEntity? = null
    /**
     * Last item opened or prepared; switchToEntity resumes instead of reopening when its
     * resourceId equals the entity id, so clearing it forces a reopen.
     */
    private var currentMediaItem: MediaResource? = null

    private var player: TblPlayerImpl? = null
    private var statWatcher: AudioDramaStatWatcher? = null
    /**
     * Lazy main-looper handler; startPlayback and prepare are posted through it so player open and
     * prepare run on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val audioFocusHelper = AudioFocusHelper()

    private val playerEventDispatcher = ListenerDispatcher()

    /**
     * Hash of the activity that was focused when background playback began; only this object can
     * set it.
     */
    var activityHash: Int? = null
        private set

    /**
     * 获取当前的EntityInfo
     * @return 音频数据
     */
    fun getCurrentDetailEntity(): UnifiedShortDramaDetailEntity? = currentEntity

    @JvmStatic
    fun isFeatureAvailable() = AudioDramaConfigManager.isListenShortDrama() && isEnabled

    val duration get() = player?.getDuration() ?: 0L
    /**
     * Uses the last PlaySpeedType posted on the "change_play_speed" bus; if none, maps the
     * configured default speed.
     */
    val playSpeed
        get() = (LiveDataBus.get().with("change_play_speed")
            .value as? PlaySpeedType)?.speed ?: PlaySpeedMapper.toPlaySpeedType(
            ShortDramaConfigManager.defaultPlaySpeed
        ).speed
    /**
     * Assumes episodeList is ordered by index. Missing values default to 1 on both sides, so with
     * no entity this is true and playNextEpisode does nothing; e.g. current 5, last 5 gives true.
     */
    val isLastEpisode get() = (currentEntity?.episode?.index ?: 1) >=
            (currentEntity?.shortDramaInfo?.episodeList?.lastOrNull()?.index ?: 1)
    /**
     * Mirror of isLastEpisode against the first list entry; with no entity, 1 <= 1 is true, so
     * playPreviousEpisode does nothing.
     */
    val isFirstEpisode get() = (currentEntity?.episode?.index ?: 1) <=
            (currentEntity?.shortDramaInfo?.episodeList?.firstOrNull()?.index ?: 1)
    /**
     * Compares the raw playbackState with 5; with no player it is false.
     */
    val isPlaying get() = player?.playbackState == 5

    /**
     * Null unless the app context is an ActivityTracker; every provider call below that needs an
     * activity is skipped or gets null then.
     */
    private val topActivity: Activity? get() =
        (ContextListenerHub.getInstance().appContext as? ActivityTracker)?.getCurrentActivity()

    /**
     * Background playback needs the feature on, the video playing at pause time, and the provider
     * reporting audio playing for the last focused activity.
     */
    fun needPlayWhenBackground(lastFocusedActivity: Activity): Boolean {
        val isDetailAct = ProviderRegistry.getProvider(IAudioDramaProvider::class.java).isAudioPlaying(lastFocusedActivity)
        ShortDramaLogger.logDebug(TAG) {
            "needPlayWhenBackground:isDetailAct=$isDetailAct  isPlayingWhenBackground=$isPlayingWhenBackground"
        }
        return isFeatureAvailable() && isPlayingWhenBackground && isDetailAct
    }

    // 全局的状态检测
    private val appStateCallback = object : AppLifecycleListener {
        // inBackground is set before postVoiceBookClose and startService, because startService
        // returns early otherwise; startService with no state opens the audio detail, then play
        // resumes or opens the prepared item.
        override fun onAppBackground(lastFocusedActivity: Activity) {
            super.onAppBackground(lastFocusedActivity)
            ShortDramaLogger.logDebug(TIME_TAG) { "onAppBackground:${System.currentTimeMillis()}" }
            if (needPlayWhenBackground(lastFocusedActivity)) {
                activityHash = lastFocusedActivity.hashCode()
                inBackground = true
                postVoiceBookClose()
                startService()
                play()
                audioFocusHelper.onAppBackground(lastFocusedActivity)
                backgroundStopped = true
            }
        }

        // Acts only after a background start. Clearing currentMediaItem makes the next play
        // reopen; stopAndSavePosition writes the audio position into the shared episode before
        // focus is released.
        override fun onAppForeground(lastFocusedActivity: Activity, isWarm: Boolean) {
            super.onAppForeground(lastFocusedActivity, isWarm)
            ShortDramaLogger.logDebug(TIME_TAG) { "onAppForeground" }
            if (inBackground) {
                inBackground = false
                currentMediaItem = null
                isPlayingWhenBackground = false
                ProviderRegistry.getProvider(IAudioDramaProvider::class.java).stopPlayback(lastFocusedActivity)
                stopAndSavePosition()
                audioFocusHelper.abandonFocus()
                audioFocusHelper.onAppForeground(lastFocusedActivity)
            }
        }
    }

    /**
     * Every event passes a state code to startService, which reaches the provider only in
     * background, so in foreground these events only log and upload history.
     */
    private var playListener = object : PlayerEventListener3 {
        override fun onStartPlay(url: String?) {
            ShortDramaLogger.logInfoMsg(TAG, "onStartPlay url = $url")
            ShortDramaLogger.logDebug(TIME_TAG) { "onStartPlay:${System.currentTimeMillis()}" }
            startService(PLAY_START_STATE)
        }

        override fun onPrepare(url: String?) {
            ShortDramaLogger.logInfoMsg(TAG, "onPrepare url = $url")
            ShortDramaLogger.logDebug(TIME_TAG) { "onPrepare:${System.currentTimeMillis()}" }
        }

        override fun onPlay() {
            ShortDramaLogger.logInfoMsg(TAG, "onPlay")
            ShortDramaLogger.logDebug(TIME_TAG) { "onPlay:${System.currentTimeMillis()}" }
            startService(3)
            audioFocusHelper.requestFocus()
        }

        override fun onStop() {
            super.onStop()
            ShortDramaLogger.logInfoMsg(TAG, "onPause")
            startService(1)
            uploadHistory()
        }

        override fun onPause() {
            ShortDramaLogger.logInfoMsg(TAG, "onPause")
            startService(2)
            uploadHistory()
        }

        // On the last episode it opens the audio player for the drama id and source with
        // topActivity, which may be null; otherwise it moves to the next episode.
        override fun onComplete() {
            ShortDramaLogger.logInfoMsg(TAG, "onComplete")
            startService(10)
            if (isLastEpisode) {
                currentEntity?.shortDramaInfo?.let {
                    ProviderRegistry.getProvider(IAudioDramaProvider::class.java)
                        .openAudioPlayer(topActivity, it.id, it.source)
                }
            } else {
                playNextEpisode()
            }
        }

        override fun onError(errorType: Int, errorCode: String?, exception: Any?) {
            super.onError(errorType, errorCode, exception)
            ShortDramaLogger.logErrorMsg(TAG, "onError:$errorType $errorCode $exception")
            startService(7)
            uploadHistory()
        }

        override fun onPositionUpdate(position: Long) {
            super.onPositionUpdate(position)
            startService(3)
        }

        override fun onBufferingStart() {
            super.onBufferingStart()
            startService(6)
        }
    }

    /**
     * Searches from the current list position for the first entry with a larger index; e.g.
     * indices [1,2,4] with current 2 give position 1, subList [2,4], and episode 4. Its position
     * is reset to 0 so it plays from the start. If the current index is not in the list, position
     * -1 fails the indices check and nothing plays.
     */
    fun playNextEpisode() {
        if (isLastEpisode) return
        currentEntity?.let { detailEntity ->
            val episodeIndex = findEpisodeIndex(detailEntity.episode.index)
            val episodes = detailEntity.shortDramaInfo.episodeList
            val newEpisode = if (episodeIndex in episodes.indices) {
                episodes.subList(episodeIndex, episodes.size)
                    .firstOrNull { it.index > detailEntity.episode.index }
            } else null
            if (newEpisode != null) {
                newEpisode.playPosition = 0
                detailEntity.shortDramaInfo.currentEpisode = newEpisode
                currentEntity =
                    UnifiedShortDramaDetailEntity(
                        detailEntity.shortDramaInfo, newEpisode, EpisodeConverter.convert(newEpisode)
                    )
            } else {
                return
            }
        }
        play()
    }

    /**
     * The null check keeps repeated calls from registering twice; after release the player is
     * null, so init registers again.
     */
    fun init() {
        if (player == null) {
            registerCallbacks()
            audioFocusHelper.setFocusChangeListener(AudioFocusListener())
        }
    }

    /**
     * Returns early while any ShortDramaDetailActivity is alive; otherwise unregisters both
     * listeners, drops the player and state, and init is needed before the next playback.
     */
    fun release() {
        if (ProviderRegistry.getProvider(IAppService::class.java).getAllActivities().filterIsInstance<ShortDramaDetailActivity>().isNotEmpty()) return
        AppStateObserver.removeCallbackOnMainThread(appStateCallback)
        playerEventDispatcher.removeListener(playListener)
        statWatcher?.let { playerEventDispatcher.removeListener(it) }
        player?.setEventListener(null)
        player?.release()
        player = null
        currentEntity = null
        backgroundStopped = false
        isPlayingWhenBackground = false
    }

    /**
     * 在暂停视频前调用，存储播放状态和播放的位置
     */
    fun onDramaDetailPause(entity: UnifiedFeedsContentEntity?) {
        // Only detail entities are taken, and only when the feature is available; other entities
        // leave the current state unchanged.
        if (isFeatureAvailable() && entity is UnifiedShortDramaDetailEntity) {
            currentEntity =
                UnifiedShortDramaDetailEntity(
                    entity.shortDramaInfo.deepCopy(),
                    entity.episode,
                    EpisodeConverter.convert(entity.episode)
                )
            ShortDramaLogger.logDebug(TAG) { "onDramaDetailPause:${currentEntity}" }
            isPlayingWhenBackground = PlayerStore.commonStrategy.isPlaying()
            currentEntity?.episode?.let {
                // Falls back to 0 when there is no video player, so the audio then starts from the
                // beginning.
                val position = PlayerStore.player?.getCurrentPosition() ?: 0L
                ShortDramaLogger.logDebug(TAG) { "onDramaDetailPause:${position}" }
                it.playPosition = position
            }
            // prepare loads the copy into the audio player on the main thread, so a later
            // background play can resume the same resource.
            currentEntity?.let {
                prepare(it)
            }
        }
    }

    /**
     * Focus is abandoned only on user pauses; a pause from focus loss keeps isFromUser false so
     * onFocusGained can resume.
     */
    fun pause(isFromUser: Boolean = false) {
        statWatcher?.isUserPaused = isFromUser
        player?.pause()
        if (isFromUser) audioFocusHelper.abandonFocus()
    }

    /**
     * Does nothing without a current entity; speed is applied before switching, and currentEpisode
     * is set so unlockEpisode checks this episode.
     */
    fun play(isFromUser: Boolean = false) {
        ShortDramaLogger.logInfoMsg(TAG, "play state:${player?.playbackState}  isFromUser:$isFromUser")
        getCurrentDetailEntity()?.apply {
            statWatcher?.isUserPaused = isFromUser
            player?.setPlaybackSpeed(playSpeed)
            switchToEntity(this)
            shortDramaInfo.currentEpisode = episode
            unlockEpisode(shortDramaInfo, episode)
        }
    }

    /**
     * Same resource id means the item is already loaded, so play resumes it; otherwise a fresh
     * open is posted to the main thread.
     */
    private fun switchToEntity(audioInfo: AudioInfo) {
        (audioInfo as? UnifiedShortDramaDetailEntity)?.let { entity ->
            if (currentMediaItem?.resourceId == entity.id) {
                player?.play()
            } else handler.post {
                startPlayback(entity)
            }
        }
    }

    private fun startPlayback(entity: UnifiedShortDramaDetailEntity) {
        val mediaItem = MediaResource(
            entity,
            playStartPosition = entity.episode.playPosition,
            autoStart = true
        )
        currentMediaItem = mediaItem
        player?.open(mediaItem, null)
    }

    /**
     * runCatching covers only the post call; the posted block runs later on the main thread,
     * outside it. The player is stopped before the new item is prepared.
     */
    private fun prepare(entity: UnifiedShortDramaDetailEntity) {
        runCatching {
            handler.post {
                player?.stop()
                val mediaItem = MediaResource(
                    entity,
                    playStartPosition = entity.episode.playPosition,
                    autoStart = true
                )
                currentMediaItem = mediaItem
                player?.prepareWithConfig(mediaItem, null)
            }
        }.onFailure {
            ShortDramaLogger.logErrorMsg(TAG, "prepare:${it.message}")
        }
    }

    /**
     * Walks backwards from the current list position; e.g. indices [1,2,4] with current 4 give
     * position 2, subList [1,2] reversed to [2,1], and episode 2, reset to position 0.
     */
    fun playPreviousEpisode() {
        if (isFirstEpisode) return
        currentEntity?.let { detailEntity ->
            val episodeIndex = findEpisodeIndex(detailEntity.episode.index)
            val episodes = detailEntity.shortDramaInfo.episodeList
            val newEpisode = if (episodeIndex in episodes.indices) {
                episodes.subList(0, episodeIndex).reversed()
                    .firstOrNull { it.index < detailEntity.episode.index }
            } else null
            if (newEpisode != null) {
                newEpisode.playPosition = 0
                detailEntity.shortDramaInfo.currentEpisode = newEpisode
                currentEntity =
                    UnifiedShortDramaDetailEntity(
                        detailEntity.shortDramaInfo, newEpisode, EpisodeConverter.convert(newEpisode)
                    )
            } else {
                return
            }
        }
        play()
    }

    /**
     * Plays the first episode of the given drama; null info or an empty episode list leaves
     * everything unchanged, and the episode keeps its stored playPosition.
     */
    fun recommendDrama(info: ShortDramaInfo?) {
        ShortDramaLogger.logDebug(TAG) { "recommendDrama:$info" }
        if (info == null) return
        info.episodeList.firstOrNull()?.let {
            info.currentEpisode = it
            currentEntity = UnifiedShortDramaDetailEntity(info, it, EpisodeConverter.convert(it))
            play()
        }
    }

    fun seekTo(pos: Long) {
        player?.seekTo(pos)
    }

    /**
     * Reads the position after stopping and hands it to onAudioStop; without a player nothing is
     * saved.
     */
    fun stopAndSavePosition() {
        player?.stop()
        player?.getCurrentPosition()?.let {
            onAudioStop(it)
        }
    }

    /**
     * Writes the position into the episode, which after onDramaDetailPause is the detail page's
     * own instance.
     */
    private fun onAudioStop(position: Long) {
        currentEntity?.episode?.playPosition = position
        // onDramaDetailPause shares the episode with the detail page: while its video still holds
        // that episode, the video plays on from where the audio stopped.
        val episode = currentEntity?.episode
        // Identity comparison: only the exact same episode object is seeked, not another instance
        // with the same index.
        if (episode != null && (PlayerStore.player?.getPlayable() as? UnifiedShortDramaDetailEntity)?.episode === episode) {
            PlayerStore.player?.seekTo(position)
        }
        ShortDramaLogger.logDebug(TAG) { "onAudioStop:playPosition=$position" }
    }

    /**
     * Marks the episode as current, skips locked episodes unless auto-unlock is on, and skips when
     * there is no player.
     */
    private fun uploadHistory() {
        val shortDramaInfo = currentEntity?.shortDramaInfo ?: return
        val episode = currentEntity?.episode ?: return
        shortDramaInfo.currentEpisode = episode
        if (!shortDramaInfo.currentEpisode.unlock && !AudioDramaConfigManager.isAutoUnlock()) {
            ShortDramaLogger.logInfoMsg(TAG, "uploadHistory\uff1aDrama is lock")
            return
        }
        ShortDramaLogger.logDebug(TAG) { "uploadHistory:$currentEntity" }
        val currentPosition = player?.getCurrentPosition() ?: return
        // A new scope is made for each call, so uploads run unawaited on the provided dispatcher
        // with the position captured above.
        CoroutineScope(DispatcherProvider2.dispatcher()).launch {
            ProviderRegistry.getProvider(IShortDramaRepository::class.java)
                .uploadPlayHistoryInfo(shortDramaInfo, currentPosition)
        }
    }

    // Position of the episode with the given index in the episode list, or -1
    private fun findEpisodeIndex(integer: Int?): Int {
        // A null index never matches, so it gives -1, as does a missing entity or list; with
        // duplicate indices the first match wins.
        return currentEntity?.shortDramaInfo?.episodeList?.indexOfFirst { integer != null && it.index == integer } ?: -1
    }

    /**
     * A null state opens the audio detail with the current entity; any other state is forwarded
     * with the current position, which is null without a player.
     */
    private fun startService(state: Int? = null) {
        if (!inBackground) return
        val activity = topActivity ?: return
        if (state == null) {
            ProviderRegistry.getProvider(IAudioDramaProvider::class.java)
                .openAudioDetail(activity, currentEntity)
        } else {
            ProviderRegistry.getProvider(IAudioDramaProvider::class.java)
                .startAudioDownload(activity, state, player?.getCurrentPosition())
        }
    }

    /**
     * Focus gain resumes only if background playback was requested, the app is still in background
     * and nothing is playing; focus loss pauses as a non-user pause.
     */
    class AudioFocusListener : AudioFocusHelper.FocusChangeListener {
        override fun onFocusGained() {
            if (isPlayingWhenBackground && inBackground && !isPlaying) play()
        }

        override fun onFocusLost() {
            pause()
        }
    }

    /**
     * Acts only with auto-unlock on and a locked current episode; it marks both the current and
     * passed episodes unlocked, which after play are the same object, and asks the provider to
     * play that index.
     */
    private fun unlockEpisode(shortDramaInfo: ShortDramaInfo, episode: ShortDramaEpisode) {
        if (AudioDramaConfigManager.isAutoUnlock() && !shortDramaInfo.currentEpisode.unlock) {
            shortDramaInfo.currentEpisode.unlock = true
            episode.unlock = true
            topActivity?.let {
                ProviderRegistry.getProvider(IAudioDramaProvider::class.java)
                    .playEpisode(it, shortDramaInfo, shortDramaInfo.currentEpisode.index)
            }
        }
    }

    /**
     * Values are read when the stat watcher asks, so they reflect the current entity and activity
     * at that moment.
     */
    class StatWatcherCallbacks : AudioDramaStatWatcher.StatParamsProvider {
        override val extraParams: WidgetParams? get() {
            val index = currentEntity?.episode?.index
            // List position of the current episode, -1 when it is not found, passed to the widget
            // as its position.
            val newPosition = findEpisodeIndex(index)
            // Widget params exist only when the current entity implements RealDramaProvider;
            // otherwise null.
            return (currentEntity as? RealDramaProvider)?.let {
                createDramaWidget(it.getRealShortDrama(), it.getRealEpisode(), newPosition, "widget_tingduanju")
            }
        }

        override val pageParams: PageParams? get() {
            return PageDataProvider.getPageData()?.pageParams
        }

        override val moduleParams: ModuleParams? get() {
            // Module params come only from a ShortDramaDetailActivity on top; any other activity
            // gives null.
            return (topActivity as? ShortDramaDetailActivity)?.getModuleParams()
        }
    }

    private fun registerCallbacks() {
        AppStateObserver.registerCallbackOnMainThread(appStateCallback)
        createPlayer()
    }

    /**
     * The dispatcher is the player's only event listener and fans each event out to the stat
     * watcher and playListener.
     */
    private fun createPlayer() {
        player = TblPlayerImpl(ContextListenerHub.getInstance().appContext, 0)
        statWatcher = AudioDramaStatWatcher(player!!)
        statWatcher?.setInfoProvider(StatWatcherCallbacks())
        player?.apply {
            setEventListener(playerEventDispatcher)
            statWatcher?.let { playerEventDispatcher.registerListener(it) }
            playerEventDispatcher.registerListener(playListener)
        }
    }

    /**
     * Posts true on the "voice_book_close" bus; called when background playback begins.
     */
    private fun postVoiceBookClose() {
        LiveDataBus.get().with("voice_book_close").postValue(true)
    }
}
