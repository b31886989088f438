package com.dalreren.perftest

import android.view.View

/**
 * A list item's holder told when its view is attached to the window (shown) and detached again;
 * [getContentView] is the part of the item that holds its content.
 */
interface WindowAttachObserver {
    fun onAttachedToWindow() {}

    fun onDetachedFromWindow() {}

    fun getContentView(): View?
}
