/*
 * Connects system media controls to an optional AudioBookPlayer through one MediaSessionCompat
 * that is created on first request. Callers must call createMediaSession first; until then
 * updateMetadata, updatePlaybackActions and updatePlaybackState publish nothing. Control presses
 * arrive on sessionCallback, which records a statistics event and then forwards the command to the
 * player. Playback actions and playback state share one PlaybackStateCompat.Builder, so each
 * publish carries the fields last set by the other method as well.
 */
package com.melvalor.drama.voicebook.notification

import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.play.AudioBookPlayer
import com.melvalor.drama.voicebook.utils.statistics.StatisticsFactory
import com.melvalor.drama.voicebook.utils.statistics.VoiceBookStatistics
import com.dalreren.perftest.AppContextHolder

/**
 * 该类封装了与媒体会话（MediaSessionCompat）相关的所有操作。
 */
class AudioBookMediaSessionManager(val player: AudioBookPlayer? = null) {

    companion object {
        const val TAG = "MediaSessionManager"
    }

    // 获取 Application Context
    private val appContext: Context = AppContextHolder.getInstance().appContext
    /**
     * Null until createMediaSession runs; every publishing call below uses a safe call and does
     * nothing while it is null.
     */
    private var mediaSession: MediaSessionCompat? = null

    /**
     * Kept across updatePlaybackActions calls, which change only the actions, so the state and
     * position set by updatePlaybackState stay.
     */
    private var playbackStateBuilder: PlaybackStateCompat.Builder? = null

    // 回调函数，用于响应系统媒体控件的操作
    private val sessionCallback = object : MediaSessionCompat.Callback() {

        // Each handler reports first and then forwards to the player; with a null player only the
        // statistics event is sent.
        override fun onPause() {
            super.onPause()
            reportJump(action = "pause")
            player?.pause()

        }

        override fun onPlay() {
            super.onPlay()
            reportJump(action = "play")
            // Resumes with source tag widget_tingshu, the same tag reportJump passes to the
            // statistics call.
            player?.play("widget_tingshu", null)
        }

        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            reportJump(action = "play_schedule")
            // pos comes from the system seek bar, whose range is the METADATA_KEY_DURATION
            // published by updateMetadata.
            player?.seekTo(pos)
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            reportJump(action = "next_ep")
            player?.nextPlay()
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            reportJump(action = "last_ep")
            player?.prevPlay()
        }
    }

    /**
     * Reports a videoJump event in the widget category with source widget_tingshu and the player's
     * current play info, or null when there is no player; a null index is sent as 0, and the
     * callbacks pass none, so they all report index 0.
     */
    fun reportJump(index: Int? = null, action: String? = null) {
        VoiceBookStatistics.withPlayParams(
            StatisticsFactory.create(),
            index?:0,
            player?.currentPlayInfo(),
            "widget_tingshu"
        ).report("videoJump","widget")
    }

    /**
     * 创建并激活一个 MediaSession。这是所有媒体操作的核心。
     */
    fun createMediaSession(service: Service): MediaSessionCompat {
        // A second call returns the existing session and ignores the new service argument.
        if (mediaSession != null) {
            return mediaSession!!
        }

        MediaSessionCompat(service, "MediaSessionCompatTag").apply {
            // Resolves to this manager's method, not to the session. It seeds playbackStateBuilder
            // with the default actions (both skip buttons on older APIs), but mediaSession is
            // still null here, so nothing is published until a later update call.
            updatePlaybackActions()
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                    MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
            )
            setCallback(sessionCallback)
            // The session is activated before it is stored, so callers always receive an active
            // session.
            isActive = true
            this@AudioBookMediaSessionManager.mediaSession = this
        }
        return mediaSession!!
    }

    /**
     * 更新媒体元数据 (MediaMetadataCompat) 在通知栏或锁屏界面显示正确的专辑、标题、时长等信息。
     */
    fun updateMetadata(
        bookName: String,
        currentChapterDesc: String,
        coverUrl: String,
        duration: Long,
        bookId: String,
        largeIcon: Bitmap?
    ) {
        // The chapter text fills artist, album and album artist, and coverUrl fills both art URI
        // keys. When largeIcon is null, the bundled cover is decoded again on every call.
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, bookName)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentChapterDesc)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUrl) // 封面
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrl) // 封面
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentChapterDesc)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentChapterDesc)
            .putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                largeIcon ?: BitmapFactory.decodeResource(appContext.resources, R.drawable.vb_cover)
            )
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, bookId)
            .build()
        // Dropped silently if createMediaSession has not run yet.
        mediaSession?.setMetadata(metadata)
    }

    /**
     * 更新系统UI支持的控制按钮集合。
     * Android 13+ 使用固定的动作集合。
     * 旧版本根据参数决定是否包含上一首、下一首。
     */
    fun updatePlaybackActions(canGoPrevious: Boolean = true, isPlaying: Boolean = true) {
        val actions: Long

        // On API 33+ canGoPrevious and isPlaying are ignored, and both skip actions are offered
        // every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // --- API 33+ 逻辑 ---
            actions = PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
        } else {
            // --- API 32 及以下逻辑 ---
            // 1. 定义基础动作（不含上一首、下一首）
            var baseActions = PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE

            // 2. isPlaying 为 true 时添加下一首按钮
            if (isPlaying) {
                baseActions = baseActions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            }

            // 3. 如果有上一首，再添加上一首按钮
            if (canGoPrevious) {
                baseActions = baseActions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            }
            actions = baseActions
        }

        // The first call creates the builder; later calls only overwrite its action mask.
        playbackStateBuilder = (playbackStateBuilder ?: PlaybackStateCompat.Builder()).setActions(actions)
        // Applies only the actions; the last state and position are published with them.
        mediaSession?.setPlaybackState(playbackStateBuilder?.build())
    }

    /**
     * 更新播放状态 (播放/暂停) 和进度 (SeekBar)。
     */
    fun updatePlaybackState(position: Long, speed: Float, playbackState: Int = PlaybackStateCompat.STATE_PAUSED) {
        // The session is marked active again on every progress update, so it is active whenever a
        // state is pushed.
        mediaSession?.isActive = true
        // 使用 setState() 方法，它可以一次性设置播放状态、进度和播放速度。
        playbackStateBuilder?.setState(playbackState, position, speed)
        mediaSession?.setPlaybackState(playbackStateBuilder?.build())
    }

    /**
     * 释放 MediaSession 资源。
     */
    fun release() {
        // Does nothing when no session was ever created.
        mediaSession?.release()
    }
}
