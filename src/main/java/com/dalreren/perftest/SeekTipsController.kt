package com.dalreren.perftest

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale

/**
 * The seek tips of the simple player view: while the user drags to seek, a "position / duration"
 * text in the custom layout (else the custom container) follows the drag. A drag across the whole
 * player view's width moves by the whole duration; seekPosition is where the drag has got to.
 */
class SeekTipsController(container: FrameLayout, tipsParent: ViewGroup?, private val playerView: View) {

    private val tipsView = TextView(container.context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private var duration = 0L

    var seekPosition = 0L
        private set

    init {
        (tipsParent ?: container).addView(
            tipsView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    fun startSeek(position: Long, duration: Long) {
        updatePosition(position, duration)
    }

    fun updatePosition(position: Long, duration: Long) {
        this.duration = duration
        seekPosition = position.coerceIn(0L, duration.coerceAtLeast(0L))
        showTips()
    }

    /** distance is the horizontal move since the last call, in pixels; x where the finger is. */
    fun onMove(x: Float, distance: Float) {
        val width = playerView.width
        if (width <= 0 || duration <= 0) {
            return
        }
        seekPosition = (seekPosition + (distance / width * duration).toLong()).coerceIn(0L, duration)
        showTips()
    }

    fun setVisibility(visibility: Int) {
        tipsView.visibility = visibility
    }

    private fun showTips() {
        tipsView.text = format(seekPosition) + " / " + format(duration)
    }

    private fun format(ms: Long): String {
        val seconds = ms.coerceAtLeast(0L) / 1000
        return if (seconds >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
