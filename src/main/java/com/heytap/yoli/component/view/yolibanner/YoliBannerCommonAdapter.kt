package com.heytap.yoli.component.view.yolibanner

import android.view.ViewGroup
import com.heytap.yoli.component.view.yolibanner.adapter.BannerAdapter

/**
 * A banner adapter whose pages are plain views held in [YoliCommonViewHolder]s: createViewHolder
 * gets the list's view type and the banner style, bindItem the item at its real position.
 */
abstract class YoliBannerCommonAdapter<T, V : android.view.View>(dataList: List<T>, @YoliBannerStyle bannerStyle: Int = 1) :
    BannerAdapter<T, YoliCommonViewHolder<V>>(dataList, bannerStyle) {

    abstract fun createViewHolder(parent: ViewGroup, type: Int, viewType: Int): YoliCommonViewHolder<V>

    abstract fun bindItem(holder: YoliCommonViewHolder<V>?, item: T, position: Int, viewType: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, extra: Int): YoliCommonViewHolder<V> =
        createViewHolder(parent, viewType, extra)

    override fun onBindViewHolder(holder: YoliCommonViewHolder<V>, data: T, position: Int, extra: Int) =
        bindItem(holder, data, position, extra)
}
