package com.heytap.yoli.shortcut.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bar shown at the bottom of a parent view: a title, an optional subtitle, an action button and
 * a close mark. It dismisses itself after its duration; the listener hears show, dismiss and close.
 */
@SuppressLint("ViewConstructor")
class NewShortcutSnackBar private constructor(
    context: Context,
    private val host: ViewGroup,
    private val duration: Int,
    private val bottomMargin: Int
) : LinearLayout(context) {

    interface OnStatusChangeListener {
        fun onShow(snackbar: NewShortcutSnackBar?)
        fun onDismiss(snackbar: NewShortcutSnackBar?, byClick: Boolean)
        fun onCloseClick()
    }

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val actionView = TextView(context)
    private val closeView = TextView(context)
    private var listener: OnStatusChangeListener? = null
    private var showing = false
    private val autoDismiss = Runnable { dismiss(false) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6333333"))
            cornerRadius = 12 * resources.displayMetrics.density
        }
        iconView.visibility = View.GONE
        val iconSize = (32 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = padding / 2 })
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        titleView.setTextColor(Color.WHITE)
        subTitleView.setTextColor(Color.LTGRAY)
        texts.addView(titleView)
        texts.addView(subTitleView)
        addView(texts, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        actionView.setTextColor(Color.WHITE)
        actionView.visibility = View.GONE
        actionView.setPadding(padding / 2, 0, padding / 2, 0)
        addView(actionView)
        closeView.text = "\u00D7"
        closeView.setTextColor(Color.LTGRAY)
        closeView.setOnClickListener {
            listener?.onCloseClick()
            dismiss(true)
        }
        addView(closeView)
    }

    /** An icon in front of the texts; null hides it. */
    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        iconView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setActionButton(text: CharSequence, onClick: (View) -> Unit) {
        actionView.text = text
        actionView.visibility = View.VISIBLE
        actionView.setOnClickListener(onClick)
    }

    fun setOnStatusChangeListener(listener: OnStatusChangeListener?) {
        this.listener = listener
    }

    fun isShowing(): Boolean = showing

    fun show() {
        if (showing) return
        showing = true
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        val side = (16 * resources.displayMetrics.density).toInt()
        params.setMargins(side, 0, side, bottomMargin)
        host.addView(this, params)
        listener?.onShow(this)
        if (duration > 0) postDelayed(autoDismiss, duration.toLong())
    }

    /** Dismisses the bar as a click would (action or close). */
    fun dismiss() = dismiss(true)

    private fun dismiss(byClick: Boolean) {
        if (!showing) return
        showing = false
        removeCallbacks(autoDismiss)
        host.removeView(this)
        listener?.onDismiss(this, byClick)
    }

    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            title: CharSequence,
            subTitle: CharSequence,
            duration: Int,
            bottomMargin: Int
        ): NewShortcutSnackBar = NewShortcutSnackBar(parent.context, parent, duration, bottomMargin).apply {
            titleView.text = title
            subTitleView.text = subTitle
            subTitleView.visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
