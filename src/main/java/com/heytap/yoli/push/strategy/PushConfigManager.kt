/*
 * Keeps push and launcher-badge state for the app in one preferences file plus a stored copy of
 * the last push message in the data directory. Badge updates write the stored count right away,
 * then set the launcher badge on an IO worker and log the result on the main thread. Just before a
 * stored count is zeroed, cacheBadgeCount snapshots the old value, and consumeCachedBadgeCount
 * later hands it back. Notification gating reads a last-shown time and a per-day show counter,
 * which recordNotificationShown updates. A separate path handles restarting the process, and it
 * deletes the app data directory.
 */
package com.heytap.yoli.push.strategy

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Process

import reactiveio.IoSchedulers

import com.heytap.browser.tools.util.FileUtils
import com.heytap.common.utils.StringUtils
import com.heytap.config.business.BusinessConfig
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.push.viewmodel.bean.PushChannel
import com.heytap.yoli.commoninterface.push.viewmodel.bean.PushMetaData
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.component.utils.AppStateUtils
import com.dalreren.perftest.BadgeCountUtil
import com.heytap.yoli.component.utils.TimeUtils

import com.dalreren.perftest.ProviderRegistry

import feature.AssistantFeature

import files.AppFilePaths

import com.dalreren.perftest.AppSpStore as BadgeCountStore

import java.io.File
import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import reactive.RxObservable
import reactive.RxEmitter

import reactiveandroid.AndroidSchedulers

import log.Logger

@SuppressLint("CommitPrefEdits")
object PushConfigManager {
    const val FIVE_MINUTES_MS = 5 * 60 * 1000L
    const val THREE_DAYS_MS = 3 * 24 * 3600 * 1000L
    private const val TAG = "Push-ConfigManager"

    private const val PREF_NAME = "pref_mcs"
    private const val KEY_BADGE_COUNT = "app_badge_count"
    private const val KEY_SHOW_COUNT_TODAY = "current_show_count_today"
    private const val KEY_LAST_SHOW_TIME = "last_show_notification_time"

    private const val DEBUG = false
    private const val KEY_PUSH_HISTORY = "key_push_history"
    private const val KEY_LAST_APP_PUSH_DATA = "last_app_push_data"

    private const val KEY_LAST_GLOBAL_ID = "app_push.last.global_id"
    private const val KEY_LAST_PUSH_TYPE = "app_push.last.push_type"

    /**
     * Opened once when the object is first used; getPrefs and every read or write in this object
     * share this instance.
     */
    private val sharedPrefs: SharedPreferences = SpManager.getSharedPreferences(PREF_NAME, 2)

    /**
     * True once a snapshot sits in cachedBadgeCount; while it is set, later zeroing calls keep the
     * first snapshot.
     */
    private var badgeCountCached = false

    /**
     * Holds the stored count from before the last zeroing, or the badge total that
     * setBadgeCountOnWorker last passed in.
     */
    private var cachedBadgeCount = 0

    /**
     * Runs inside the Observable on the IO scheduler and always emits exactly one Boolean, then
     * completes. Outside assistant mode, a non-forced call only stores count and emits false. A
     * forced call adds the unread total: count 5 with 120 unread gives 125, which is capped to 99.
     */
    private fun setBadgeCountOnWorker(
        isAssistant: Boolean,
        force: Boolean,
        count: Int,
        limit99Enable: Boolean,
        context: Context,
        emitter: RxEmitter<Boolean>
    ) {
        var totalCount = 0
        if (!isAssistant) {
            val prefsEditor = getPrefs().edit()
            // Called before putInt, so a zero count snapshots the value that was stored before
            // this write.
            cacheBadgeCount(count)
            prefsEditor.putInt(KEY_BADGE_COUNT, count)
            prefsEditor.commit()
            if (!force) {
                Logger.i(
                    TAG,
                    "setCurrentBadgeCount,do not force to update badgeCount"
                )
                emitter.onNext(false)
                emitter.onComplete()
                return
            }
            val totalUnreadMsgCount = BadgeCountStore.getTotalMsgCount()
            totalCount = totalUnreadMsgCount + count + totalCount
            Logger.i(
                TAG,
                "setCurrentBadgeCount,not isAssistant,totalCount:$totalCount,totalUnreadMsgCount:$totalUnreadMsgCount,count:$count"
            )
        } else {
            // In assistant mode the unread message total is left out, so the badge shows count
            // alone.
            totalCount = count + 0
            Logger.i(
                TAG,
                "setCurrentBadgeCount,isAssistant,totalCount:$totalCount,currentBadgeCount:${getBadgeCount()},count:$count"
            )
            val prefsEditor = getPrefs().edit()
            cacheBadgeCount(count)
            prefsEditor.putInt(KEY_BADGE_COUNT, count)
            prefsEditor.commit()
        }
        // Capped at 99 when the limit is on; without the limit the launcher badge is cleared
        if (limit99Enable) {
            if (totalCount > 99) {
                totalCount = 99
            }
        } else {
            totalCount = 0
        }
        // This only takes effect when totalCount is 0 and no snapshot is held yet. Otherwise the
        // flag is already set and nothing changes.
        cacheBadgeCount(totalCount)
        emitter.onNext(BadgeCountUtil.setBadgeCount(context, totalCount))
        emitter.onComplete()
    }

    @JvmStatic
    fun clearLastPushIfMatch(globalId: String) {
        // globalId cannot be null, so a missing stored id never matches and nothing is deleted.
        val lastGlobalId = sharedPrefs.getString(KEY_LAST_GLOBAL_ID, null)
        if (globalId == lastGlobalId) {
            deleteLastPushData()

            sharedPrefs
                .edit()
                .remove(KEY_LAST_GLOBAL_ID)
                .apply()

        }
    }



    @JvmStatic
    fun readLastPushMessage(): VideoPushMessage? {
        // Returns null if the file cannot be read, holds an empty string, or fails to parse as
        // PushMetaData.
        val pushInfo = FileUtils.readFile(
            File(
                AppFilePaths.getDataDir(),
                KEY_LAST_APP_PUSH_DATA
            )
        ) ?: return null
        return PushMetaData.fromJson(StringUtils.emptyToNull(pushInfo) ?: return null)?.let {
            VideoPushMessage(
                PushChannel.OPUSH_SPT,
                it.requestCode,
                it.globalId,
                it.rule,
                it.content,
                it.type
            )
        }
    }



    /**
     * Catches every Throwable and emits false instead of an error, so the subscriber's error
     * branch is not reached from here.
     */
    private fun resetBadgeOnWorker(
        context: Context,
        emitter: RxEmitter<Boolean>
    ) {
        Logger.i(TAG, "resetLauncherBadge,threadName:" + Thread.currentThread().name)
        try {
            cacheBadgeCount(0)
            BadgeCountUtil.setBadgeCount(context, 0)
            emitter.onNext(true)
            emitter.onComplete()
            Logger.i(TAG, "resetLauncherBadge success")
        } catch (e: Throwable) {
            Logger.e(TAG, "resetLauncherBadge fail,e:$e")
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Stores a snapshot only when zeroing and no snapshot is already held. It reads the stored
     * count, so it must run before KEY_BADGE_COUNT is overwritten.
     */
    fun cacheBadgeCount(count: Int) {
        if (count == 0 && !badgeCountCached) {
            cachedBadgeCount = getBadgeCount()
            badgeCountCached = true
        }
    }

    /**
     * Kills every other process in runningAppProcesses first and its own pid last, because nothing
     * after that call would run.
     */
    private fun killAppProcesses(context: Context) {
        val myPid = Process.myPid()
        val systemService = context.getSystemService(Context.ACTIVITY_SERVICE)
        for (info in (systemService as ActivityManager).runningAppProcesses) {
            if (info.pid != myPid) {
                Process.killProcess(info.pid)
            }
        }
        Process.killProcess(myPid)
    }

    @JvmStatic
    fun clearBadgeIfBackground(refreshCallback: () -> Unit) {
        // Acts only when the app service reports background and a stored count is above zero. The
        // callback runs before the stored count is cleared.
        if (!ProviderRegistry.getProvider(IAppService::class.java).isForeground() && getBadgeCount() > 0) {
            refreshCallback()
            getPrefs().edit()
                .apply {
                    // Runs inside the editor scope before the edit is applied, so the snapshot
                    // sees the count from before it was set to 0.
                    cacheBadgeCount(0)
                    putInt(KEY_BADGE_COUNT, 0)
                }
                .apply()
        }
    }

    fun recordNotificationShown() {
        val prefs = sharedPrefs
        val lastShowTime = prefs.getLong(KEY_LAST_SHOW_TIME, 0L)
        val currentCount = prefs.getInt(KEY_SHOW_COUNT_TODAY, 0)
        val editor = prefs.edit()

        val now = System.currentTimeMillis()
        // On a new day, or when nothing has been shown yet, the counter restarts at 1 rather than
        // incrementing yesterday's value.
        if (lastShowTime == 0L || !TimeUtils.isSameDay(lastShowTime, now)) {
            editor.putInt(KEY_SHOW_COUNT_TODAY, 1)
        } else {
            editor.putInt(KEY_SHOW_COUNT_TODAY, currentCount + 1)
        }

        editor.putLong(KEY_LAST_SHOW_TIME, now)
        editor.apply()
    }


    @JvmStatic
    fun resetLauncherBadge(context: Context) {
        Logger.i(TAG, "resetLauncherBadge,haveRedDot")
        // The stored count is cleared synchronously first. The launcher badge itself is then reset
        // later on the IO thread.
        val editor = sharedPrefs.edit()
        cacheBadgeCount(0)
        editor.putInt(KEY_BADGE_COUNT, 0)
        editor.apply()
        RxObservable.create<Boolean> { emitter ->
            resetBadgeOnWorker(
                context,
                emitter
            )
        }.subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ success: Boolean ->
                Logger.i(
                    TAG,
                    "resetLauncherBadge,success:$success"
                )
            }
            ) { e: Throwable ->
                Logger.e(
                    TAG,
                    "resetLauncherBadge fail,error:${e.localizedMessage}"
                )
            }

    }

    /**
     * Returns without doing anything when badges are disabled by config or the main process is in
     * the foreground. Otherwise the work goes to setBadgeCountOnWorker, and its result is only
     * logged.
     */
    fun setCurrentBadgeCount(
        context: Context,
        count: Int,
        force: Boolean = false,
        isAssistant: Boolean = false,
        limit99Enable: Boolean = true
    ) {

        if (BusinessConfig.isBadgeDisabled()) {
            return
        }

        Logger.i(TAG, "setCurrentBadgeCount,count:$count,force:$force,isAssistant:$isAssistant")
        if (AssistantFeature.isMainProcessForeground()) {
            Logger.i(TAG, "setCurrentBadgeCount,mainProcessForeground")
            return
        }
        Logger.i(TAG, "setCurrentBadgeCount,not mainProcessForeground")
        RxObservable.create<Boolean> { emitter ->
            setBadgeCountOnWorker(
                isAssistant,
                force,
                count,
                limit99Enable,
                context,
                emitter
            )
        }.subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ success ->
                Logger.i(
                    TAG,
                    "setAppBadgeCount,success:$success"
                )
            }, { e ->
                Logger.e(
                    TAG,
                    "setAppBadgeCount error:$e"
                )
            })


    }

    fun clearCurrentBadgeCount(context: Context) {
        // The forced, non-assistant path stores 0. With limit99Enable false, the launcher badge is
        // set to 0 whatever the unread total is.
        setCurrentBadgeCount(context, 0, force = true, isAssistant = false, limit99Enable = false)
    }

    fun canShowPush(): Boolean {
        return BadgeCountStore.isPushEnabled()
    }

    /**
     * Builds the path from the package name as a relative path and deletes it through FileUtils.
     */
    fun deleteAppDataDir(context: Context) {
        val file = File("data/data/" + context.packageName)
        FileUtils.deleteFile(file)
    }

    /**
     * Reads a foreground flag from a separate preferences file. With no app state it only deletes
     * the data directory. If the flag is set, it marks a restart as needed and keeps the data.
     * Otherwise it deletes the data and then exits, or kills the app processes when restart info
     * is present.
     */
    fun handleProcessRestart(context: Context) {
        val sharedPrefs = SpManager.getSharedPreferences("melvalor_app", 2)
        val mainProcessForeground = sharedPrefs.getBoolean("key_is_main_process_foreground", false)

        if (AppStateUtils.getState() == null) {
            deleteAppDataDir(context)
        } else {
            if (mainProcessForeground) {
                BadgeCountStore.setNeedRestart(true)
            } else {
                deleteAppDataDir(context)
                val restartInfo = BadgeCountStore.getRestartInfo()
                if (restartInfo == null || restartInfo.length == 0) {
                    System.exit(0)
                } else {
                    killAppProcesses(context)
                }
            }
        }
    }

    fun resetCacheFlag() {
        badgeCountCached = false
    }

    /**
     * Reading the value clears the flag, so the next zeroing takes a fresh snapshot. If nothing
     * was ever cached, this returns the last value held, which starts at 0.
     */
    fun consumeCachedBadgeCount(): Int {
        val result = cachedBadgeCount
        badgeCountCached = false
        return result
    }

    fun haveRedDot(): Boolean {
        val currentBadgeCount: Int = getBadgeCount()
        val unReadCount = BadgeCountStore.getTotalMsgCount()
        Logger.i(
            TAG,
            "haveRedDot,currentBadgeCount:$currentBadgeCount,totalUnreadMsgCount:$unReadCount"
        )
        // Stored count 0 with 3 unread messages gives true. Both at 0 gives false.
        return currentBadgeCount + unReadCount > 0
    }

    fun getBadgeCount() = sharedPrefs.getInt(KEY_BADGE_COUNT, 0)

    fun getPrefs(): SharedPreferences = sharedPrefs

    @JvmStatic
    fun savePushData(content: String, globalId: String, appPushType: Int) {
        // Runs off the caller's thread, so the write can finish after this method returns. It
        // overwrites only when the stored message's style is 0 or not above appPushType: with
        // stored 2, new type 1 is skipped and 3 is written.
        GlobalScope.launch {
            (readLastPushMessage()?.appPushStyle ?: 0).let { lastPushStyle ->
                if (lastPushStyle == 0 || lastPushStyle <= appPushType) {
                    getPrefs().edit().apply {
                        putString(KEY_LAST_GLOBAL_ID, globalId)
                        putInt(KEY_LAST_PUSH_TYPE, appPushType)
                        apply()
                    }
                    FileUtils.writeText(
                        File(AppFilePaths.getDataDir(), KEY_LAST_APP_PUSH_DATA),
                        content,
                        true
                    )
                }
            }
        }
    }

    @JvmStatic
    fun deleteLastPushData() {
        FileUtils.deleteFile(File(AppFilePaths.getDataDir(), KEY_LAST_APP_PUSH_DATA))
    }


    fun isNotificationIntervalElapsed(intervalMinutes: Int): Boolean {
        val lastShowTime = sharedPrefs.getLong(KEY_LAST_SHOW_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        // The absolute value also counts a clock moved backwards as elapsed. An interval of 30
        // minutes means 1,800,000 ms, and a last time of 0 gives a huge difference, so it returns
        // true.
        return Math.abs(currentTime - lastShowTime) >= intervalMinutes * 60000L
    }

    @JvmStatic
    fun isPushExpired(receivedTimeInMillis: Long): Boolean {
        // Times that are zero, negative, or in the future are never expired. A push received 6
        // minutes ago is 360,000 ms old, which is over 300,000, so it is expired.
        if (receivedTimeInMillis <= 0) return false
        val currentTime = System.currentTimeMillis()
        if (receivedTimeInMillis >= currentTime) return false
        return currentTime - receivedTimeInMillis > FIVE_MINUTES_MS
    }

    fun isOutsideQuietHours(startHour: Int, endHour: Int): Boolean {
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The end hour is exclusive: with 1 and 6, hour 3 returns false and hour 6 returns true.
        return !(currentHour in startHour..<endHour)
    }

    fun isShowLimitReached(maxShowLimit: Int): Boolean {
        val lastShowTime = sharedPrefs.getLong(KEY_LAST_SHOW_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        // A last show on an earlier day means the limit is not reached, even if the stored counter
        // is still at or above the limit.
        return lastShowTime != 0L && TimeUtils.isSameDay(lastShowTime, currentTime) &&
                sharedPrefs.getInt(KEY_SHOW_COUNT_TODAY, 0) >= maxShowLimit
    }

    fun isDebug() = DEBUG


}
