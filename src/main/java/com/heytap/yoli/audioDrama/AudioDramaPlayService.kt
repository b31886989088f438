/*
 * Keeps audio drama playback running as a lifecycle-aware Android service and mirrors the state
 * held by AudioDramaManager into a media session and a notification. Start intents ask for one of
 * three things: a foreground start with the current drama, a numeric command, or a playback state
 * with a position. Media-session callbacks and commands both end up as calls on AudioDramaManager.
 * The cover bitmap, the last seen audio id and the foreground flag are shared across calls.
 * initMediaSession runs in onCreate, before any refresh, because every later step goes through the
 * helpers it creates.
 */
package com.heytap.yoli.audioDrama

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.LifecycleService
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.shortDrama.utils.ShortDramaImageUtils
import com.dalreren.perftest.AudioDramaMediaSessionHelper
import com.dalreren.perftest.AudioDramaNotificationActions

class AudioDramaPlayService : LifecycleService() {

    companion object {
        private const val TAG = "AudioDramaPlayService"
        /**
         * Intent extra key read in onStartCommand. The value must deserialize as a
         * UnifiedShortDramaDetailEntity, or the drama is null and the foreground start is skipped.
         */
        const val EXTRA_CURRENT_DRAMA = "current_drama"
    }

    private var notificationHelper: AudioDramaNotificationActions? = null
    private var mediaController: AudioDramaMediaSessionHelper? = null
    private var mediaSession: MediaSessionCompat? = null

    /**
     * Set only after startForeground returns without throwing. It guards both stopForeground
     * calls.
     */
    private var foregroundStarted = false
    /**
     * Audio id seen at the previous refresh. A change, or a null value, forces the cover to
     * reload.
     */
    private var currentAudioId: String? = null
    /**
     * Filled asynchronously by the loader callback, so a refresh right after switching episodes
     * can still show the old cover or none.
     */
    private var coverBitmap: Bitmap? = null

    /**
     * force 为 true 时（切换到新的音频）重新加载封面；
     * 否则已有未回收的封面时不重复加载。
     */
    private fun updateCoverBitmap(force: Boolean, coverImage: String) {
        // With force=false and a live bitmap the method returns early. With force=true it reloads
        // even when a bitmap exists. The callback only replaces the field, so the new cover
        // appears at the next refresh.
        if (!force && coverBitmap != null && coverBitmap?.isRecycled == false) return
        ShortDramaImageUtils.loadSquareCornerBitmap(
            applicationContext,
            coverImage,
            0.125f
        ) { bitmap ->
            coverBitmap = bitmap
        }
    }

    /**
     * Read from AudioDramaManager on every access, never cached.
     */
    private val isPlaying: Boolean
        get() = isAudioPlaying()

    override fun onCreate() {
        super.onCreate()
        ShortDramaLogger.logDebug(TAG) { "Audio drama service onCreate" }
        initMediaSession()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // Binding is not supported, so the service is driven only by start intents.
        return null
    }

    /**
     * 创建通知与 MediaSession，并把 MediaSession 的控制回调转交给 AudioDramaManager
     */
    private fun initMediaSession() {
        notificationHelper = AudioDramaNotificationActions(this)
        mediaController = AudioDramaMediaSessionHelper()
        // Each session action is forwarded to AudioDramaManager. Play and pause are passed as user
        // actions.
        mediaSession = mediaController?.createMediaSession(this, object : MediaSessionCompat.Callback() {
            override fun onPause() {
                super.onPause()
                pauseByUser()
            }

            override fun onPlay() {
                super.onPlay()
                playByUser()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                skipToNext()
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                skipToPrevious()
            }

            override fun onSeekTo(pos: Long) {
                super.onSeekTo(pos)
                seekTo(pos)
            }
        })
        // Must follow session creation, since the helper receives whatever mediaSession holds at
        // this point.
        notificationHelper?.mediaSession = mediaSession
    }

    private fun pauseByUser() {
        ShortDramaLogger.logInfoMsg(TAG, "pause, isUserClick: true")
        AudioDramaManager.pause(true)
    }

    private fun playByUser() {
        ShortDramaLogger.logInfoMsg(TAG, "play, isUserClick: true")
        AudioDramaManager.play(true)
    }

    /**
     * 刷新 MediaSession 元数据和通知
     */
    private fun refreshNotification() {
        val currentDrama = getCurrentDrama()
        // Example: previous id "a" and current "b" gives true, and "a" again gives false. When the
        // drama is null, currentAudioId becomes null, so the next drama forces a cover reload.
        val isNewData = (currentAudioId == null || currentAudioId != currentDrama?.getAudioId())
        currentAudioId = currentDrama?.getAudioId()
        currentDrama?.getAudioCoverImage()?.let {
            updateCoverBitmap(isNewData, it)
        }

        currentDrama?.let { drama ->
            val duration = if (AudioDramaManager.duration > 0) {
                AudioDramaManager.duration
            } else {
                drama.getAudioDuration()
            }

            // Only a bitmap that has not been recycled is passed to the metadata and the
            // notification; otherwise null is passed.
            val currentCoverBitmap = coverBitmap?.takeIf { !it.isRecycled }
            mediaController?.updateMetadata(
                name = drama.getAudioTitle(),
                subtitle = drama.getAudioDesc(),
                description = drama.getAudioCoverImage() ?: "",
                duration = duration,
                mediaId = drama.getAudioId(),
                coverBitmap = currentCoverBitmap
            )

            // 更新通知
            notificationHelper?.showNotification(
                drama, currentCoverBitmap, isPlaying
            )
        }
    }

    /**
     * Android 13 及以上把播放进度、倍速和状态刷进 MediaSession，然后刷新通知
     */
    private fun updatePlaybackState(playState: Int, positionMs: Long) {
        // Below Android 13 the session playback state is not written, but the notification is
        // still refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaController?.setPlaybackState(
                positionMs = positionMs,
                speed = AudioDramaManager.playSpeed,
                playState = playState
            )
        }
        refreshNotification()
    }

    private fun startForegroundByUser(drama: UnifiedShortDramaDetailEntity) {
        try {
            ShortDramaLogger.logInfoMsg(TAG, "startForeGroundByUser $drama")
            // A throw is caught and logged, and foregroundStarted stays false.
            startForeground(
                1,
                notificationHelper?.buildNotification(
                    drama, coverBitmap, isPlaying
                )
            )
            foregroundStarted = true
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "startForeGroundByUser $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ShortDramaLogger.logDebug(TAG) { "Audio drama service onDestroy" }
        mediaController?.release()
        notificationHelper?.cancelNotification()
        // stopForeground(int) needs API level N. Below that the foreground state is not cleared
        // here.
        if (foregroundStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        }
        foregroundStarted = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val startForeground =
            intent?.getBooleanExtra("key_start_service_foreground", false) == true
        // Android 13 uses the typed getSerializableExtra. Older versions use a safe cast, which
        // yields null on a type mismatch.
        val drama = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                EXTRA_CURRENT_DRAMA, UnifiedShortDramaDetailEntity::class.java
            )
        } else {
            intent?.getSerializableExtra(EXTRA_CURRENT_DRAMA) as? UnifiedShortDramaDetailEntity
        }

        // Needs both the flag and a drama. Playback is started here without the user flag, and
        // only if it is not already playing.
        if (startForeground && drama != null) {
            startForegroundByUser(drama)
            refreshNotification()
            if (!isPlaying) {
                AudioDramaManager.play()
            }
        }
        // 暂停 播放 下一个 上一个 关闭
        when (intent?.getIntExtra("key_voice_service_command", -1)) {
            4 -> {
                // Repeats the teardown from onDestroy and then stops the service, so onDestroy
                // later runs release and cancel a second time.
                mediaController?.release()
                notificationHelper?.cancelNotification()
                if (foregroundStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }
                stopSelf()
                foregroundStarted = false
            }

            5 -> {
                skipToNext()
            }

            6 -> {
                skipToPrevious()
            }

            1 -> {
                playByUser()
            }

            3 -> {
                pauseByUser()
            }

            7 -> {
                val bundle = intent?.getBundleExtra(
                    "key_audio_book_play_extra"
                )
                bundle?.let {
                    // The boolean is read from inside the bundle under the same key as the bundle
                    // itself. true pauses and false plays, and a missing bundle does nothing.
                    val isPause =
                        it.getBoolean("key_audio_book_play_extra", false)
                    if (isPause) {
                        pauseByUser()
                    } else {
                        playByUser()
                    }
                }
            }

            else -> {
                // With a non-null intent both values default to -1 and 0, so a start intent
                // without these extras also reaches updatePlaybackState.
                val state = intent?.getIntExtra("audioState", -1)
                val stateDuration = intent?.getLongExtra("audioPlayPosition", 0)
                if (state != null && stateDuration != null) {
                    // This state value only refreshes the skip buttons. For example, on the first
                    // episode "previous" is disabled.
                    if (state == 12345) {
                        mediaController?.updateSkipActions(!AudioDramaManager.isFirstEpisode, !AudioDramaManager.isLastEpisode)
                    } else {
                        updatePlaybackState(state, stateDuration)
                    }
                }
            }
        }

        // After a restart the system may deliver a null intent, and then no branch acts.
        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task stops playback service as well.
        stopSelf()
    }

    private fun getCurrentDrama(): UnifiedShortDramaDetailEntity? {
        return AudioDramaManager.getCurrentDetailEntity()
    }

    private fun isAudioPlaying(): Boolean {
        return AudioDramaManager.isPlaying
    }

    private fun skipToNext() {
        AudioDramaManager.playNextEpisode()
    }

    private fun skipToPrevious() {
        AudioDramaManager.playPreviousEpisode()
    }

    private fun seekTo(position: Long) {
        AudioDramaManager.seekTo(position)
    }
}
