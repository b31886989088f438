/*
 * Builds and posts the media notification for AudioBookPlayService, choosing one of two layouts by
 * API level. show stores the play info and passes it, with the cover and playing flag, to
 * buildNotification. buildNotification records isPlaying and builds either a MediaStyle
 * notification tied to the externally assigned mediaSession (API 33+) or a legacy one with title,
 * text and three actions. Every button is a PendingIntent back to the play service, told apart by
 * its intent action, and tapping the body opens the book detail screen. Each post reuses
 * NOTIFICATION_ID, so a new call replaces the previous notification.
 */
package com.melvalor.drama.voicebook.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.utils.ResourceUtils
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.play.AudioBookPlayService
import com.melvalor.drama.voicebook.ui.AudioBookDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import com.dalreren.perftest.AppContextHolder

/**
 * 通知管理
 */
class AudioBookNotificationManager(
    private val playService: AudioBookPlayService
) {

    companion object {
        private const val TAG = "VoiceBookNotificationManager"
        const val NOTIFICATION_ID = 1
        /**
         * Channel ID shared by the channel created in init and by both notification builders.
         */
        private const val CHANNEL_ID = "VOICE_BOOK_CHANNEL_ID"
    }

    private val appContext = AppContextHolder.getInstance().appContext
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val notifyScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Assigned from outside. Only the API 33+ builder reads it, for its token; a null value leaves
     * the MediaStyle linked to no session.
     */
    var mediaSession: MediaSessionCompat? = null
    private var notification: Notification? = null
    /**
     * Set by show before building. The API 33+ path takes its content intent from here rather than
     * from the entity argument, and a null value leaves that notification with no content intent.
     */
    private var playInfo: AudioBookPlayInfo? = null
    /**
     * Written by buildNotification on every build; read by both builders and by
     * createPlayPendingIntent.
     */
    private var isPlaying = false

    /**
     * FLAG_IMMUTABLE is required from API 31, where every PendingIntent must declare its
     * mutability. FLAG_UPDATE_CURRENT makes a rebuilt intent overwrite the extras of a matching
     * existing PendingIntent, so the buttons carry the latest values.
     */
    private val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    init {
        // Notification channels exist only from API 26. Creating the same ID again each time a
        // manager is constructed keeps the existing channel, including any changes the user made
        // to its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                CHANNEL_ID,
                "青禾听书",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }.also {
                notificationManager.createNotificationChannel(it)
            }
        }
    }

    private fun createAction(icon: Int, title: String, intent: PendingIntent): NotificationCompat.Action {
        return NotificationCompat.Action.Builder(icon, title, intent).build()
    }

    /**
     * API 33+ 版本的通知构建
     */
    private fun buildApi33Notification(largeIcon: Bitmap?): Notification {
        // No title or text is set on this path, unlike the legacy builder.
        val builder = NotificationCompat.Builder(playService, CHANNEL_ID).apply {
            // 关键: 将 mediaSession 的 token 关联到通知上
            setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession?.sessionToken)
                        // 在紧凑视图中显示这三个按钮 (prev, play/pause, next)
                        .setShowActionsInCompactView(0, 1, 2)
                )
                .setVibrate(null)
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.vb_cover)
                .setLargeIcon(
                    largeIcon ?: BitmapFactory.decodeResource(
                        AppContextHolder.getInstance().appContext.resources,
                        R.drawable.vb_cover
                    )
                )
                .setContentIntent(playInfo?.let { createContentIntent(playService, it) })
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

            // Actions are added in the order previous, play/pause, next, which matches the
            // compact-view indices 0, 1, 2 set above.
            addAction(
                createAction(
                    0,
                    ResourceUtils.getString(R.string.vb_widget_big_play_last),
                    createServicePendingIntent(
                        appContext,
                        "PREV",
                        6
                    )
                )
            )
            // Shows the pause action while playing and the play action otherwise, each with its
            // own intent action and code. For example, isPlaying=false yields PREV, PLAY, NEXT.
            if (isPlaying) {
                addAction(
                    createAction(
                        0,
                        ResourceUtils.getString(R.string.vb_widget_big_play_pause),
                        createServicePendingIntent(
                            appContext,
                            "PAUSE",
                            3
                        )
                    )
                )
            } else {
                addAction(
                    createAction(
                        0,
                        ResourceUtils.getString(R.string.vb_widget_big_play_start),
                        createServicePendingIntent(
                            appContext,
                            "PLAY",
                            1
                        )
                    )
                )
            }
            addAction(
                createAction(
                    0,
                    ResourceUtils.getString(R.string.vb_widget_big_play_next),
                    createServicePendingIntent(
                        appContext,
                        "NEXT",
                        5
                    )
                )
            )
        }
        return builder.build()
    }

    /**
     * 老版本
     */
    @SuppressLint("WrongConstant")
    private fun buildLegacyNotification(info:AudioBookPlayInfo, largeIcon: Bitmap?): Notification {
        // Only the icon changes with the play state. The middle button is a single toggle whose
        // intent carries the playing flag, instead of separate PLAY and PAUSE intents.
        val playPauseIcon =
            if (isPlaying) R.drawable.vb_imageview_video_bar_pause else R.drawable.vb_imageview_video_bar_start
        return NotificationCompat.Builder(playService, CHANNEL_ID)
            .setSmallIcon(R.drawable.vb_cover)
            .setContentTitle(info.bookName)
            .setContentText(info.chapterTitle)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(createContentIntent(playService, info))
            .setLargeIcon(
                largeIcon ?: BitmapFactory.decodeResource(
                    AppContextHolder.getInstance().appContext.resources,
                    R.drawable.vb_cover
                )
            )
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .addAction(
                createAction(
                    R.drawable.vb_imageview_budejump_forward_small,
                    ResourceUtils.getString(R.string.vb_widget_big_play_last),
                    createServicePendingIntent(
                        appContext,
                        "PREV",
                        6
                    )
                )
            )
            .addAction(
                createAction(
                    playPauseIcon,
                    ResourceUtils.getString(R.string.vb_widget_big_play_start),
                    createPlayPendingIntent(appContext)
                )
            )
            .addAction(
                createAction(
                    R.drawable.vb_imageview_budejump_next_small,
                    ResourceUtils.getString(R.string.vb_widget_big_play_next),
                    createServicePendingIntent(
                        appContext,
                        "NEXT",
                        5
                    )
                )
            )
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(
                        0,
                        1,
                        2
                    )
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * All service PendingIntents share request code 0, so only their differing intent actions keep
     * them distinct. With equal actions they would merge into one, and under FLAG_UPDATE_CURRENT
     * the last build would overwrite the other's extras. context creates the PendingIntent, while
     * playService builds the intent.
     */
    private fun createServicePendingIntent(
        context: Context,
        action: String,
        r: Int
    ): PendingIntent {
        val i = AudioBookPlayService.createIntent(playService, r, "widget_tingshu", null)
        i.setAction(action)
        return PendingIntent.getService(context, 0, i, pendingIntentFlags)
    }

    /**
     * Builds the legacy toggle intent with code 7 and stores the current isPlaying under
     * key_audio_book_play_extra. The value is captured at build time, so the notification must be
     * rebuilt after each play state change for the toggle to match.
     */
    private fun createPlayPendingIntent(context: Context): PendingIntent {
        val i = AudioBookPlayService.createIntent(
            playService,
            7,
            "widget_tingshu",
            null,
            Bundle().apply { putBoolean("key_audio_book_play_extra", isPlaying) }
        )
        // The action is a localized string. It keeps this PendingIntent apart from the PREV and
        // NEXT ones as long as the text differs from them.
        i.setAction(ResourceUtils.getString(R.string.vb_widget_big_play_start))
        return PendingIntent.getService(context, 0, i, pendingIntentFlags)
    }

    /**
     * 点击通知 (contentIntent)
     */
    private fun createContentIntent(context: Context, info: AudioBookPlayInfo): PendingIntent {
        // Packs bookId and chapterNum into a nested bundle under bookNotificationBundle. With
        // request code 0x04 and FLAG_UPDATE_CURRENT, posting again for another book updates these
        // extras on the same PendingIntent.
        val intent = Intent(playService, AudioBookDetailActivity::class.java).apply {
            val bundle = Bundle().apply {
                putString("bookId", info.bookId)
                putInt("bookTargetChapter", info.chapterNum)
            }
            putExtra("bookNotificationBundle", bundle)
        }
        return PendingIntent.getActivity(
            context,
            0x04,
            intent,
            pendingIntentFlags
        )
    }

    fun buildNotification(
        entity: AudioBookPlayInfo,
        largeIcon: Bitmap?,
        isPlayIn:Boolean
    ): Notification {
        // On API 33+ entity is ignored: content comes from playInfo and the session. isPlaying is
        // stored first, since both paths read it.
        isPlaying = isPlayIn
        // Example: on API 32 with isPlayIn=false, the legacy path shows the start icon, and its
        // toggle intent carries false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            buildApi33Notification(largeIcon)
        } else {
            buildLegacyNotification(entity,largeIcon)
        }
    }

    fun show(information: AudioBookPlayInfo, largeIcon: Bitmap?, isPlaying: Boolean) {
        // Stored before building because the API 33+ path reads playInfo instead of its entity
        // argument.
        this.playInfo = information
        val notification = buildNotification(information, largeIcon,isPlaying)
        // notify with the same ID updates the posted notification in place, and setOnlyAlertOnce
        // stops updates from alerting again.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * 释放 MediaSession
     */
    fun releaseMediaSession() {
        // Does nothing if mediaSession was never assigned.
        mediaSession?.release()
    }

    /**
     * 取消本应用发出的所有通知
     */
    fun cancelAll() {
        NotificationManagerCompat.from(playService).cancelAll()
    }

}
