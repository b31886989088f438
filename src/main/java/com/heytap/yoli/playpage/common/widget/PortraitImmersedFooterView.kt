/*
 * Footer row for the portrait immersive list that shows either a loading text with a progress bar
 * or a plain tip with the bar removed. Both child views are looked up once during construction and
 * are null if the layout lacks them.
 */
package com.heytap.yoli.playpage.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar

/**
 * 竖屏沉浸页-加载更多
 */
class PortraitImmersedFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView?
    private val progressBar: YoliCircleProgressBar?

    init {
        inflate(context, R.layout.ui_play_item_footer, this)
        titleView = findViewById(R.id.tv_title)
        progressBar = findViewById(R.id.bar_load_more)
    }

    fun showLoading() {
        // The progress bar is shown only when the title view exists, so a missing title leaves the
        // bar unchanged.
        titleView?.let {
            it.text = resources.getString(R.string.ui_play_small_video_loading)
            progressBar?.visibility = View.VISIBLE
        }
    }

    fun showTip(tip: String) {
        titleView?.text = tip
        // GONE removes the bar from the layout, so the tip text can take its space.
        progressBar?.visibility = View.GONE
    }
}
