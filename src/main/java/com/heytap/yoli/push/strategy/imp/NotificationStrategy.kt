/*
 * Decides whether an incoming video push message may be posted as a system notification, then
 * builds and posts it. processPushMessage runs a chain of gates: recall, notification permission,
 * expiry, then the interval, daily cap and hour window for non-important messages, and finally an
 * SDK and style check. A message that passes goes to a MessageResourceLoader that receives
 * showNotification as its callback. showNotification checks recall again and runs the revoke step,
 * updates badge counts for message-center pushes, picks a visual style, attaches tap and delete
 * intents and posts the notification tagged with globalId. The object shares a lazily cached
 * NotificationManager, a forceShow flag and the channel created in init.
 */
package com.heytap.yoli.push.strategy.imp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.transition.R
import com.heytap.browser.tools.SystemFeature
import com.heytap.browser.tools.util.DeviceUtil
import com.heytap.config.business.ConfigReader
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.utils.DeviceVersionUtils
import com.heytap.yoli.component.utils.NotificationSettings
import com.heytap.yoli.push.PushDeleteDelegateReceiver
import com.heytap.yoli.push.PushStateEntity
import com.heytap.yoli.push.RevokeUtils
import com.heytap.yoli.push.MessageResourceLoader
import com.heytap.yoli.push.PushStatistics
import com.heytap.yoli.push.strategy.PushConfigManager
import com.heytap.yoli.push.strategy.PushStrategy
import com.dalreren.perftest.AppSpStore as BadgeCountStore
import base.BaseActivity
import assistant.AssistantFeature
import debug.DebugSwitch
import logging.Logger
import appcontext.AppContextHolder
import com.heytap.common.image.ImageManager as ResourceSetHolder

/**
 * Singleton, so the init block below runs once, on first access, before any push is processed.
 */
object NotificationStrategy : PushStrategy {

    private const val TAG = "Push-NotiStrategy"

    /**
     * Fallback hour window used when the config keys KEY_MIN_HOUR_RECEIVE and KEY_MAX_HOUR_RECEIVE
     * are absent.
     */
    private const val DEFAULT_MIN_HOUR = 6
    private const val DEFAULT_MAX_HOUR = 24

    // Extras
    const val EXTRA_OCCASION = "push_key_extra_occasion"
    const val EXTRA_LEVEL = "push_key_extra_level"
    const val EXTRA_ISOLATED = "push_key_extra_isolated"
    const val EXTRA_PUSH_ID = "push_key_extra_pushid"

    // dynamic config keys
    const val KEY_NOTIFICATION_PERIOD = "push_notification_period"
    const val KEY_MAX_COUNT_ONE_DAY = "push_max_count_one_day"
    const val KEY_MIN_HOUR_RECEIVE = "min_hour_receive_push"
    const val KEY_MAX_HOUR_RECEIVE = "max_hour_receive_push"

    private const val PUSH_MODULE = "push"
    private const val CHANNEL_ID = "video_channel_id"

    /**
     * Filled lazily by getNotificationManager; if the system service cannot be cast, it stays null
     * and the lookup is retried on the next call.
     */
    private var cachedManager: NotificationManager? = null
    /**
     * Written by processPushMessageWithFlag before it delegates, and kept across later calls
     * because this is a singleton.
     */
    private var forceShow = false
    const val KEY_AUTO_EXPAND = "push_notification_auto_expand"

    /**
     * Creates the high-importance channel that every builder in showNotification targets through
     * CHANNEL_ID, but only on devices where supportsChannels is true. It resets the badge count to
     * 0 unless config enables launcher badges.
     */
    init {
        val context = AppContextHolder.getInstance().appContext
        getNotificationManager()?.let { nm ->
            if (DeviceVersionUtils.supportsChannels()) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    context.resources.getString(2131952989),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = "VideoPush"
                channel.enableVibration(true)
                channel.enableLights(true)
                nm.createNotificationChannel(channel)
            }
        }
        if (!ConfigReader.getBoolean("show_badge_at_launcher", false)) {
            Logger.info(TAG, "init,call PushConfigManager.setCurrentBadgeCount")
            PushConfigManager.setCurrentBadgeCount(context, 0)
        }
    }

    /**
     * Returns true once the message is handed to the loader, which does not mean a notification
     * appeared: showNotification runs later and can still stop early.
     */
    override fun processPushMessage(msg: VideoPushMessage): Boolean {
        Logger.info(TAG, "processPuhMessage.msg:$msg")

        val context = AppContextHolder.getInstance().appContext
        if (context == null) return false

        if (ReCallMsgStrategy.isRecalled(msg)) {
            Logger.info(TAG, "onReceiveMessage: msg is recalled.")
            return false
        }

        // Master Switch Check
        if (!NotificationSettings.areNotificationsEnabled(context)) {
            Logger.info(TAG, "processPuhMessage.notification disabled")
            return false
        }

        // Expiry Check
        if (PushConfigManager.isPushExpired(msg.expiredTime)) {
            Logger.info(
                TAG,
                "push was out of date.expiredTime:${msg.expiredTime},current:${System.currentTimeMillis()}"
            )
            return false
        }

        // Level Filtering
        val isImportant = msg.level == NotificationLevel.IMPORTANT.level
        // Messages whose level equals IMPORTANT skip the interval, daily-cap and hour-window gates
        // and go straight to the style check.
        if (!isImportant) {
            Logger.info(TAG, "processPuhMessage.level is not important.")

            // Config Based Filtering
            val config = ConfigReader
            // Defaults apply when config has no value: for example, an interval of 60 and a cap of
            // 12 shown per day are passed to PushConfigManager for comparison.
            val notifyPeriod = config.getInt(KEY_NOTIFICATION_PERIOD, 60)

            if (!PushConfigManager.isNotificationIntervalElapsed(notifyPeriod)) {
                Logger.info(TAG, "processPuhMessage.return for invalid gap:$notifyPeriod")
                return false
            }

            val maxOneDay = config.getInt(KEY_MAX_COUNT_ONE_DAY, 12)
            if (PushConfigManager.isShowLimitReached(maxOneDay)) {
                Logger.info(TAG, "processPuhMessage.return for moreThanMaxCount:$maxOneDay")
                return false
            }

            // Do Not Disturb
            val minHour = config.getInt(KEY_MIN_HOUR_RECEIVE, DEFAULT_MIN_HOUR)
            val maxHour = config.getInt(KEY_MAX_HOUR_RECEIVE, DEFAULT_MAX_HOUR)
            // The window bounds go to PushConfigManager unchanged, and a true result drops the
            // message; with no config they are 6 and 24.
            if (PushConfigManager.isOutsideQuietHours(minHour, maxHour)) {
                Logger.info(
                    TAG,
                    "processPuhMessage.return for DND detected.minH:$minHour maxH:$maxHour"
                )
                return false
            }
        }

        // Version Specific Logic
        if (Build.VERSION.SDK_INT > 30 && isSupportedStyle(msg.style)) {
            Logger.info(
                TAG,
                "processPuhMessage.return for style = ${msg.style} not support in ${Build.VERSION.SDK_INT}"
            )
            return false
        }

        Logger.info(TAG, "processPuhMessage begin MCSResourceLoader handle.")

        // showNotification is passed as a function reference, so posting happens whenever the
        // loader invokes it with the context, the message and the autoExpand flag.
        val loader =
            MessageResourceLoader(context, msg, ::showNotification)
        loader.load(ResourceSetHolder.getInstance(), PushConfigManager.canShowPush())
        return true
    }

    /**
     * Stores the flag first so that it is in place when processPushMessage and the later callback
     * run.
     */
    fun processPushMessageWithFlag(msg: VideoPushMessage, isForceShow: Boolean): Boolean {
        forceShow = isForceShow
        return processPushMessage(msg)
    }

    /**
     * Unknown codes fall back to PLAIN_TEXT; for example, 9 matches no entry and yields
     * PLAIN_TEXT.
     */
    fun fromInt(value: Int): NotificationStyle {
        return NotificationStyle.values().find { it.style == value } ?: NotificationStyle.PLAIN_TEXT
    }

    /**
     * Matches exactly codes 3 and 4.
     */
    fun isSupportedStyle(style: Int): Boolean {
        return style == NotificationStyle.LARGE_ICON_LEFT_ICON.style ||
            style == NotificationStyle.LARGE_ICON_RIGHT_ICON.style
    }

    private fun getNotificationManager(): NotificationManager? {
        if (cachedManager == null) {
            cachedManager = AppContextHolder.getInstance().appContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
        return cachedManager
    }

    /**
     * The integer codes are compared against message.style in showNotification and in
     * isSupportedStyle.
     */
    enum class NotificationStyle(val style: Int) {
        PLAIN_TEXT(1),
        SMALL_ICON_RIGHT_ICON(2),
        LARGE_ICON_LEFT_ICON(3),
        LARGE_ICON_RIGHT_ICON(4),
        BIG_IMAGE_ICON(5),
        EXPAND_IMAGE_ICON(6),
        BIG_IMAGE_ICON_V21(7);
    }

    // Plain title/content with a big text style; sets the small icon when no custom style applies
    private fun applyBigTextStyle(
        builder: NotificationCompat.Builder,
        message: VideoPushMessage,
        isStyleSupported: Boolean = true
    ) {
        builder.setContentTitle(message.title)
        builder.setContentText(message.content)
        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(message.title)
        builder.setStyle(style.bigText(message.content))
        // With the default true, the small icon is left to later code. The fallback branch passes
        // false when the OS check fails, so the icon is set here.
        if (!isStyleSupported) {
            builder.setSmallIcon(2131232840)
        }
    }

    /**
     * Runs as the loader callback, after resources for the message have been fetched; every early
     * return leaves nothing posted and no shown statistics reported.
     */
    private fun showNotification(
        context: Context,
        message: VideoPushMessage,
        autoExpand: Boolean
    ) {
        // The statistics entity is built up front but reported only after a successful notify.
        val statisticsEntity = PushStateEntity.from(message)
        if (ReCallMsgStrategy.isRecalled(message)) {
            Logger.info(TAG, "onFetchSuccess: msg is recalled.")
            return
        }

        // Posting continues only when tryRevoke returns true.
        val revoked = RevokeUtils.tryRevoke(getNotificationManager(), message)
        if (!revoked) {
            Logger.info(TAG, "RevokeUtils.revoke.")
            return
        }

        if (message.isMsgCenterNotification) {
            Logger.info(TAG, "msg isMsgCenterNotification.")
            val count = message.unreadMsgCount

            // The stored total is zeroed before the style branch, so it is cleared even when
            // messageStyle is 4. Example: stored total 3, my-message count 2, unread 5 gives
            // my-message count 7 and a badge of 8.
            if (count > 0) {
                val totalCount = BadgeCountStore.getTotalCount()
                BadgeCountStore.setTotalCount(0)
                if (message.messageStyle != 4) {
                    val footerCount = BadgeCountStore.getMyMsgCount()
                    Logger.info(
                        TAG,
                        "onFetchSuccess,messageStyle is not 4,count:$footerCount,unreadMsgCount:$count"
                    )
                    // Adds the new unread count to the running my-message count rather than
                    // replacing it.
                    BadgeCountStore.setMyMsgCount(footerCount + count)
                    val newTotalCount = totalCount + count
                    Logger.info(
                        TAG,
                        "totalCount=${totalCount} , count=${footerCount}, newTotalCount=$newTotalCount"
                    )
                    PushConfigManager.setCurrentBadgeCount(
                        AppContextHolder.getInstance().appContext,
                        newTotalCount,
                        false,
                        true
                    )
                    // Devices with the assistant feature get a broadcast carrying the same new
                    // total that was passed to the badge.
                    if (AssistantFeature.isSupported()) {
                        val ctx = AppContextHolder.getInstance().appContext
                        val intent = Intent("ACTION_RECEIVE_ASSISTANT_MSG")
                        intent.putExtra("KEY_MSG_COUNT", newTotalCount)
                        intent.putExtra("KEY_MSG_TYPE", 1)
                        ctx.sendBroadcast(intent)
                    }
                } else {
                    Logger.info(
                        TAG,
                        "onFetchSuccess, messageStyle is 4, unreadMsgCount:${count}"
                    )
                }
            } else {
                Logger.info(TAG, "unreadMsgCount <= 0")
            }

            // Counts have already been updated at this point, so a showInBar value of 0 only
            // suppresses the visible notification.
            if (message.showInBar == 0) {
                Logger.info(TAG, "msg center push ,showInBar == 0 not show as notification")
                return
            }
        }

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)

        // Apply default behaviors for older versions
        if (!DeviceVersionUtils.supportsChannels()) {
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL)
            notificationBuilder.setVibrate(LongArray(0))
        }

        notificationBuilder.setShowWhen(
            ConfigReader.getBoolean("push_notification_show_when", true)
        )

        // Support Group Notifications
        if (DeviceVersionUtils.isGroupEnabled() && message.isolated == 1) {
            notificationBuilder.setGroup(message.globalId)
        }

        // Converts hours to milliseconds in Long arithmetic; for example, 2 hours becomes
        // 7,200,000 ms.
        notificationBuilder.setTimeoutAfter(message.timeoutHour * 3600000L)

        notificationBuilder.setPriority(message.highestPriority)
        notificationBuilder.setTicker(message.title)

        // Styled layouts are used only when the OS version code is above 6 or the brand check
        // passes; otherwise the plain big-text path below also sets the small icon.
        val isStyleSupported = SystemFeature.getOsVersionCode(context) > 6 ||
                DeviceUtil.isOpsBrand(context)

        if (autoExpand && isStyleSupported) {
            val notiStyle = message.style
            if (notiStyle == NotificationStyle.SMALL_ICON_RIGHT_ICON.style) {
                // A large icon is used only when the bitmap exists and has not been recycled.
                if (message.bmpLargeIcon?.isRecycled == false) {
                    notificationBuilder.setLargeIcon(message.bmpLargeIcon)
                } else {
                    // No usable large icon: fall back to the small icon
                    notificationBuilder.setSmallIcon(2131232840)
                }
                notificationBuilder.setContentTitle(message.title)
                notificationBuilder.setContentText(message.content)
                val style = NotificationCompat.BigTextStyle()
                style.setBigContentTitle(message.title)
                notificationBuilder.setStyle(style.bigText(message.content))
            } else if (notiStyle == NotificationStyle.LARGE_ICON_LEFT_ICON.style) { // 3big image left aligned
                // DecoratedCustomViewStyle keeps the system header and actions around the custom
                // content view built next.
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                val rc = RemoteViews(context.packageName, 2131559176)
                rc.setImageViewBitmap(R.id.image, message.bmpLargeIcon)
                rc.setTextViewText(androidx.media.R.id.title, message.title)
                rc.setTextViewText(R.id.content, message.content)
                notificationBuilder.setCustomContentView(rc)
            } else if (notiStyle == NotificationStyle.LARGE_ICON_RIGHT_ICON.style) { // 4 big picture right aligned
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                val rc = RemoteViews(context.packageName, 2131559177)
                rc.setImageViewBitmap(R.id.image, message.bmpLargeIcon)
                rc.setTextViewText(androidx.media.R.id.title, message.title)
                rc.setTextViewText(R.id.content, message.content)
                notificationBuilder.setCustomContentView(rc)
            } else if (notiStyle == NotificationStyle.BIG_IMAGE_ICON.style ||
                notiStyle == NotificationStyle.BIG_IMAGE_ICON_V21.style
            ) { // 5 large image
                notificationBuilder.setContentTitle(message.title)
                notificationBuilder.setContentText(message.content)
                // The check is on the big picture, while the large icon comes from bmpLargeIcon;
                // bigLargeIcon with null hides the large icon when the notification is expanded.
                if (message.bmpBigPicture?.isRecycled == false) {
                    notificationBuilder.setLargeIcon(message.bmpLargeIcon)
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(message.bmpBigPicture)
                            .bigLargeIcon(null as Bitmap?)
                    )
                } else {
                    notificationBuilder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(message.content)
                    )
                }
            } else if (notiStyle == NotificationStyle.EXPAND_IMAGE_ICON.style) {
                // This style uses bmpLargeIcon as the expanded picture and falls back to big text
                // when that bitmap is missing or recycled.
                if (message.bmpLargeIcon?.isRecycled == false) {
                    val style = NotificationCompat.BigPictureStyle()
                    style.setBigContentTitle(message.title)
                    style.bigPicture(message.bmpLargeIcon)
                    notificationBuilder.setStyle(style)
                } else {
                    val style = NotificationCompat.BigTextStyle()
                    style.setBigContentTitle(message.title)
                    style.bigText(message.content)
                    notificationBuilder.setStyle(style)
                }
                notificationBuilder.setContentTitle(message.title)
                notificationBuilder.setContentText(message.content)
            } else { // other
                // PLAIN_TEXT and any unknown code land here with the default flag, so no small
                // icon is set at this point.
                applyBigTextStyle(notificationBuilder, message)
            }
        } else {
            applyBigTextStyle(notificationBuilder, message, isStyleSupported)
        }

        // A requestCode of 0 means none was supplied. The fallback is uptime in milliseconds, so
        // messages built at different moments get distinct codes. With FLAG_UPDATE_CURRENT, a
        // shared code would let the later one replace the earlier one's extras.
        val requestCode = if (message.requestCode != 0) message.requestCode else {
            SystemClock.uptimeMillis().toInt()
        }

        // Nothing is built into intents, posted or counted unless the app context is a
        // BaseActivity with a non-null pushActivityClass.
        val activityContext = AppContextHolder.getInstance().appContext
        val baseActivity = activityContext as? BaseActivity
        baseActivity?.pushActivityClass?.let { pushCls ->
            val launchFlags = if (DeviceVersionUtils.isMutableSupported()) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val pushIntent = Intent(context, pushCls)
            pushIntent.putExtra("pushData", message)
            pushIntent.putExtra("from_app_push", true)
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode, pushIntent, launchFlags
            )

            // Delete intent
            val deleteFlags = if (DeviceVersionUtils.isMutableSupported()) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The request code is the hash of taskID, or 0 when taskID is null. Messages with
            // equal codes therefore share one delete PendingIntent, and the later extras replace
            // the earlier ones.
            val clearDataPendingIntent = PendingIntent.getBroadcast(
                context,
                message.taskID?.hashCode() ?: 0,
                Intent(context, PushDeleteDelegateReceiver::class.java).apply {
                    flags = 0x10000000
                    putExtra("pushData", message)
                },
                deleteFlags
            )

            notificationBuilder.setContentIntent(pendingIntent)
            // Auto-cancel removes the notification on tap; the delete intent fires only when the
            // user dismisses it.
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setDeleteIntent(clearDataPendingIntent)

            if (DeviceVersionUtils.shouldShowSmallIcon()) {
                notificationBuilder.setSmallIcon(2131232840)
            }

            // Extras are written into the built notification's bundle; for example, occasion 3
            // with weightValue 2 stores 5 under EXTRA_OCCASION.
            val notification: Notification = notificationBuilder.build()
            notification.extras.putInt(
                EXTRA_OCCASION,
                message.occasion + message.weightValue
            )
            notification.extras.putInt(EXTRA_LEVEL, message.highestPriority)
            notification.extras.putInt(EXTRA_ISOLATED, message.isolated)
            notification.extras.putString(EXTRA_PUSH_ID, message.globalId)
            // Tag globalId with id 0 means a later message with the same globalId replaces the
            // earlier notification rather than adding a second one.
            getNotificationManager()?.notify(message.globalId, 0, notification)

            // After showing, update stats
            PushConfigManager.recordNotificationShown()
            PushStatistics.reportShown(statisticsEntity)

            if (DebugSwitch.isEnabled) {
                Logger.debug(
                    "Push",
                    "pushNotification tag:%s",
                    message.globalId
                )
            }
        }
    }

    fun getRuleViewActivity(): String {
        return "video_rule_view_activity"
    }

    @Deprecated("deprecated")
    private fun legacyNoop() {
    }

    /**
     * Thin passthrough to ConfigReader with the caller's default.
     */
    fun getConfigBoolean(key: String, defaultValue: Boolean): Boolean {
        return ConfigReader.getBoolean(key, defaultValue)
    }
}
