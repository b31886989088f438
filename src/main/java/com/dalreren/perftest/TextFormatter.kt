package com.dalreren.perftest

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Search texts mark the matched words as "<tag>word</tag>"; the marks are dropped and the
 * marked words shown in bold.
 */
object TextFormatter {

    private const val OPEN = "<tag>"
    private const val CLOSE = "</tag>"

    @JvmStatic
    fun formatTitle(title: String?): CharSequence {
        val text = title ?: return ""
        val result = SpannableStringBuilder()
        var index = 0
        while (index < text.length) {
            val open = text.indexOf(OPEN, index)
            if (open < 0) {
                result.append(text, index, text.length)
                break
            }
            result.append(text, index, open)
            val start = open + OPEN.length
            val close = text.indexOf(CLOSE, start).let { if (it < 0) text.length else it }
            val spanStart = result.length
            result.append(text, start, close)
            result.setSpan(StyleSpan(Typeface.BOLD), spanStart, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = if (close < text.length) close + CLOSE.length else text.length
        }
        return result
    }

    @JvmStatic
    fun format(text: String?): CharSequence = formatTitle(text)
}

typealias TextFormatUtil = TextFormatter
