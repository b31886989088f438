/*
 * Builds and posts one ongoing playback notification for a service, with previous, play/pause and
 * next buttons whose PendingIntents come from the subclass. showNotification stores the entity,
 * then buildNotification records the playing flag and picks either a media-style notification tied
 * to mediaSession or a compat notification with title, text and per-button icons. The constructor
 * creates the channel on Android 8.0+, so it exists before the first notify. mediaSession must be
 * assigned before showing if the media style is to carry its session token; otherwise null is
 * passed.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.heytap.yoli.component.utils.DeviceUtil

/**
 * Subclasses decide what each button and the content tap do by supplying the PendingIntents.
 */
abstract class AbsAudioNotificationManager(
    private val service: Service
) {
    companion object {
        const val CHANNEL_ID = "VOICE_BOOK_CHANNEL_ID"
        const val NOTIFICATION_ID = 1
        const val TAG = "AbsAudioNotificationManager"
    }

    /**
     * This context, not the service, is used for the system service and the action intents, while
     * the builders are created from the service.
     */
    private val context = ContextListenerHub.getInstance().context
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Overwritten on every buildNotification call; it selects the pause or play button and the
     * compat play/pause icon.
     */
    var playing = false
    /**
     * Set only by showNotification, and read by the media path for its content intent; building
     * the media notification before any showNotification call leaves that intent null.
     */
    private var currentEntity: AudioInfo? = null
    var mediaSession: MediaSessionCompat? = null
    /**
     * On Android 12+ (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is combined with
     * FLAG_UPDATE_CURRENT there.
     */
    val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else
            PendingIntent.FLAG_UPDATE_CURRENT

    abstract fun createContentIntent(context: Context, entity: AudioInfo): PendingIntent
    /**
     * The builders here pass "PREV" with 6, "PAUSE" with 3, "PLAY" with 1 and "NEXT" with 5, so
     * each action gets its own request code.
     */
    abstract fun createActionIntent(
        context: Context,
        action: String,
        requestCode: Int
    ): PendingIntent

    /**
     * Used only by the compat path, where a single button both plays and pauses; the subclass
     * decides how the toggle is resolved.
     */
    abstract fun createPlayPauseIntent(context: Context): PendingIntent

    init {
        // 创建通知渠道 (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "音频播放",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager.createNotificationChannel(channel)
        }
    }


    private fun buildAction(
        icon: Int,
        title: String,
        intent: PendingIntent
    ): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(icon, title, intent).build()
    }

    /**
     * Adds exactly three actions in the order previous, play-or-pause, next, matching compact-view
     * indices 0, 1 and 2; the actions carry icon 0 and no title or text is set here.
     */
    private fun buildMediaNotification(bitmap: Bitmap?): Notification {
        val builder = NotificationCompat.Builder(service, CHANNEL_ID)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession?.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .setVibrate(null)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_playback)
            .setLargeIcon(
                bitmap ?: BitmapFactory.decodeResource(
                    ContextListenerHub.getInstance().context.resources,
                    R.drawable.ic_playback
                )
            )
            .setContentIntent(currentEntity?.let { createContentIntent(service, it) })
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        builder.addAction(
            buildAction(
                0,
                ResourceResolver.getString(R.string.notification_action_prev),
                createActionIntent(context, "PREV", 6)
            )
        )
        // Example: playing = true adds the pause label with ("PAUSE", 3); playing = false adds the
        // play label with ("PLAY", 1).
        if (playing) {
            builder.addAction(
                buildAction(
                    0,
                    ResourceResolver.getString(R.string.notification_action_pause),
                    createActionIntent(context, "PAUSE", 3)
                )
            )
        } else {
            builder.addAction(
                buildAction(
                    0,
                    ResourceResolver.getString(R.string.notification_action_play),
                    createActionIntent(context, "PLAY", 1)
                )
            )
        }
        builder.addAction(
            buildAction(
                0,
                ResourceResolver.getString(R.string.notification_action_next),
                createActionIntent(context, "NEXT", 5)
            )
        )

        // 构建基础通知
        return builder.build()
    }

    @SuppressLint("WrongConstant")
    private fun buildCompatNotification(entity: AudioInfo, bitmap: Bitmap?): Notification {
        val playPauseIcon = if (playing) R.drawable.ic_playback_pause else R.drawable.ic_player_play
        // 使用 NotificationCompat.Builder 构建兼容性通知
        return NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_playback)
            .setContentTitle(entity.getAudioTitle())
            .setContentText(entity.getAudioDesc())
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(createContentIntent(service,entity))
            .setLargeIcon(
                bitmap ?: BitmapFactory.decodeResource(
                    ContextListenerHub.getInstance().context.resources,
                    R.drawable.ic_playback
                )
            )
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            // 添加上一首按钮
            .addAction(
                buildAction(
                    R.drawable.ic_player_prev,
                    ResourceResolver.getString(R.string.notification_action_prev),
                    createActionIntent(context, "PREV", 6)
                )
            )
            // 添加播放/暂停按钮
            .addAction(
                buildAction(
                    playPauseIcon,
                    ResourceResolver.getString(R.string.notification_action_play),
                    createPlayPauseIntent(context)
                )
            )
            // 添加下一首按钮
            .addAction(
                buildAction(
                    R.drawable.ic_player_next,
                    ResourceResolver.getString(R.string.notification_action_next),
                    createActionIntent(context, "NEXT", 5)
                )
            )
            // 设置为大视图样式
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0, 1, 2) // 0-2是按钮索引
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    fun buildNotification(entity: AudioInfo, bitmap: Bitmap?, playing: Boolean): Notification {
        // On Android 13+ where DeviceUtil.isPlat() holds, the media-style path is used. Both
        // paths read the playing field, which is stored from the argument first.
        this.playing = playing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && DeviceUtil.isPlat()) {
            return buildMediaNotification(bitmap)
        } else {
            return buildCompatNotification(entity, bitmap)
        }
    }

    /**
     * The entity is stored before building so the media path can read it, and reusing
     * NOTIFICATION_ID makes repeated calls replace the existing notification.
     */
    fun showNotification(entity: AudioInfo, bitmap: Bitmap?, playing: Boolean) {
        currentEntity = entity
        notificationManager.notify(NOTIFICATION_ID, buildNotification(entity, bitmap, playing))
    }

    fun cancelNotification() {
        // cancelAll clears every notification this app has posted, not only this one, before the
        // id-specific cancel.
        NotificationManagerCompat.from(service).cancelAll()
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun releaseMediaSession() {
        // The field keeps its reference after release, so later builds still read its session
        // token.
        mediaSession?.release()
    }
}
