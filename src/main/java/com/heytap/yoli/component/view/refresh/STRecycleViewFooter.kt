package com.heytap.yoli.component.view.refresh

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreren.perftest.DeviceUtils
import com.heytap.common.utils.getDp
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/**
 * The pull-up footer of the list pages: a loading circle while the next page loads, and a line of
 * text in its place once there is no more data.
 */
class STRecycleViewFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {

    private val loading = ProgressBar(context)
    private val noMoreText = TextView(context)

    init {
        minimumHeight = 48.getDp()
        addView(loading, LayoutParams(20.getDp(), 20.getDp()).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        addView(noMoreText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        noMoreText.visibility = View.GONE
    }

    fun setNoMoreDataText(text: String?) {
        noMoreText.text = text
    }

    fun setFooterParam(left: Int, top: Int, right: Int, bottom: Int) {
        setPadding(left, top, right, bottom)
    }

    /** [isDarkMode] decides alone when [diffNightMode] is set; otherwise the system's night mode does. */
    fun applyDarkMode(isDarkMode: Boolean, diffNightMode: Boolean) {
        val color = if (DeviceUtils.resolveNightMode(context, diffNightMode, isDarkMode)) Color.WHITE else Color.BLACK
        loading.indeterminateTintList = ColorStateList.valueOf(color)
        noMoreText.setTextColor(color)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        loading.visibility = if (noMoreData) View.GONE else View.VISIBLE
        noMoreText.visibility = if (noMoreData) View.VISIBLE else View.GONE
        return true
    }
}
