package com.heytap.common.ad.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

/**
 * A toast with a view of its own that can take taps: shown over the bottom of the activity for a
 * while, [position] px above the bottom edge. One shows at a time ([isShowing]). Outside an
 * activity it shows as a plain toast.
 */
abstract class AbsCustomToast(protected val context: Context) {

    protected abstract val contentView: View

    private var position = 0
    private var popup: PopupWindow? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismiss() }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        contentView.setOnClickListener(listener)
    }

    fun show() {
        val anchor = (context as? Activity)?.window?.decorView
        if (anchor == null) {
            Toast(context).apply {
                @Suppress("DEPRECATION")
                view = contentView
                duration = Toast.LENGTH_LONG
                setGravity(Gravity.BOTTOM, 0, position)
            }.show()
            return
        }
        dismiss()
        popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener {
                handler.removeCallbacks(dismissRunnable)
                if (current === this@AbsCustomToast) current = null
            }
            showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, position)
        }
        current = this
        handler.postDelayed(dismissRunnable, DURATION_MS)
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        private const val DURATION_MS = 3500L
        private var current: AbsCustomToast? = null

        @JvmStatic
        fun isShowing(): Boolean = current != null
    }
}
