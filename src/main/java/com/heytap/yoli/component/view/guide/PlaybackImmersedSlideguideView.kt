package com.heytap.yoli.component.view.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.component.R

/**
 * The first-play guide over the immersive player: a dimmed layer with the "swipe up" tip. With
 * [nudgeList] the list below is pulled up a little and let back once, to show the gesture. Any
 * touch on the layer takes it off [host].
 */
@SuppressLint("ViewConstructor")
class PlaybackImmersedSlideguideView(
    context: Context,
    private val host: ViewGroup,
    private val recyclerView: RecyclerView?,
    private val nudgeList: Boolean
) : FrameLayout(context) {

    private var nudged = false

    private val nudgeBack = Runnable {
        if (nudged) {
            nudged = false
            recyclerView?.smoothScrollBy(0, -nudgeDistance())
        }
    }

    init {
        setBackgroundColor(DIM_COLOR)
        isClickable = true
        addView(TextView(context).apply {
            setText(R.string.short_drama_slide_guide_tip)
            setTextColor(Color.WHITE)
            textSize = TIP_TEXT_SP
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun nudgeDistance(): Int = (recyclerView?.height ?: 0) / NUDGE_FRACTION

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val list = recyclerView
        if (nudgeList && list != null) {
            list.post {
                nudged = true
                list.smoothScrollBy(0, nudgeDistance())
            }
            list.postDelayed(nudgeBack, NUDGE_BACK_DELAY_MS)
        }
    }

    override fun onDetachedFromWindow() {
        // Taken off before the list went back: it goes back now.
        recyclerView?.removeCallbacks(nudgeBack)
        nudgeBack.run()
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            host.removeView(this)
        }
        return true
    }

    private companion object {
        const val DIM_COLOR = 0x99000000.toInt()
        const val TIP_TEXT_SP = 16f
        const val NUDGE_FRACTION = 5
        const val NUDGE_BACK_DELAY_MS = 600L
    }
}
