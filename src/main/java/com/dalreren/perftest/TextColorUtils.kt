package com.dalreren.perftest

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Gives a whole text one colour.
 */
object TextColorUtils {
    @JvmStatic
    fun applyColor(text: CharSequence, color: Int): CharSequence {
        val result = SpannableString(text)
        result.setSpan(ForegroundColorSpan(color), 0, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
