package com.dalreren.perftest

/**
 * Lets the owner of an unlock callback drive the unlock mask: show its tip state, show or hide its
 * bottom area, or remove it.
 */
interface MaskListener {
    fun onTipShown()

    fun onBottomShown()

    fun reset()

    fun onBottomHidden()
}
