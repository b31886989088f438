package com.heytap.yoli.component.extendskt

object StringExtensions {

    /** True when the text has at least one character. */
    @JvmStatic
    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()
}
