package com.melvalor.drama.widget

/**
 * Told when the feed changes its style: first [onClear] to drop the old style, then
 * [onStyleChanged] with the new one.
 */
interface TransformListener {
    fun onClear()

    fun onStyleChanged(style: FlowStyle, isCNY: Boolean)
}
