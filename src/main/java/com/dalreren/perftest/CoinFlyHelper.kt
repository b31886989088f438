package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Shows the coins just claimed as "+N" flying up over the activity's content and fading out.
 * One helper holds at most one flying label; release() removes it.
 */
class CoinFlyHelper(private val context: Context) {

    private var label: TextView? = null

    fun show(coins: Int) {
        val content = findActivity(context)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        release()
        val view = TextView(context).apply {
            text = "+$coins"
            setTextColor(Color.parseColor("#FFFFC53D"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        content.addView(view)
        label = view
        val distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, context.resources.displayMetrics)
        view.animate()
            .translationY(-distance)
            .alpha(0f)
            .setDuration(FLY_DURATION_MS)
            .withEndAction {
                (view.parent as? ViewGroup)?.removeView(view)
                if (label === view) label = null
            }
            .start()
    }

    fun release() {
        label?.let { view ->
            view.animate().cancel()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        label = null
    }

    private fun findActivity(context: Context): Activity? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    private companion object {
        const val FLY_DURATION_MS = 800L
    }
}
