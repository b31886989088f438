package com.heytap.player.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.heytap.yoli.component.view.PageStatus
import com.melvalor.drama.R

/**
 * Compact page status for the small (picture-in-picture) player: a spinner while loading, one
 * short line for no data, no network or failure, nothing for the normal and success states.
 */
class PipPageStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val loadingView = ProgressBar(context).apply {
        isIndeterminate = true
    }

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.CENTER
    }

    var status: PageStatus = PageStatus.NORMAL
        private set

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun show(status: PageStatus) {
        this.status = status
        val message = when (status) {
            PageStatus.NODATA -> R.string.no_data_text
            PageStatus.NONET -> R.string.no_network
            PageStatus.FAILURE -> R.string.failure_msg
            else -> 0
        }
        loadingView.visibility = if (status == PageStatus.LOADING) View.VISIBLE else View.GONE
        if (message != 0) {
            messageView.setText(message)
            messageView.visibility = View.VISIBLE
        } else {
            messageView.visibility = View.GONE
        }
        visibility = if (status == PageStatus.NORMAL || status == PageStatus.SUCCESS) View.GONE else View.VISIBLE
    }

    fun hide() {
        status = PageStatus.NORMAL
        visibility = View.GONE
    }
}
