/*
 * Tracks daily teen-mode usage with one CountDownTimer held in this singleton. checkAndResetDaily
 * stores a fresh limit on a new calendar day and can restart tracking. startTracking sets
 * remainingTime and replaces the timer. Each tick subtracts a second and lets updateUsedTime
 * report elapsed time. On finish the timer opens the overlay screen, forces an upload and stops.
 * remainingTime, the timer, the upload flag, the multiplier and lastTrackStartTime are shared
 * state changed from these callbacks.
 */
package com.melvalor.drama.teenmode.utils

import android.os.CountDownTimer
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.TeenModeSp
import com.melvalor.drama.teenmode.ui.TeenExpiredScreenActivity
import java.util.Calendar
import kotlin.math.abs

object TeenLimitUtils {

    private const val TAG = "TeenLimitUtils"

    /**
     * Scales the upload interval: 1 gives two minutes, each failed upload adds 1 and a success
     * resets it.
     */
    private var limitMultiplier = 1

    // Daily usage limit in milliseconds
    val defaultOrDelayTime: Long by lazy { 60 * 60 * 1000L }

    /**
     * In-memory countdown, written to TeenModeSp only from the upload callback.
     */
    var remainingTime: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var lastTrackStartTime: Long = 0
    private var isUploading = false

    @JvmStatic
    fun checkAndResetDaily(isRestart: Boolean = false) {
        if (isNewDay(TeenModeSp.getLastUseTime())) {
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "checkTime():time have passed middle night")
            }
            TeenExpiredScreenActivity.closeIfMatching(1)
            TeenModeSp.setLastUseTime(System.currentTimeMillis())
            TeenModeSp.setRemainingLimitTime(defaultOrDelayTime)
            // Without isRestart the new limit is only stored, and a running timer keeps its old
            // remainingTime.
            if (isRestart) {
                startTracking(defaultOrDelayTime)
            }
        }
    }

    @JvmStatic
    private fun isNewDay(lastUsageTimestamp: Long): Boolean {
        // A zero timestamp counts as a new day.
        if (lastUsageTimestamp == 0L) {
            return true
        }

        val calendarLast = Calendar.getInstance().apply {
            timeInMillis = lastUsageTimestamp
        }

        val calendarToday = Calendar.getInstance()

        // Year and day of year are compared in the default time zone. Day 365 of one year and day
        // 1 of the next differ, and so does the same day number in different years.
        return calendarToday.get(Calendar.YEAR) != calendarLast.get(Calendar.YEAR) ||
                calendarToday.get(Calendar.DAY_OF_YEAR) != calendarLast.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun startTracking(limitTime: Long) {
        remainingTime = limitTime
        // startTimer does nothing while a timer exists, so without this stop the new limit would
        // be ignored.
        stopTimer()
        startTimer()
    }

    @JvmStatic
    fun startTimer() {
        if (!AppSpStore.isTeenModeState()) {
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "not teen mode")
            }
            return
        }
        // Makes repeated startTimer calls no-ops while a timer runs.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(p0: Long) {
                    // Subtracts a fixed second per tick rather than using the remaining value
                    // passed in.
                    remainingTime -= 1000
                    if (BuildConfigReader.DEBUG) {
                        Logger3.log(TAG, "remainingTime time: ${remainingTime / 1000} seconds")
                    }
                    updateUsedTime(false)
                }

                override fun onFinish() {
                    if (BuildConfigReader.DEBUG) {
                        Logger3.log(TAG, "Usage limit reached!")
                    }
                    ARouter.getInstance().build("/teen_mode/overlayScreen")
                        .withInt(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY, 1)
                        .navigation()
                    // Must run before stopTimer, because updateUsedTime returns early once
                    // countDownTimer is null.
                    updateUsedTime(true)
                    stopTimer()
                }
            }.start()
            // Marks the start of the first upload window.
            lastTrackStartTime = System.currentTimeMillis()
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "Tracking started.")
            }
        }
    }

    @JvmStatic
    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        if (BuildConfigReader.DEBUG) {
            Logger3.log(TAG, "Tracking stopped. remaining time: ${remainingTime / 1000} seconds")
        }
    }

    // Uploads the used time when forced or every two minutes; each failed upload widens the interval
    @JvmStatic
    fun updateUsedTime(forceUpdate: Boolean) {
        if (countDownTimer == null) return
        val now = System.currentTimeMillis()
        val usageInterval = now - lastTrackStartTime
        // abs keeps a wall clock moved backward from producing a negative interval. The threshold
        // is 120,000 ms at multiplier 1 and 360,000 ms after two failures.
        val abs = abs(usageInterval)
        // isUploading blocks overlapping periodic uploads, but a forced upload bypasses it.
        if (forceUpdate || (!isUploading && abs>= 60*1000*2*limitMultiplier)) {
            isUploading = true
            TeenModeMonitorUploadUtils.uploadActiveTime(abs/1000,!forceUpdate) { isUploadSuccess ->
                isUploading = false
                // Stores remainingTime as it is when the callback runs, whether or not the upload
                // succeeded.
                TeenModeSp.setRemainingLimitTime(remainingTime)
                if(isUploadSuccess){
                    limitMultiplier = 1
                    // The window restarts at `now`, captured before the upload, so time spent
                    // uploading counts toward the next window. After a failure the window is kept,
                    // so the next upload includes the failed interval.
                    lastTrackStartTime = now
                }else{
                    limitMultiplier++
                }
            }
        }
    }

}
