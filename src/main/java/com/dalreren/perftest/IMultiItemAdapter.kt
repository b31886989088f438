package com.dalreren.perftest

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter

/**
 * The item factories of a multi-type adapter: one [BaseMultiItemAdapter] per view type, made on
 * first use and kept, in the order the view types first appeared.
 */
interface IMultiItemAdapter<T : ListItem, H : AbsMultiItemTypeAdapter.ViewHolder> {

    /** The factories made so far, by view type. */
    val itemFactoryMap: Map<Int, BaseMultiItemAdapter<T, H>>

    /** The factory of the view type, made now if it is the first time the type is asked for. */
    fun getItemFactory(viewType: Int): BaseMultiItemAdapter<T, H>

    /** The same factory, as the play helpers name it. */
    fun getDelegate(viewType: Int): BaseMultiItemAdapter<T, H> = getItemFactory(viewType)
}
