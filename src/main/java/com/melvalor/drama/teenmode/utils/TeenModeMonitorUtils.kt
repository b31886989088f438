/*
 * Drives teen-mode time limits from the app lifecycle. start registers a foreground/background
 * listener once and refreshes state, and each foreground refreshes again while teen mode is on.
 * Each background saves the remaining time and drops the clock broadcast receiver. refreshState
 * either sends the user to the down-time screen or resumes the daily limit timer and listens for
 * clock changes. Two flags keep both registrations from repeating.
 */
package com.melvalor.drama.teenmode.utils

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.TeenDownTimeUtils
import com.dalreren.perftest.TeenModeSp

object TeenModeMonitorUtils {
    private var receiverRegistered = false
    private var lifecycleRegistered = false
    private val timeChangeReceiver by lazy {
        TimeChangeReceiver()
    }

    private val appStateListener = AppStateListener()

    private class AppStateListener : AppLifecycleListener {
        override fun onAppForeground(lastFocusedActivity: Activity, isHot: Boolean) {
            super.onAppForeground(lastFocusedActivity, isHot)
            // The refresh is skipped when teen mode is off, but the background teardown below runs
            // regardless.
            if(AppSpStore.isTeenModeState()){
                refreshState()
            }
        }

        override fun onAppBackground(lastFocusedActivity: Activity) {
            super.onAppBackground(lastFocusedActivity)
            resetAndUnregister()
        }
    }

    @JvmStatic
    fun start(){
        registerLifecycleCallback()
        refreshState()
    }

    @JvmStatic
    private fun registerLifecycleCallback() {
        // Registers only once, so later start calls go straight to refreshState.
        if(!lifecycleRegistered){
            AppStateObserver.registerCallbackOnMainThread(appStateListener)
            lifecycleRegistered = true
        }
    }

    @JvmStatic
    private fun refreshState(){
        // Outside the down-time range, the unlock state is set to false before the jump check
        // below reads it.
        if(!TeenDownTimeUtils.isInDownTimeRange()){
            TeenDownTimeUtils.updateUnlockState(false)
        }
        if(TeenDownTimeUtils.shouldJumpToDownTimeActivity()){
            //进入禁用时间段
            TeenDownTimeUtils.navigateToOverlayScreen()
            // Returning here skips the daily reset, starting the timer and registering the
            // receiver.
            return
        }else {
            TeenLimitUtils.checkAndResetDaily()
            // Resumes from the persisted remaining time, which resetAndUnregister writes on every
            // background.
            TeenLimitUtils.startTracking(TeenModeSp.getRemainingLimitTime())
            registerReceiver()
        }
    }

    @JvmStatic
    private fun registerReceiver() {
        if (!receiverRegistered) {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
            // Registered on the application context, and the lazy receiver is a single instance,
            // so unregisterReceiver removes the same object.
            val applicationContext = ContextListenerHub.getInstance().appContext.applicationContext
            applicationContext.registerReceiver(
                timeChangeReceiver,
                intentFilter
            )
            receiverRegistered = true
        }
    }

    @JvmStatic
    private fun unregisterReceiver() {
        if(receiverRegistered){
            val applicationContext = ContextListenerHub.getInstance().appContext.applicationContext
            applicationContext.unregisterReceiver(timeChangeReceiver)
        }
        // The flag is cleared even when nothing was registered, so repeated background calls do
        // not unregister twice.
        receiverRegistered = false
    }

    @JvmStatic
    private fun resetAndUnregister() {
        //停止上报
        TeenLimitUtils.updateUsedTime(true)
        //计时器置为空闲状态
        TeenLimitUtils.stopTimer()
        //保存剩余可使用时间
        TeenModeSp.setRemainingLimitTime(TeenLimitUtils.remainingTime)
        //记录使用时间
        TeenModeSp.setLastUseTime(System.currentTimeMillis())
        //移除广播
        unregisterReceiver()
    }

}
