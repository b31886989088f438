package com.dalreren.perftest

import android.util.TypedValue
import android.widget.TextView

/**
 * Text sizes that stay the same whatever font scale the user picked.
 */
object TextViewHelper {
    @JvmStatic
    fun setTextSize(textView: TextView, sizeDp: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp)
    }
}
