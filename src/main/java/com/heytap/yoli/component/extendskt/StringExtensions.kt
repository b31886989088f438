package com.heytap.yoli.component.extendskt

object StringExtensions {

    /** True when the text has at least one character. */
    @JvmStatic
    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()
}

/** True when the text is there and has at least one character (the Kotlin form of [StringExtensions.isNotNullOrEmpty]). */
fun CharSequence?.hasContent(): Boolean = StringExtensions.isNotNullOrEmpty(this)
