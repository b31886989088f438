package com.heytap.mid_kit.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.heytap.browser.player.ui.widget.TimeBar
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A seek bar that works in milliseconds of the item played: the owner sets the duration and the
 * position, and hears of the user's drags through TimeBar.TimeBarListener.
 */
class LocalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), TimeBar {

    private val listeners = CopyOnWriteArraySet<TimeBar.TimeBarListener>()
    private var durationMs = 0L
    private var positionMs = 0L
    private var keyTimeIncrement = 0L
    private var keyCountIncrement = DEFAULT_KEY_COUNT

    init {
        max = MAX_PROGRESS
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listeners.forEach { it.onScrubStart(this@LocalSeekBar, progressToPosition(seekBar.progress)) }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    listeners.forEach { it.onScrubMove(this@LocalSeekBar, progressToPosition(progress)) }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                positionMs = progressToPosition(seekBar.progress)
                listeners.forEach { it.onScrubStop(this@LocalSeekBar, positionMs, false) }
            }
        })
    }

    private fun progressToPosition(progress: Int): Long =
        if (durationMs <= 0) 0 else durationMs * progress / MAX_PROGRESS

    private fun positionToProgress(position: Long): Int =
        if (durationMs <= 0) 0 else (position.coerceIn(0, durationMs) * MAX_PROGRESS / durationMs).toInt()

    override fun addListener(listener: TimeBar.TimeBarListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: TimeBar.TimeBarListener) {
        listeners.remove(listener)
    }

    override fun setDuration(duration: Long) {
        durationMs = duration
        progress = positionToProgress(positionMs)
        keyProgressIncrement = keyStep()
    }

    override fun getDuration(): Long = durationMs

    override fun setPosition(position: Long) {
        positionMs = position
        progress = positionToProgress(position)
    }

    override fun setBufferedPosition(bufferedPosition: Long) {
        secondaryProgress = positionToProgress(bufferedPosition)
    }

    override fun setKeyTimeIncrement(time: Long) {
        keyTimeIncrement = time
        keyProgressIncrement = keyStep()
    }

    override fun setKeyCountIncrement(count: Int) {
        keyCountIncrement = count
        keyTimeIncrement = 0
        keyProgressIncrement = keyStep()
    }

    private fun keyStep(): Int = if (keyTimeIncrement > 0) {
        positionToProgress(keyTimeIncrement).coerceAtLeast(1)
    } else {
        (MAX_PROGRESS / keyCountIncrement.coerceAtLeast(1)).coerceAtLeast(1)
    }

    override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
        // An audio chapter carries no ad groups, so there are no ad markers to draw.
    }

    companion object {
        private const val MAX_PROGRESS = 1000
        private const val DEFAULT_KEY_COUNT = 20
    }
}
