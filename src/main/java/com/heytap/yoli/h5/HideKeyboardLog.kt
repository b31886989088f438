/*
 * Lazily supplies the fixed log message "onHideKeyboard".
 */
package com.heytap.yoli.h5

import kotlin.jvm.internal.Lambda

private object HideKeyboardLog : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return "onHideKeyboard"
    }
}
