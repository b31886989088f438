/*
 * Wraps an Android CountDownTimer so a countdown can be paused and resumed. Each tick stores the
 * time left in remaining, pause cancels the running timer, and start builds a fresh timer from
 * remaining when paused or from the full duration otherwise. The paused and finished flags decide
 * which calls take effect, and finishing or cancelling resets remaining to duration.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.os.CountDownTimer

/**
 * @Description 可暂停倒计时
 */
class PausableCountDown(
    private val duration: Long,
    private val interval: Long = 1000,
    private var listener: Listener? = null
) {
    private var timer: CountDownTimer? = null
    private var remaining = duration
    /**
     * Starts true, so the first start() counts from remaining, which equals duration at that
     * point.
     */
    private var paused = true
    private var finished = false

    interface Listener {

        fun onTick(millisUntilFinished: Long)

        fun onFinish()
    }

    /**
     * Sets finished so resume() does nothing until start() is called again.
     */
    fun cancel() {
        if (!finished) {
            timer?.cancel()
            paused = false
            finished = true
        }
        remaining = duration
    }

    fun pause() {
        if (!paused) {
            timer?.cancel()
            paused = true
        }
    }

    fun resume() {
        if (paused && !finished) {
            start()
        }
    }

    fun start() {
        timer?.cancel()
        // Paused with 5000 duration and a last tick at 3000 resumes from 3000, and a non-paused
        // restart uses 5000; remaining only changes on ticks, so time since the last tick is
        // counted again.
        createTimer(if (paused) remaining else duration)
        timer?.start()
        paused = false
        finished = false
    }

    private fun createTimer(millis: Long) {
        timer = object : CountDownTimer(millis, interval) {

            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Reset so a later start() counts the full duration again.
                remaining = duration
                paused = false
                finished = true
                listener?.onFinish()
            }
        }
    }
}
