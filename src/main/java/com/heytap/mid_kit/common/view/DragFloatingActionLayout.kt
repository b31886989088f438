package com.heytap.mid_kit.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds a floating entry (welfare task, lucky bag) that the user can drag up and down. The
 * content moves within [0, dragRange] below its layout position; the place it was left at is kept
 * per track id, so the next floating view of the same kind comes up where the last one stood.
 */
class DragFloatingActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var trackId = NO_TRACK
    private var dragRange = NO_LIMIT
    private var offset = 0f
    private var downY = 0f
    private var downOffset = 0f
    private var dragging = false

    fun setRecordTrackId(id: Int) {
        trackId = id
        savedOffsets[id]?.let { applyOffset(it) }
    }

    /**
     * Sets the layout's width and height (-1 for match parent), how far the content may be dragged
     * down, and the offset it starts at when no place was recorded for this track.
     */
    fun setArguments(width: Int, height: Int, dragRange: Int, defaultOffset: Int) {
        val params = layoutParams ?: LayoutParams(width, height)
        params.width = if (width < 0) ViewGroup.LayoutParams.MATCH_PARENT else width
        params.height = if (height < 0) ViewGroup.LayoutParams.MATCH_PARENT else height
        layoutParams = params
        this.dragRange = dragRange
        applyOffset(savedOffsets[trackId] ?: defaultOffset.toFloat())
    }

    private fun applyOffset(value: Float) {
        offset = if (dragRange >= 0) value.coerceIn(0f, dragRange.toFloat()) else value.coerceAtLeast(0f)
        for (i in 0 until childCount) {
            getChildAt(i).translationY = offset
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyOffset(offset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                downOffset = offset
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawY - downY) > touchSlop) {
                dragging = true
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return dragging
            MotionEvent.ACTION_MOVE -> if (dragging) {
                applyOffset(downOffset + event.rawY - downY)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (trackId != NO_TRACK) {
                    savedOffsets[trackId] = offset
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private const val NO_TRACK = 0
        private const val NO_LIMIT = -1
        private val savedOffsets = HashMap<Int, Float>()
    }
}
