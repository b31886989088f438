package com.heytap.yoli.component.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Choreographer
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3

/**
 * Developer overlay that shows the frames drawn in the last second. [show] adds it over every
 * app (the caller checks the overlay permission first) and starts counting; [hide] stops counting
 * and takes it off the screen, or only makes it invisible when the view is kept for the next show.
 */
@SuppressLint("StaticFieldLeak")
object FpsFloatWindow {

    private const val TAG = "FpsFloatWindow"
    private const val SECOND_NANOS = 1_000_000_000L

    private var textView: TextView? = null
    private var attached = false
    private var running = false
    private var windowStartNanos = 0L
    private var frames = 0

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            if (windowStartNanos == 0L) {
                windowStartNanos = frameTimeNanos
            }
            frames++
            val elapsed = frameTimeNanos - windowStartNanos
            if (elapsed >= SECOND_NANOS) {
                val fps = frames * SECOND_NANOS / elapsed
                textView?.text = "FPS $fps"
                frames = 0
                windowStartNanos = frameTimeNanos
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    @JvmStatic
    fun show() {
        val context = ContextListenerHub.getInstance().appContext
        val view = textView ?: TextView(context).apply {
            setTextColor(Color.GREEN)
            setBackgroundColor(0x80000000.toInt())
            setPadding(12, 6, 12, 6)
            text = "FPS -"
        }.also { textView = it }
        try {
            if (!attached) {
                windowManager(context).addView(view, layoutParams())
                attached = true
            }
            view.visibility = android.view.View.VISIBLE
        } catch (e: RuntimeException) {
            // No overlay permission or no window: nothing is shown.
            Logger3.w(TAG, "show failed: ${e.message}")
            return
        }
        if (!running) {
            running = true
            frames = 0
            windowStartNanos = 0L
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    /**
     * @param keepView true leaves the view in the window, invisible; false removes it.
     */
    @JvmStatic
    fun hide(keepView: Boolean) {
        running = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        val view = textView ?: return
        if (keepView) {
            view.visibility = android.view.View.INVISIBLE
        } else if (attached) {
            try {
                windowManager(view.context).removeView(view)
            } catch (e: RuntimeException) {
                Logger3.w(TAG, "hide failed: ${e.message}")
            }
            attached = false
        }
    }

    private fun windowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private fun layoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.END
    }
}
