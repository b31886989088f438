package com.melvalor.drama.voicebook.play

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.UpdateProgressBean
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.shortDrama.utils.ShortDramaImageUtils
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AudioBookConfigManager
import com.dalreren.perftest.AudioBookVoicePlayController
import com.dalreren.perftest.ChapterPlayCallback
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.MediaResource
import com.dalreren.perftest.PlayerEventListener3
import com.dalreren.perftest.Router
import com.dalreren.perftest.TblPlayerImpl
import com.melvalor.drama.voicebook.notification.AudioBookMediaSessionManager
import com.melvalor.drama.voicebook.notification.AudioBookNotificationManager
import com.melvalor.drama.voicebook.repository.IAudioBookRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Plays audio-book chapters in the background: one TBL player, the chapter list kept by
 * [SynVoiceBookInfoManager], a media session and a media notification. Screens bind to it for an
 * [AudioBookVoicePlayController]; notification buttons, the floating window and other modules send
 * it commands (key_voice_service_command: 1 play, 3 pause, 4 close, 5 next, 6 previous, 7 toggle).
 * Play state goes out on LiveDataBus: event_voice_book_is_playing, voice_book_play_progress,
 * voice_book_play_state (8 = chapter completed), voice_book_play_current_chapter,
 * voice_book_play_have_next/_prev and voice_book_close.
 */
class AudioBookPlayService : LifecycleService(), AudioBookPlayer {

    companion object {
        private const val TAG = "AudioBookPlayService"
        const val KEY_COMMAND = "key_voice_service_command"
        const val KEY_SOURCE = "key_voice_service_source"
        const val KEY_PLAY_EXTRA = "key_audio_book_play_extra"
        const val KEY_MODULE_PARAMS = "sModuleParams"
        const val COMMAND_PLAY = 1
        const val COMMAND_PAUSE = 3
        const val COMMAND_CLOSE = 4
        const val COMMAND_NEXT = 5
        const val COMMAND_PREV = 6
        const val COMMAND_TOGGLE = 7
        const val STATE_COMPLETED = 8
        const val STATE_ERROR = 11

        /** The running service, while there is one. */
        private var running: AudioBookPlayService? = null

        /** Off while another player (the theater's unmuted cover) has the sound. */
        private var playbackEnabled = true

        @JvmStatic
        @JvmOverloads
        fun buildIntent(
            context: Context,
            command: Int,
            source: String?,
            moduleParams: ModuleParams?,
            extra: Bundle? = null
        ): Intent = Intent(context, AudioBookPlayService::class.java).apply {
            putExtra(KEY_COMMAND, command)
            putExtra(KEY_SOURCE, source)
            moduleParams?.let { putExtra(KEY_MODULE_PARAMS, it) }
            extra?.let { putExtra(KEY_PLAY_EXTRA, it) }
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            command: Int,
            source: String?,
            moduleParams: ModuleParams?,
            extra: Bundle? = null
        ): Intent = buildIntent(context, command, source, moduleParams, extra)

        /** Sends [command] to the service, starting it if needed. */
        @JvmStatic
        fun startAudioService(context: Context, command: Int, source: String?, moduleParams: ModuleParams?) {
            // Close needs no new service: with none running there is nothing to close.
            if (command == COMMAND_CLOSE && running == null) return
            runCatching {
                context.startService(buildIntent(context, command, source, moduleParams))
            }.onFailure { ShortDramaLogger.logErrorMsg(TAG, "startAudioService $command: ${it.message}") }
        }

        @JvmStatic
        fun setPlaybackEnabled(on: Boolean) {
            playbackEnabled = on
            if (!on) running?.pausePlayback()
        }
    }

    private lateinit var player: TblPlayerImpl
    private lateinit var syncManager: SynVoiceBookInfoManager
    private var notificationManager: AudioBookNotificationManager? = null
    private var mediaSessionManager: AudioBookMediaSessionManager? = null
    private val repository: IAudioBookRepository? by lazy {
        Router.getService("/voice_book/service/repo") as? IAudioBookRepository
    }

    private var chapterCallback: ChapterPlayCallback? = null
    private var sourceId: String? = null
    private var moduleParams: ModuleParams? = null
    private var playSpeed = 1.0f
    private var coverBitmap: Bitmap? = null
    private var coverUrl: String? = null
    private var foregroundStarted = false
    private var lastRecordTime = 0L

    val currentChapter: AudioBookPlayInfo?
        get() = syncManager.getCurrentPlayInfo()

    val currentPosition: Long
        get() = player.getCurrentPosition()

    val duration: Long
        get() = player.getDuration().takeIf { it > 0 } ?: (currentChapter?.duration ?: 0L)

    /** A chapter is loaded and the player is not idle, stopped or failed. */
    val isActiveState: Boolean
        get() = currentChapter != null && player.getPlaybackState() !in setOf(0, 10, 11)

    val isPlaying: Boolean
        get() = player.isPlaying()

    private val playerListener = object : PlayerEventListener3 {
        override fun onPlay() {
            postPlaying(true)
            currentChapter?.let { chapterCallback?.onChapterPlay(it, true) }
            chapterCallback = null
            refreshSession(PlaybackStateCompat.STATE_PLAYING)
        }

        override fun onPause() {
            postPlaying(false)
            refreshSession(PlaybackStateCompat.STATE_PAUSED)
            uploadHistory()
        }

        override fun onStop() {
            postPlaying(false)
            refreshSession(PlaybackStateCompat.STATE_STOPPED)
        }

        override fun onComplete() {
            currentChapter?.playPosition = 0L
            postPlaying(false)
            LiveDataBus.get().with("voice_book_play_state", Int::class.java).postValue(STATE_COMPLETED)
            uploadHistory(completed = true)
            playNext()
        }

        override fun onError(what: Int, msg: String?, extra: Any?) {
            ShortDramaLogger.logErrorMsg(TAG, "onError $what $msg")
            postPlaying(false)
            currentChapter?.let { chapterCallback?.onChapterPlay(it, false) }
            chapterCallback = null
            LiveDataBus.get().with("voice_book_play_state", Int::class.java).postValue(STATE_ERROR)
            refreshSession(PlaybackStateCompat.STATE_ERROR)
        }

        override fun onPositionUpdate(position: Long) {
            currentChapter?.playPosition = position
            LiveDataBus.get().with("voice_book_play_progress", UpdateProgressBean::class.java)
                .postValue(UpdateProgressBean(position, duration))
            mediaSessionManager?.updatePlaybackState(position, playSpeed, PlaybackStateCompat.STATE_PLAYING)
            // The position is sent to the server once per record interval while playing.
            val now = System.currentTimeMillis()
            if (now - lastRecordTime >= AudioBookConfigManager.recordInterval) {
                lastRecordTime = now
                uploadHistory()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        running = this
        player = TblPlayerImpl(applicationContext, 0)
        player.setEventListener(playerListener)
        syncManager = SynVoiceBookInfoManager(this)
        playSpeed = AppSpStore.getAudioBookPlaySpeed() ?: 1.0f
        mediaSessionManager = AudioBookMediaSessionManager(this)
        notificationManager = AudioBookNotificationManager(this).also {
            it.mediaSession = mediaSessionManager?.createMediaSession(this)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return AudioBookVoicePlayController(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.getStringExtra(KEY_SOURCE)?.let { sourceId = it }
        (intent?.getSerializableExtra(KEY_MODULE_PARAMS) as? ModuleParams)?.let { moduleParams = it }
        val command = intent?.getIntExtra(KEY_COMMAND, -1) ?: -1
        // Controls with no chapter loaded have nothing to act on; an unbound service then ends.
        if (currentChapter == null && command > 0) {
            if (command == COMMAND_CLOSE) close() else stopSelf(startId)
            return Service.START_NOT_STICKY
        }
        when (command) {
            COMMAND_PLAY -> resumePlayback(sourceId, moduleParams)
            COMMAND_PAUSE -> pausePlayback()
            COMMAND_CLOSE -> close()
            COMMAND_NEXT -> playNext()
            COMMAND_PREV -> skipToPrevious()
            COMMAND_TOGGLE -> {
                // The notification's toggle carries the state it showed: playing means pause.
                val shownPlaying = intent?.getBundleExtra(KEY_PLAY_EXTRA)?.getBoolean(KEY_PLAY_EXTRA, isPlaying) ?: isPlaying
                if (shownPlaying) pausePlayback() else resumePlayback(sourceId, moduleParams)
            }
            else -> startForegroundIfPlaying()
        }
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        uploadHistory()
        player.setEventListener(null)
        player.release()
        syncManager.cancelCoroutines()
        mediaSessionManager?.release()
        notificationManager?.cancelAll()
        if (running === this) running = null
        super.onDestroy()
    }

    /** Plays [info] from its play position; the chapter list is kept by the sync manager. */
    fun startPlayback(
        info: AudioBookPlayInfo,
        callback: ChapterPlayCallback?,
        sourceId: String?,
        extra: ModuleParams?
    ) {
        if (!playbackEnabled) {
            ShortDramaLogger.logInfoMsg(TAG, "startPlayback refused: playback is off")
            callback?.onChapterPlay(info, false)
            return
        }
        chapterCallback = callback
        sourceId?.let { this.sourceId = it }
        extra?.let { moduleParams = it }
        syncManager.playBook(info, syncManager.getCurrentBookTotalChapters())
        LiveDataBus.get().with("voice_book_play_current_chapter", AudioBookPlayInfo::class.java).postValue(info)
        postAdjacent(info)
    }

    /** Called back by [SynVoiceBookInfoManager.playBook] with the signed url of the chapter. */
    fun playUrl(url: String, position: Long) {
        val chapter = currentChapter ?: return
        if (url.isNotEmpty()) {
            openUrl(url, chapter, position)
            return
        }
        // A chapter url that can't be signed (no bookId/chapterId in its query): the server is
        // asked for the chapter's play url instead.
        lifecycleScope.launch {
            val result = kotlinx.coroutines.withContext(DispatcherProvider2.io()) {
                repository?.getBookPlayResult(chapter.bookId, chapter.chapterId, System.currentTimeMillis().toString())
            }
            // Another chapter may have been picked meanwhile.
            if (currentChapter != chapter) return@launch
            val playUrl = result?.playUrl.orEmpty()
            if (playUrl.isEmpty()) {
                ShortDramaLogger.logErrorMsg(TAG, "playUrl: no play url for ${chapter.chapterId}")
                playerListener.onError(-1, "no play url", null)
            } else {
                openUrl(playUrl, chapter, position)
            }
        }
    }

    private fun openUrl(url: String, chapter: AudioBookPlayInfo, position: Long) {
        player.open(MediaResource(url, chapter.chapterId, position, true), null)
        player.setPlaybackSpeed(playSpeed)
        startForegroundIfPlaying(force = true)
    }

    /** The sync manager merged a page of chapters; previous/next availability may have changed. */
    fun notifyChaptersLoaded(currentList: List<AudioBookPlayInfo>, bookId: String) {
        ShortDramaLogger.logDebug(TAG) { "notifyChaptersLoaded $bookId ${currentList.size}" }
        currentChapter?.takeIf { it.bookId == bookId }?.let { postAdjacent(it) }
    }

    /** Takes a page of chapters of the current book; [totalCount] is the book's chapter count. */
    fun syncChapters(chapters: List<AudioBookPlayInfo>, totalCount: Int) {
        if (chapters.isEmpty()) return
        lifecycleScope.launch {
            syncManager.mergeChapters(chapters, totalCount)
            notifyChaptersLoaded(chapters, chapters[0].bookId)
        }
    }

    fun resumePlayback(sourceId: String?, extra: ModuleParams?) {
        sourceId?.let { this.sourceId = it }
        extra?.let { moduleParams = it }
        if (!playbackEnabled) return
        when (player.getPlaybackState()) {
            // Prepared or paused: go on where it stands.
            3, 6, 7 -> player.play()
            // Playing already, or on its way to it.
            1, 2, 4, 5 -> Unit
            // Idle, completed, stopped or failed: open the chapter again from its position.
            else -> currentChapter?.let { startPlayback(it, null, null, null) }
        }
    }

    fun pausePlayback() {
        player.pause()
    }

    fun stopPlayback() {
        uploadHistory()
        player.stop()
    }

    fun seekTo2(position: Long) {
        player.seekTo(position)
    }

    fun setPlaybackSpeed(speed: Float) {
        playSpeed = speed
        AppSpStore.setAudioBookPlaySpeed(speed)
        player.setPlaybackSpeed(speed)
    }

    fun playNext() {
        lifecycleScope.launch {
            val (next, found) = syncManager.findNextBookChapterInfo()
            if (found && next != null) {
                startPlayback(next.copy(playPosition = 0L), null, null, null)
            } else {
                LiveDataBus.get().with("voice_book_play_have_next", Boolean::class.java).postValue(false)
            }
        }
    }

    fun skipToPrevious() {
        lifecycleScope.launch {
            val (prev, found) = syncManager.findPrevBookChapterInfo()
            if (found && prev != null) {
                startPlayback(prev.copy(playPosition = 0L), null, null, null)
            } else {
                LiveDataBus.get().with("voice_book_play_have_prev", Boolean::class.java).postValue(false)
            }
        }
    }

    override fun play(sourceId: String?, moduleParams: ModuleParams?) = resumePlayback(sourceId, moduleParams)

    override fun pause() = pausePlayback()

    override fun seekTo(position: Long) = seekTo2(position)

    override fun nextPlay() = playNext()

    override fun prevPlay() = skipToPrevious()

    override fun currentPlayInfo(): AudioBookPlayInfo? = currentChapter

    private fun close() {
        stopPlayback()
        LiveDataBus.get().with("voice_book_close").postValue(true)
        if (foregroundStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        }
        foregroundStarted = false
        stopSelf()
    }

    private fun postPlaying(playing: Boolean) {
        LiveDataBus.get().with("event_voice_book_is_playing", Boolean::class.java).postValue(playing)
        currentChapter?.let { notificationManager?.show(it, coverBitmap, playing) }
    }

    private fun postAdjacent(info: AudioBookPlayInfo) {
        val total = syncManager.getCurrentBookTotalChapters().takeIf { it > 0 } ?: info.chapterTotalNum
        val hasPrev = info.chapterNum > 1
        val hasNext = info.chapterNum < total
        LiveDataBus.get().with("voice_book_play_have_prev", Boolean::class.java).postValue(hasPrev)
        LiveDataBus.get().with("voice_book_play_have_next", Boolean::class.java).postValue(hasNext)
        mediaSessionManager?.updatePlaybackActions(hasPrev, isPlaying)
    }

    private fun refreshSession(state: Int) {
        val info = currentChapter ?: return
        loadCover(info)
        mediaSessionManager?.updateMetadata(
            info.bookName, info.chapterTitle, info.bookCoverImage, duration, info.bookId, coverBitmap
        )
        mediaSessionManager?.updatePlaybackState(player.getCurrentPosition(), playSpeed, state)
    }

    private fun loadCover(info: AudioBookPlayInfo) {
        if (coverUrl == info.bookCoverImage || info.bookCoverImage.isEmpty()) return
        coverUrl = info.bookCoverImage
        ShortDramaImageUtils.loadSquareCornerBitmap(applicationContext, info.bookCoverImage, 0.125f) { bitmap ->
            coverBitmap = bitmap
        }
    }

    /** Foreground with the media notification once a chapter is loaded. */
    private fun startForegroundIfPlaying(force: Boolean = false) {
        val info = currentChapter ?: return
        if (foregroundStarted && !force) return
        val notification = notificationManager?.buildNotification(info, coverBitmap, isPlaying) ?: return
        try {
            startForeground(AudioBookNotificationManager.NOTIFICATION_ID, notification)
            foregroundStarted = true
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "startForeground $e")
        }
    }

    private fun uploadHistory(completed: Boolean = false) {
        val info = currentChapter ?: return
        val position = if (completed) info.duration else player.getCurrentPosition()
        if (position <= 0L) return
        val record = info.copy(playPosition = position)
        // Not tied to the service lifecycle, so the last position is still sent after destroy.
        GlobalScope.launch(DispatcherProvider2.io()) {
            repository?.uploadBookPlayHistoryInfo(record)
        }
    }
}
