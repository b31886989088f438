/*
 * Shows a short-drama notification from a started, unbound service, either as a foreground service
 * or through ShortDramaNotificationManager, and stops the service once it is no longer needed.
 * onStartCommand turns each intent into a message for a main-looper handler: intents carrying the
 * drama extra start the display, and the CLOSE and CANCEL actions cancel the notification. Every
 * stop goes through stopSelfService, which waits while ShortDramaNotificationManager.isForeground
 * is set by reposting a delayed stop message, then stops anyway. retryCount is shared state:
 * onStartCommand resets it and stopSelfService counts it up.
 */
package com.heytap.yoli.shortDrama.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.utils.ShortDramaNotificationManager
import com.dalreren.perftest.ContextListenerHub

class ShortDramaNotificationService : Service() {

    /**
     * The message codes only need to differ from each other, because the handler below is the only
     * code that reads them.
     */
    companion object {
        private const val MSG_START_SERVICE: Int = 0xFFFF
        private const val MSG_DELAYED_STOP: Int = 0xFFFE
        private const val MSG_CLOSE: Int = 0xFFFD
        private const val MSG_CANCEL: Int = 0xFFFC

        const val EXTRA_SHORT_DRAMA: String = "ShortDrama"

        private val TAG: String = ShortDramaNotificationService::class.java.simpleName
    }

    /**
     * Taken from ContextListenerHub when the service is constructed. It is used to build and show
     * notifications instead of the service instance.
     */
    private val appContext: Context = ContextListenerHub.instance.context

    /**
     * Counts the delayed stop attempts made while the foreground flag is set. It is reset for each
     * new drama intent, so each start gets a fresh set of retries.
     */
    private var retryCount: Int = 0

    /**
     * Bound to the main looper, so start and stop work runs on the main thread in posting order.
     * onDestroy clears any messages still pending.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_START_SERVICE -> {
                    // In this class only onStartCommand posts MSG_START_SERVICE, and it always
                    // sets obj to the intent, so this cast holds.
                    val intent = msg.obj as Intent
                    startFromIntent(intent)
                }

                MSG_DELAYED_STOP -> {
                    stopSelfService()
                }

                MSG_CLOSE -> {
                    ShortDramaNotificationManager.cancelNotification(false)
                    ShortDramaNotificationManager.reportNotificationClick("com.heytap.yoli.shortDrama.CLOSE")
                    stopSelfService()
                }

                MSG_CANCEL -> {
                    ShortDramaNotificationManager.cancelNotification(false)
                    stopSelfService()
                }
            }
        }
    }

    private fun startFromIntent(intent: Intent) {
        val needForeground = intent.getBooleanExtra("key_start_service_foreground", false)
        // On API 33 and above the typed overload is used. Older versions use the untyped call with
        // a safe cast, so a value of the wrong type becomes null.
        val shortDrama = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_SHORT_DRAMA, ShortDramaInfo::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_SHORT_DRAMA) as? ShortDramaInfo
        } ?: ShortDramaNotificationManager.currentDrama
        if (shortDrama != null) {
            // Without the foreground flag in the intent, the notification is only shown and
            // startForeground is never called.
            if (needForeground) {
                startForegroundNotification(shortDrama)
            } else {
                ShortDramaNotificationManager.showCurrentNotification(appContext)
            }
        } else {
            stopSelfService()
        }
    }

    private fun startForegroundNotification(shortDrama: ShortDramaInfo) {
        ShortDramaLogger.logInfoMsg(TAG, "startForegroundNotification")
        try {
            val notification = ShortDramaNotificationManager.buildNotification(appContext, shortDrama)
            // startForeground with the media playback type is called only above API R. On R and
            // below the notification is posted through the manager, and no show is reported.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                startForeground(
                    10001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
                ShortDramaNotificationManager.updateShowTimes()
                ShortDramaNotificationManager.reportNotificationShow(true, shortDrama)
            } else {
                ShortDramaNotificationManager.showCurrentNotification(appContext)
            }
            ShortDramaLogger.logInfoMsg(TAG, "startForegroundNotification end")
        } catch (e: Throwable) {
            ShortDramaNotificationManager.reportNotificationShow(false, shortDrama)
            ShortDramaLogger.logErrorMsg(TAG, "startForegroundNotification:${e.message}")
            stopSelfService()
        }
        // This runs after both the success and the failure path. If the flag was still set when
        // the catch block called stopSelfService, a delayed stop is queued, and when it fires the
        // flag is now false, so stopSelf runs.
        ShortDramaNotificationManager.isForeground = false
    }

    private fun stopSelfService() {
        if (ShortDramaNotificationManager.isForeground) {
            ShortDramaLogger.logInfoMsg(TAG, "stopSelfService:waiting times=$retryCount ")
            if (retryCount < 3) { // retry up to 3 times, one second apart, while still in foreground
                retryCount += 1
                // Each retry comes back through MSG_DELAYED_STOP into this method. For example,
                // retryCount goes 0 to 1 to 2 to 3 over three seconds, and the fourth call takes
                // the else branch.
                handler.sendEmptyMessageDelayed(MSG_DELAYED_STOP, 1000)
            } else {
                // After the retries run out, on API above R the service calls startForeground with
                // an empty notification on the default channel, and then calls stopSelf.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    val notification =
                        NotificationCompat.Builder(this, "short_drama_channel_id_default")
                            .build()
                    startForeground(
                        10001,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                }
                stopSelf()
            }
        } else {
            stopSelf()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        ShortDramaLogger.logDebug(tag = TAG) {
            "onStartCommand()-- ${intent.action}"
        }
        // The drama extra is checked before the action, so an intent that has both goes down the
        // start path.
        if (intent.hasExtra(EXTRA_SHORT_DRAMA)) {
            retryCount = 0
            val message = Message()
            message.what = MSG_START_SERVICE
            message.obj = intent
            handler.sendMessage(message)
        } else if (intent.action == "com.heytap.yoli.shortDrama.CLOSE") {
            handler.sendEmptyMessage(MSG_CLOSE)
        } else if (intent.action == "com.heytap.yoli.shortDrama.CANCEL"){
            handler.sendEmptyMessage(MSG_CANCEL)
        }
        // The system will not recreate the service after killing it, so a new start intent is
        // needed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        ShortDramaLogger.logDebug(tag = TAG) { "onDestroy()" }
        // Removes pending start and delayed stop messages, so none of them run after the service
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        ShortDramaLogger.logDebug(tag = TAG) { "onTaskRemoved()" }
        ShortDramaNotificationManager.cancelNotification(true)
    }

}
