/*
 * Drives a ProgressBar through a timed fill from 0 to 100 using a Handler that keeps posting one
 * message to itself, where each step's size and delay depend on the current value. start() builds
 * the Handler once and posts the first message. Each handled message advances progress, pushes it
 * to the bar and schedules the next message, until 100 is reached and the following message resets
 * the counter to 0 without posting again. stop() removes pending messages and zeroes both progress
 * and duration; it runs from release() and, once bindLifecycle() has added the observer, from the
 * activity's onDestroy.
 */
package com.heytap.yoli.h5.utils

import android.content.Context
import android.os.Handler
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalreren.perftest.FeatureFlags

class ProgressBarIndicator(private val progressBar: ProgressBar, private var duration: Int): DefaultLifecycleObserver {

    companion object {
        const val TAG = "ProgressBarIndicator"
        private const val MSG_UPDATE_PROGRESS = 1
        private const val MAX_PROGRESS = 100
    }

    private var progress: Int = 0
    private var handler: Handler? = null
    /**
     * True from start() until stop(). Reaching 100 does not clear it, so a start() after a
     * finished run takes the restart path.
     */
    private var running = false

    private fun setProgress(progress: Int) {
        if (FeatureFlags.isAnimatedProgressSupported()) {
            progressBar.setProgress(progress, true)
        } else {
            progressBar.progress = progress
        }
    }

    fun bindLifecycle(context: Context) {
        // Only a FragmentActivity gets the observer. With any other context onDestroy never fires
        // here, so stopping is left to stop() or release().
        if (context is androidx.fragment.app.FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
    }
    fun start() {
        // A zero or negative duration makes start() do nothing, and that includes the zero left
        // behind by stop().
        if (duration <= 0) {
            return
        }
        // A second start while running stops and restarts; the duration that stop() zeroes is put
        // back first, so the restarted call runs.
        if (running) {
            val restartDuration = duration
            stop()
            duration = restartDuration
            start()
            return
        }

        running = true
        // The Handler is built once and reused, and it runs on the looper of the thread that first
        // calls start().
        if (handler == null) {
            // Steps the progress forward and re-posts itself until the maximum is reached
            handler = Handler { msg ->
                if (msg.what == MSG_UPDATE_PROGRESS) {
                    // The step that set 100 leads here: progress goes back to 0 and nothing is
                    // posted again, so the run ends.
                    if (progress >= MAX_PROGRESS) {
                        progress = 0
                    } else {
                        // Values go 1..40 one at a time, jump to 50, go 51..89, jump to 94, then
                        // 100. With duration 2000 the usual delay is 2000/100 = 20 ms, the pause
                        // after 50 is 200 ms and the pause after 94 is 100 ms. A duration under
                        // 100 gives 0 ms steps through integer division.
                        when {
                            progress < 40 -> {
                                progress++
                                setProgress(progress)
                                handler?.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, duration / MAX_PROGRESS.toLong())
                            }

                            progress < 50 -> {
                                progress += 10
                                setProgress(progress)
                                handler?.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, duration * 10 / MAX_PROGRESS.toLong())
                            }

                            progress < 89 -> {
                                progress++
                                setProgress(progress)
                                handler?.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, duration / MAX_PROGRESS.toLong())
                            }

                            progress < 90 -> {
                                progress += 5
                                setProgress(progress)
                                handler?.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, duration * 5 / MAX_PROGRESS.toLong())
                            }

                            else -> {
                                progress = 100
                                setProgress(progress)
                                handler?.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, duration / MAX_PROGRESS.toLong())
                            }
                        }
                    }
                }
                true
            }
        }
        handler?.sendEmptyMessage(MSG_UPDATE_PROGRESS)


    }

    /**
     * Removing every pending message ends the loop after the current step, but the bar itself
     * keeps the last value it was shown.
     */
    fun stop() {
        running = false
        duration = 0
        progress = 0
        handler?.removeCallbacksAndMessages(null)
    }

    fun unbindLifecycle(context: Context) {
        if (context is androidx.fragment.app.FragmentActivity) {
            context.lifecycle.removeObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stop()
    }

    fun release() {
        stop()
    }
}
