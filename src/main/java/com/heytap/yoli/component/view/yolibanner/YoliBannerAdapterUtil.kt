/*
 * Builds a generic adapter on the fly from a data list and a view loader, and installs it on the
 * banner. The loader creates each item view and fills it. The banner style is set before the
 * adapter is applied, with a flag that is true only for style 1 with more than one item.
 */
package com.heytap.yoli.component.view.yolibanner

import android.view.View
import android.view.ViewGroup

/**
 * 快速设置使用YoliBannerCommonAdapter
 */
fun<T, V: View> YoliBanner<T, YoliBannerCommonAdapter<T, V>>.setCommonViewPages(
    dataList:List<T>,
    @YoliBannerStyle bannerStyle: Int = 1,
    viewLoader: YoliBannerViewLoader<T, V>
): YoliBanner<T, YoliBannerCommonAdapter<T, V>> {
    val adapter = object : YoliBannerCommonAdapter<T, V>(dataList) {
        override fun bindItem(holder: YoliCommonViewHolder<V>?, item: T, position: Int, viewType: Int) {
            // The position passed to the loader is dataList.indexOf(item). Duplicate items
            // therefore all get the index of their first occurrence, not their adapter position.
            @Suppress("UNCHECKED_CAST")
            viewLoader. displayView(holder?.itemView as V, item, dataList.indexOf(item))
        }

        override fun createViewHolder(
            parent: ViewGroup,
            type: Int,
            viewType: Int
        ): YoliCommonViewHolder<V> {
            return YoliCommonViewHolder( viewLoader. createView(parent.context, parent, viewType))
        }
    }
    setRecyclerBannerStyle(bannerStyle)
    applyAdapter(adapter, bannerStyle == 1&& dataList.size>1)
    return this
}
