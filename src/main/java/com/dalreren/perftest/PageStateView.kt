package com.dalreren.perftest

import android.view.View
import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity

/**
 * A list page's state view: loading, content, empty, no network and network error, with a retry
 * action and the page's styling.
 */
interface PageStateView {
    fun setOnReloadListener(listener: View.OnClickListener?)
    fun showNetErrorState()
    fun showNoNetworkState()
    /** True when the view shows a state of its own rather than one of these. */
    fun isCustomState(): Boolean
    fun showEmptyAnimState(tips: String?, animRes: Int, width: Int, height: Int)
    fun showContentState()
    /** Keeps the content shown and brings up the loading view only if loading takes a while. */
    fun showDelayedLoadingState()
    fun showEmptyState(tips: String?, imgResId: Int)
    fun showLoadingState()
    fun refreshStyle()
    fun setImmerseColorEntity(immerseColorEntity: ImmerseColorEntity?)
    fun setStateViewDesignThemeRes(designThemeRes: DesignThemeRes?)
    fun setTopMargin(marginTop: Int)
}
