/*
 * Extension helpers for views: finding a lifecycle owner, enlarging touch areas, changing margins
 * and text size, hiding the keyboard, and throttling repeated clicks. Throttling state lives in
 * view tags under the two integer keys: clickWithTrigger and runWithTrigger store the delay, and
 * clickEnable compares the current time with the stored last time and updates it. expand installs
 * a MultiTouchDelegate on the parent and, after layout, stores the child's enlarged rect in the
 * delegate's map, which then routes touches to the view whose rect they land in.
 */
package com.heytap.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.ViewGroupUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import kotlin.math.abs

private const val CLICK_INTERVAL_DELAY_KEY = 2017400102
private const val CLICK_INTERVAL_LAST_TIME_KEY = 2017400101
private const val TAG = "ViewExtends"

fun View.requireLifecycleOwner(): LifecycleOwner? {
    // Lookup order is the view-tree owner, then the enclosing fragment, then the context if it is
    // a LifecycleOwner; when the fragment lookup throws, the context is the fallback.
    return ViewTreeLifecycleOwner.get(this) ?: runCatching {
        FragmentManager.findFragment<Fragment>(this)
    }.let { result ->
        if (result.isSuccess) {
            result.getOrThrow()
        } else if (result.exceptionOrNull() != null && context is LifecycleOwner) {
            context as LifecycleOwner
        } else {
            null
        }
    }
}

fun View.requireLifecycle(): Lifecycle? {
    return requireLifecycleOwner()?.lifecycle
}

@SuppressLint("RestrictedApi")
@JvmOverloads
fun View.expand(offsetLeft: Int = 50, offsetTop: Int = 50): View {
    val parent = parent as? ViewGroup ?: return this

    // A parent that already holds a different TouchDelegate keeps it, and the cast in the posted
    // block then yields null, so no rect is recorded.
    if (parent.touchDelegate == null) {
        parent.touchDelegate = MultiTouchDelegate(delegate = this)
    }

    // Posting defers the measurement until after layout, so the descendant rect reflects real
    // bounds in parent coordinates.
    post {
        (parent.touchDelegate as? MultiTouchDelegate)?.delegateViewMap?.let { delegateViewMap ->
            val r = delegateViewMap.getOrPut(this) { Rect() }

            ViewGroupUtils.getDescendantRect(parent, this, r)
            // Negative insets grow the rect; with the defaults, a 100x40 view at (0,0) becomes the
            // rect (-50,-50)-(150,90).
            r.inset(-offsetLeft, -offsetTop)
        }
    }

    return this
}

fun View.setMarginBottom(bottomMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.bottomMargin = bottomMargin
    }
}

fun View.setMargin(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }
}

fun View.setMarginTop(topMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.topMargin = topMargin
    }
}

fun EditText.trimNotEmpty() = text.toString().trim().isNotEmpty()

fun TextView.setTextSizeInDp(sizeInDp: Float) {
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sizeInDp,
            this.context.resources.displayMetrics
        )
    )
}

/**
 * 隐藏键盘
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View?.removeBackground() = this?.setBackgroundResource(0)

fun ViewGroup?.isNullOrEmpty() = this == null || childCount <= 0

fun View.updateMargin(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        start?.let { marginStart = it }
        end?.let { marginEnd = it }
        top?.let { topMargin = it }
        bottom?.let { bottomMargin = it }
        // Reassigning the params requests a new layout, so the changed margins take effect.
        layoutParams = this
    }
}

@JvmOverloads
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit): T {
    setTriggerDelay(delay)
    setOnClickListener {
        // The throttle is checked on every click, not just once at setup.
        if (clickEnable()) block(this)
    }
    return this
}

@JvmOverloads
fun <T : View> T.runWithTrigger(delay: Long = 600, block: (T) -> Unit): T {
    setTriggerDelay(delay)
    if (clickEnable()) {
        block(this)
    }
    return this
}

private fun <T : View> T.clickEnable(): Boolean {
    var clickEnable = false
    val currentTime = System.currentTimeMillis()
    // With no stored time the default is -601, so the first call's interval is huge and always
    // passes.
    val intervalTime = abs(currentTime - getTriggerLastTime())
    // Example with a delay of 600 and a last run at 1000: a call at 1400 gives 400 and is rejected
    // without updating the time, while a call at 1700 passes and stores 1700.
    if (intervalTime >= getTriggerDelay()) {
        clickEnable = true
        setTriggerLastTime(currentTime)
    }
    return clickEnable
}

private fun <T : View> T.getTriggerDelay(): Long =
    if (getTag(CLICK_INTERVAL_DELAY_KEY) != null) getTag(CLICK_INTERVAL_DELAY_KEY) as Long else 600

private fun <T : View> T.setTriggerDelay(delay: Long) =
    setTag(CLICK_INTERVAL_DELAY_KEY, delay)

private fun <T : View> T.getTriggerLastTime(): Long =
    if (getTag(CLICK_INTERVAL_LAST_TIME_KEY) != null) getTag(CLICK_INTERVAL_LAST_TIME_KEY) as Long else -(600 + 1)

private fun <T : View> T.setTriggerLastTime(time: Long) =
    setTag(CLICK_INTERVAL_LAST_TIME_KEY, time)

private class MultiTouchDelegate(
    rect: Rect? = null,
    delegate: View,
) : TouchDelegate(rect, delegate) {

    private var delegateView: View? = null
    val delegateViewMap: MutableMap<View, Rect> = mutableMapOf<View, Rect>()

    private fun findDelegateViewUnder(x: Int, y: Int): View? =
        delegateViewMap.filter { (_, rect) -> rect.contains(x, y) }.keys.firstOrNull()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        var handled = false

        when (event.actionMasked) {
            // The target is fixed on ACTION_DOWN and kept for the following moves and the up
            // event; a down outside every rect clears it.
            MotionEvent.ACTION_DOWN -> delegateView = findDelegateViewUnder(x, y)
            MotionEvent.ACTION_CANCEL -> delegateView = null
        }

        delegateView?.let { target ->
            // Move the event to the center of the target view
            event.setLocation(
                (target.width / 2.toFloat()),
                (target.height / 2.toFloat())
            )

            // Because the event was moved to the target's centre, the target's own bounds check
            // accepts it, even though the finger lies outside its real bounds.
            handled = target.dispatchTouchEvent(event)
        }
        return handled
    }
}
