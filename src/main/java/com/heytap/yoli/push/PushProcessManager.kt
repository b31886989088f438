/*
 * Ends the app process some time after push work stops. Push events cancel and repost a single
 * kill runnable on a main-looper Handler, which restarts its countdown each time. When the
 * runnable fires, it queues a one-shot idle handler that stops both VideoPushService classes and
 * then kills the current process. taskCount tracks open tasks through onNewPushTask and
 * onPushTaskEnd, and only the end path checks it, along with the time since this object was first
 * initialized.
 */
package com.heytap.yoli.push

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3

object PushProcessManager {
    private const val TAG = "PushProcessManager"
    /**
     * This count is not clamped, so more end calls than start calls drive it below zero.
     */
    private var taskCount = 0
    private const val killDelayMillis = 15 * 1000L
    private const val longKillDelayMillis = 5 * 60 * 1000L
    private const val idleKillDelayMillis = 15 * 1000L
    private const val minAliveMillis =  15 * 1000L
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private var startTimeMillis = -1L
    private val killTask = Runnable {
        executeKillTask()
    }

    init {
        // This runs on first access to the object, so alive time is measured from that point.
        startTimeMillis = System.currentTimeMillis()
    }

    private fun executeKillTask() {
        Logger3.logFormat("PushProcessManager", "execute kill task, taskCount: %d", taskCount)
        // This call runs on the main looper, so the kill waits until the main queue has no pending
        // messages.
        Looper.myQueue().addIdleHandler {
            killWhenIdle()
        }
    }

    private fun killWhenIdle():Boolean {
        stopPushServices()
        killProcess()
        // Returning false drops the idle handler after this single run.
        return false
    }

    private fun needKill():Boolean {
        val aliveTime = getAliveTimeMillis()
        Logger3.logFormat(TAG, "needKill taskCount: %d, aliveTime: %f min", taskCount, aliveTime / 60000f)
        // For example, with taskCount 1 and 20 s alive, 20000 >= 15000 gives true.
        return taskCount <= 0 || aliveTime >= minAliveMillis
    }

    private fun stopPushServices() {
        val context = ContextListenerHub.getInstance().appContext
        try {
            context.stopService(Intent(context, VideoPushService::class.java))
        } catch (e: Exception) {
        }
        try {
            context.stopService(Intent(context, com.coloros.yoli.push.VideoPushService::class.java))
        } catch (e: Exception) {
        }
    }

    fun onNewPushTask() {
        Logger3.logFormat(TAG, "onNewPushTask taskCount: %d", taskCount)
        taskCount++
        handler.removeCallbacks(killTask)
        handler.postDelayed(killTask, killDelayMillis)
    }

    fun onPushInstantTaskEnd() {
        Logger3.logFormat(TAG, "onPushInstantTaskEnd taskCount: %d", taskCount)
        handler.removeCallbacks(killTask)
        handler.postDelayed(killTask, killDelayMillis)
    }

    fun onPushTaskEnd() {
        Logger3.logFormat(TAG, "onPushTaskEnd taskCount: %d", taskCount)
        taskCount--
        if (needKill()) {
            handler.removeCallbacks(killTask)
            handler.postDelayed(killTask, killDelayMillis)
        }
    }

    /**
     * This swaps any pending kill for a 5-minute one; any later event brings it back to 15 s.
     */
    fun scheduleLongKill() {
        handler.removeCallbacks(killTask)
        handler.postDelayed(killTask, longKillDelayMillis)
    }

    private val handler by handlerLazy

    private fun killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun getAliveTimeMillis() = System.currentTimeMillis() - startTimeMillis
}
