/*
 * Runs a countdown toward an absolute wall-clock time, passing the whole seconds left to a tick
 * callback and calling a finish callback at the end. The companion adds helpers that store lock
 * times one minute ahead, bump counters in TeenModeSp and show a toast.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.CountDownTimer
import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx

class CountdownController {

    private var timer: CountDownTimer? = null

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    /**
     * If the target is not after the current time, finishCallback runs at once on the caller's
     * thread and no timer is created; otherwise the timer is built from the remaining
     * milliseconds.
     */
    fun start(
        targetTimeMillis: Long,
        tickIntervalMillis: Long = DEFAULT_TICK_MS,
        tickCallback: (Long) -> Unit,
        finishCallback: () -> Unit
    ) {
        val currentTime = System.currentTimeMillis()
        if (targetTimeMillis > currentTime) {
            val remainingTime = targetTimeMillis - currentTime
            timer = CallbackCountdownTimer(remainingTime, tickIntervalMillis, tickCallback, finishCallback)
                .start()
        } else {
            finishCallback.invoke()
        }
    }

    private class CallbackCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val tickCallback: (Long) -> Unit,
        private val finishCallback: () -> Unit
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 4999 ms left is reported as 4 and anything under 1000
            // ms as 0.
            val secondsUntilFinished = millisUntilFinished / 1000
            tickCallback(secondsUntilFinished)
        }

        override fun onFinish() {
            finishCallback()
        }
    }

    companion object {

        // 重试的次数上限
      const val RETRY_LIMIT = 5

        private const val DEFAULT_TICK_MS = 1000L

        /**
         * Stores and returns now plus 60000 ms; scheduleNextAlarm does the same for a different
         * TeenModeSp key.
         */
        fun scheduleRetryAlarm(): Long {
            val alarmTime = System.currentTimeMillis() + 60000
            TeenModeSp.secretSecurityLockTime = alarmTime
            return alarmTime
        }

        fun scheduleNextAlarm(): Long {
            val alarmTime = System.currentTimeMillis() + 60000
            TeenModeSp.pwdLockTime = alarmTime
            return alarmTime
        }

        fun showToast(context: Context) {
            ToastEx.makeText(ContextListenerHub.instance.context,R.string.lib_account_unregister_error_code_99,Toast.LENGTH_SHORT).show()
        }

        fun incrementFirstCounter() {
            TeenModeSp.pwdCount = TeenModeSp.pwdCount + 1
        }

        fun incrementSecondCounter() {
            TeenModeSp.secretSecurityExceptionCount =
                TeenModeSp.secretSecurityExceptionCount + 1
        }
    }
}
