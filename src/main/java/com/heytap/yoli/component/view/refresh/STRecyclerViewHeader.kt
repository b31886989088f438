package com.heytap.yoli.component.view.refresh

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.dalreren.perftest.DeviceUtils
import com.heytap.common.utils.getDp
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/** The pull-down header of the list pages: a loading circle above the list while it refreshes. */
class STRecyclerViewHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    private val loading = ProgressBar(context)
    private var headerStateListener: RefreshHeaderListeners.HeaderStateListener? = null

    init {
        minimumHeight = 60.getDp()
        addView(loading, LayoutParams(24.getDp(), 24.getDp()).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
    }

    fun setHeaderStateListener(listener: RefreshHeaderListeners.HeaderStateListener?) {
        headerStateListener = listener
    }

    fun setLoadingVisible(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Moves the loading circle down from the header's top, e.g. below a toolbar drawn over the list. */
    fun setLoadingMarginTop(marginTop: Int) {
        val params = loading.layoutParams as LayoutParams
        params.removeRule(RelativeLayout.CENTER_IN_PARENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = marginTop
        loading.layoutParams = params
    }

    /** [isDarkMode] decides alone when [diffNightMode] is set; otherwise the system's night mode does. */
    fun applyDarkMode(isDarkMode: Boolean, diffNightMode: Boolean) {
        val night = DeviceUtils.resolveNightMode(context, diffNightMode, isDarkMode)
        loading.indeterminateTintList = ColorStateList.valueOf(if (night) Color.WHITE else Color.BLACK)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        headerStateListener?.onHeaderStart(this)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        headerStateListener?.onHeaderFinish(this)
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (newState == RefreshState.None) {
            headerStateListener?.onHeaderReset(this)
        }
    }
}
