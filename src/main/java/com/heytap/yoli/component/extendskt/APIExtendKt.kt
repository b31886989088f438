/*
 * Small Android helpers for drawables, text colors, toasts, orientation, layout callbacks,
 * intents, padding, visibility and network state, each a thin wrapper over one platform or library
 * call. Several take default arguments read from the receiver, so a caller passes only the values
 * it wants to change and keeps the rest. The visibility and alpha setters compare with the current
 * value and assign only on a change. Toasts fall back to the context held by ConfigProvider, and
 * asyncRun hands its block to EmptyScope.
 */
@file:JvmName("APIExtendKt")

package com.heytap.yoli.component.extendskt

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.launch
import java.util.concurrent.locks.ReentrantLock

/**
 * Defaults give the drawable its intrinsic size at the origin, so a 24x24 icon gets bounds (0, 0,
 * 24, 24); it returns the same drawable so it can be passed straight to setCompoundDrawables,
 * which needs bounds set.
 */
fun <T : Drawable> T.setBoundsAndReturn(
    left: Int = 0,
    top: Int = 0,
    right: Int = intrinsicWidth,
    bottom: Int = intrinsicHeight
): T {
    setBounds(left, top, right, bottom)
    return this
}

fun TextView.setTextColorStateRes(@ColorRes id: Int) {
    setTextColor(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the overload that takes a theme is used, with null for no theme.
            resources.getColorStateList(id, null)
        } else {
            resources.getColorStateList(id)
        }
    )
}

fun TextView.setTextColorRes(@ColorRes id: Int) {
    setTextColor(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(id, null)
        } else {
            resources.getColor(id)
        }
    )
}

// The toast always uses the application context; the context argument is not used.
fun showToastString(resId: String, context: Context? = null) {
    val toast = ToastEx.makeText(ConfigProvider.instance.context, resId)
    toast.show()
}

fun showToastRes(@StringRes resId: Int, context: Context? = null) {
    val toast = ToastEx.makeText(context ?: ConfigProvider.instance.context, resId)
    toast.show()
}

fun Context.isPortraitContext(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Configuration.isPortrait(): Boolean {
    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT

    return isPortrait
}

fun View.runOnceOnGlobalLayout(block: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before running the block, so the block runs on the first
            // layout pass only, even if it triggers another layout.
            viewTreeObserver?.removeOnGlobalLayoutListener(this)

            block()
        }
    }
    viewTreeObserver?.addOnGlobalLayoutListener(listener)
}

fun asyncRun(block: () -> Unit) {
    EmptyScope.instance.launch {
        block()
    }
}

fun createViewIntent(action: String, uri: String): Intent {
    return Intent(action).apply {
        data = Uri.parse(uri)
    }
}

/**
 * Each default is the drawable already set on that side, in left, top, right, bottom order, so
 * passing one argument replaces only that side and keeps the other three.
 */
fun TextView.setCompoundDrawablesSafe(
    start: Drawable? = compoundDrawables[0],
    top: Drawable? = compoundDrawables[1],
    end: Drawable? = compoundDrawables[2],
    bottom: Drawable? = compoundDrawables[3]
) {
    setCompoundDrawables(start, top, end, bottom)
}

fun TextView.setColoredSuffixText(@StringRes text1Res: Int, @ColorRes colorId: Int, @StringRes suffixId: Int) {
    val text = resources.getString(text1Res)
    val spannableString = SpannableString(text + resources.getString(suffixId))
    val colorSpan = ForegroundColorSpan(resources.getColor(colorId))
    // The span covers only the suffix: "Follow" plus "ed" gives a span from 6 to 8, and
    // EXCLUSIVE_INCLUSIVE lets text typed at the end take the same color.
    spannableString.setSpan(
        colorSpan,
        text.length,
        spannableString.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    setText(spannableString)
}

fun View.setPaddingRelativeCompat(
    start: Int = paddingLeft,
    top: Int = paddingTop,
    end: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPaddingRelative(start, top, end, bottom)
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        // Assigning only on a change skips a redundant visibility set when the view already has
        // the wanted state.
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
    } else {
        if (visibility != View.GONE) visibility = View.GONE
    }
}

fun View.setVisibilityIfChanged(newVisibility: Int) {
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}

fun View.setAlphaIfChanged(newAlpha: Float) {
    if (newAlpha != alpha) {
        alpha = newAlpha
    }
}

fun isNetworkConnected(): Boolean {
    return NetworkObserver.NetworkCacheUtils.isNetworkConnected()
}

fun isMobileNetwork(): Boolean {
    return NetworkObserver.NetworkCacheUtils.isMobileNetwork()
}

/**
 * The block's return value is passed through, and unlock runs in finally even when the block
 * throws.
 */
inline fun <R> withLock(lock: ReentrantLock, block: () -> R): R {
    return try {
        lock.lock()
        block()
    } finally {
        lock.unlock()
    }
}

fun printStackTrace(e: Throwable) {
    e.printStackTrace()
}

fun isDisabledFlag(): Boolean {
    return false
}
