/*
 * RecyclerView holder typed by its item view, with an empty setSelectedState hook that subclasses
 * may override.
 */
package com.heytap.yoli.component.view.yolibanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class YoliCommonViewHolder<T: View> (itemView: T): RecyclerView.ViewHolder(itemView) {

    open fun setSelectedState(isSelected:Boolean) {}
}
