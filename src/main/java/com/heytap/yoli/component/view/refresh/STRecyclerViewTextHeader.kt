package com.heytap.yoli.component.view.refresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreren.perftest.DeviceUtils
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/** Refresh header of the two-level header: one line of text, set from the online config. */
class STRecyclerViewTextHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
    }

    fun setOnlineConfigText(text: String?) {
        textView.text = text
    }

    /** [isDarkMode] decides alone when [diffNightMode] is set; otherwise the system's night mode does. */
    fun updateNightMode(isDarkMode: Boolean, diffNightMode: Boolean) {
        val night = DeviceUtils.resolveNightMode(context, diffNightMode, isDarkMode)
        textView.setTextColor(if (night) Color.WHITE else Color.BLACK)
    }
}
