package com.heytap.yoli.shortcut.widget

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * The bar shown after a shortcut was added: a [NewShortcutSnackBar] with the app icon, one line
 * of text and an action, closing itself after its duration.
 */
class ShortcutSnackBar private constructor(private val bar: NewShortcutSnackBar) {

    interface StatusListener {
        fun onShown(snackBar: ShortcutSnackBar?)

        /** byUser: closed by its action or close mark rather than by its timeout. */
        fun onDismissed(snackBar: ShortcutSnackBar?, byUser: Boolean)
    }

    fun setIconDrawable(@DrawableRes resId: Int): ShortcutSnackBar {
        bar.setIcon(ContextCompat.getDrawable(bar.context, resId))
        return this
    }

    /** The action runs, then the bar closes. */
    fun setAction(@StringRes textId: Int, onClick: (View) -> Unit): ShortcutSnackBar {
        bar.setActionButton(bar.context.getString(textId)) { view ->
            onClick(view)
            bar.dismiss()
        }
        return this
    }

    fun setOnStatusChangeListener(listener: StatusListener?): ShortcutSnackBar {
        bar.setOnStatusChangeListener(if (listener == null) null else object : NewShortcutSnackBar.OnStatusChangeListener {
            override fun onShow(snackbar: NewShortcutSnackBar?) = listener.onShown(this@ShortcutSnackBar)

            override fun onDismiss(snackbar: NewShortcutSnackBar?, byClick: Boolean) =
                listener.onDismissed(this@ShortcutSnackBar, byClick)

            override fun onCloseClick() = bar.dismiss()
        })
        return this
    }

    fun show() = bar.show()

    fun dismiss() = bar.dismiss()

    fun isShowing(): Boolean = bar.isShowing()

    companion object {
        /** A bar at the bottom of parent, bottomMargin pixels up, shown for duration ms (0: until closed). */
        @JvmStatic
        fun make(parent: ViewGroup, text: CharSequence, duration: Int, bottomMargin: Int): ShortcutSnackBar =
            ShortcutSnackBar(NewShortcutSnackBar.create(parent, text, "", duration, bottomMargin))
    }
}
