package com.heytap.yoli.component.view.yolibanner

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Makes and fills the page views of a banner built with setCommonViewPages. */
interface YoliBannerViewLoader<T, V : View> {
    fun createView(context: Context, parent: ViewGroup, viewType: Int): V

    fun displayView(view: V, item: T, position: Int)
}
