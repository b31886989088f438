/*
 * Shows one download progress notification and keeps the service in the foreground while a
 * download runs, driven only by start intents. Until foregroundStarted is set, every intent, a
 * cancel included, goes to startForegroundNotification, which creates the channel, builds the
 * notification and keeps its builder. After that, intents with a percent either update the bar
 * through updateProgress or, with CANCEL_PROGRESS, remove it and stop the service. Intents without
 * a percent then do nothing.
 */
package com.melvalor.drama.utils.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.heytap.config.utils.ShortDramaLogger

/**
 * Description: 下载通知服务
 */
class DownloadNotificationService : Service() {
    /**
     * The !! throws if the system returns no manager.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(NotificationManager::class.java)!!
    }
    /**
     * Becomes true on the first start attempt and is never reset, so setup runs at most once for
     * each service instance.
     */
    private var foregroundStarted = false
    /**
     * Kept from createNotification so updateProgress can rebuild the same notification with a new
     * percent; it is null until then.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    companion object {
        const val EXTRA_PERCENT = "percent"
        const val EXTRA_CONTENT = "download_content"
        /**
         * A percent value that means remove and stop instead of show. The value -1 means no
         * percent was sent.
         */
        const val CANCEL_PROGRESS = -2
        private const val TAG = "DownloadService"
        private const val DOWNLOAD_CHANNEL_ID = "download_channel_id_default" // 默认的通道ID
        private const val NOTIFICATION_ID = 1005002 // 通知ID
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Defaults to -1 when the extra is absent, and is null only when the intent itself is
        // null.
        val progress = intent?.getIntExtra(EXTRA_PERCENT, -1)
        val contentText = intent?.getStringExtra(EXTRA_CONTENT)
        // Example: once started, percent 40 sets the bar to 40 of 100, percent -2 cancels, and an
        // intent without a percent reaches the else branch, which returns at once.
        if (foregroundStarted && progress != null && progress != -1) {
            if (progress == CANCEL_PROGRESS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The flag-based overload exists only from API 24, so below that only stopSelf
                    // runs.
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
                stopSelf()
            } else {
                updateProgress(progress)
            }
        } else {
            startForegroundNotification(contentText)
        }
        // The system is not asked to recreate the service after it is killed.
        return START_NOT_STICKY
    }

    private fun startForegroundNotification(contentText: String?) {
        if (!foregroundStarted) {
            ShortDramaLogger.logInfoMsg(TAG, "startForegroundNotification")
            // Set before the try, so no later intent retries setup, even after a failure has
            // called stopSelf.
            foregroundStarted = true
            try {
                createNotificationChannel()
                val notification = createNotification(contentText)
                // Above API 30 the foreground service type is declared; from API 26, where the
                // service is started with startForegroundService, it is made foreground without
                // one; below, the notification is only posted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    startForeground(
                        NOTIFICATION_ID, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(NOTIFICATION_ID, notification)
                } else {
                    val manager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.notify(NOTIFICATION_ID, notification)
                }
            } catch (e: Throwable) {
                // Any failure while posting is logged and the service stops itself.
                ShortDramaLogger.logErrorMsg(TAG, "startForegroundNotification:${e.message}")
                stopSelf()
            }
        }
    }

    /**
     * 通知渠道
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the progress without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                DOWNLOAD_CHANNEL_ID,
                getString(R.string.short_drama_download_channel_name), importance
            )
            // Creating a channel that already exists with this ID only updates its name, so
            // repeated calls do not duplicate it.
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 创建通知
     */
    private fun createNotification(contentText: String?): Notification {
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent().apply {
            // The class is addressed by name, so tapping the notification opens the app at its
            // splash screen.
            setClassName(this@DownloadNotificationService, "com.heytap.yoli.splash.DramaSplashActivity")
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags)
        notificationBuilder = NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.short_drama_download))
            .setContentText(contentText)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setProgress(100, 0, false)
        // The builder was assigned just above, so the !! cannot fail here.
        return notificationBuilder!!.build()
    }

    /**
     * 更新进度
     */
    private fun updateProgress(progress: Int) {
        // Progress that arrives before setup has run is dropped.
        if (!foregroundStarted) return
        notificationBuilder?.setProgress(100, progress, false)
        // Reposting under the same ID replaces the shown notification instead of adding a second
        // one.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder?.build())
    }
}
