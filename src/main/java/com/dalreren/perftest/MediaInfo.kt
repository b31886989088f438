package com.dalreren.perftest

import android.view.View

/**
 * 视图挂载/分离回调
 */
interface MediaInfo {
    /**
     * Invoked when the [viewHolder] was attached with view [itemView]
     *
     */
    fun onViewAttached(viewHolder: Any, itemView: View)

    /**
     * Invoked when the [viewHolder] was detached with view [itemView]
     *
     */
    fun onViewDetached(viewHolder: Any, itemView: View)

}
