/*
 * Lazily builds the show-keyboard log message, "onShowKeyboard-" followed by the keyboard height
 * converted with getPx2dp.
 */
package com.heytap.yoli.h5

import com.heytap.common.utils.getPx2dp

import kotlin.jvm.internal.Lambda

private class ShowKeyboardLog(private val keyboardHeight: Int) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return "onShowKeyboard-" + getPx2dp(keyboardHeight)
    }
}
