package com.heytap.mid_kit.common.utils

import android.view.KeyEvent

/**
 * Hands the key-down events an activity receives on to the listeners registered with it.
 */
interface IOnKeyDownDispatcher {

    fun interface OnKeyDownListener {
        fun onKeyDown(event: KeyEvent)
    }

    fun addOnKeyDownListener(listener: OnKeyDownListener)

    fun removeOnKeyDownListener(listener: OnKeyDownListener)

    fun notifyKeyEvent(event: KeyEvent)
}
