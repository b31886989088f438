package com.dalreren.perftest

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Builds the privacy dialogs' texts: wherever a span's text occurs in the content it becomes a link
 * that runs the span's action (the text view needs a LinkMovementMethod).
 */
object PrivacySpanUtils {

    class PrivacySpan(val text: String, val onClick: () -> Unit)

    fun buildSpannable(content: String, spans: List<PrivacySpan>): SpannableString {
        val spannable = SpannableString(content)
        for (span in spans) {
            if (span.text.isEmpty()) {
                continue
            }
            var start = content.indexOf(span.text)
            while (start >= 0) {
                val end = start + span.text.length
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        span.onClick()
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = content.indexOf(span.text, end)
            }
        }
        return spannable
    }
}
