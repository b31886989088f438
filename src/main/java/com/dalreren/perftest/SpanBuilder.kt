package com.dalreren.perftest

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colours the leading part of a "part｜rest" line (the text before the first separator) and
 * leaves the rest as the view draws it; a line without the separator is returned uncoloured.
 */
object SpanBuilder {

    @JvmStatic
    fun build(separator: String, text: String, color: Int): CharSequence {
        val end = text.indexOf(separator)
        if (end <= 0) return text
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
