/*
 * Reports once through a callback whether a shortcut exists, checking shortly after the host
 * screen first resumes. watch needs a context that is a LifecycleOwner and attaches an observer to
 * it. On the first resume the observer posts a check to the main thread 800 ms later. If that
 * check misses, it retries once after 700 ms and then reports failure. The observer detaches after
 * the first check or on destroy, but an already posted retry still runs.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.ShortcutCheckCallback

class ShortDramaAddShortcutWatcher {

    /**
     * This flag belongs to the watcher instance and is never reset, so only the first resume
     * across all watch calls on this watcher schedules a check.
     */
    private var checkPending = true

    fun watch(
        context: Context,
        shortcutExistCheck: () -> Boolean,
        callback: ShortcutCheckCallback
    ) {
        ShortDramaLogger.logInfoMsg(TAG, "watch")
        // A context that is not a LifecycleOwner makes watch throw IllegalArgumentException before
        // any observer is added.
        val lifecycleOwner = context as? LifecycleOwner
            ?: throw IllegalArgumentException("context should be a lifecycleOwner")
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                ShortDramaLogger.logInfoMsg(TAG, "onResume")
                // The flag is cleared before scheduling, so later resumes do not start another
                // check.
                if (checkPending) {
                    checkPending = false
                    scheduleCheck(FIRST_CHECK_DELAY_MS, true)
                }
            }

            fun scheduleCheck(delayMs: Long, hasDelay: Boolean) {
                AppExecutors.runOnMainThread({
                    val currentState = lifecycleOwner.lifecycle.currentState
                    // The check is skipped if the owner was destroyed during the delay, so no
                    // callback fires for a destroyed screen.
                    if (currentState == Lifecycle.State.DESTROYED) {
                        return@runOnMainThread
                    }
                    checkResult(hasDelay)
                }, delayMs)
            }

            private fun checkResult(hasDelay: Boolean) {
                ShortDramaLogger.logInfoMsg(TAG, "checkResult hasDelay = $hasDelay")
                if (shortcutExistCheck()) {
                    ShortDramaLogger.logInfoMsg(TAG, "checkResult succeed")
                    callback.onSucceed()
                } else if (hasDelay) {
                    ShortDramaLogger.logInfoMsg(TAG, "delay checkResult")
                    scheduleCheck(RETRY_DELAY_MS, false)
                } else {
                    ShortDramaLogger.logInfoMsg(TAG, "checkResult failed")
                    callback.onFailed()
                }
                // The observer detaches after every outcome, including a scheduled retry, because
                // that retry was posted to the main thread and does not depend on lifecycle
                // events.
                removeSelf()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Once observing stops on destroy, any pending check sees DESTROYED and returns.
                removeSelf()
            }

            private fun removeSelf() {
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    companion object {
        const val TAG = "ShortDramaAddShortcutWatcher"
        /**
         * In the worst case onFailed comes about 800 + 700 = 1500 ms after the first resume.
         */
        const val FIRST_CHECK_DELAY_MS = 800L
        const val RETRY_DELAY_MS = 700L
    }
}
