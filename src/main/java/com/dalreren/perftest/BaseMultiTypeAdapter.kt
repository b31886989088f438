package com.dalreren.perftest

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter

/**
 * The item factories of one adapter: [createItem] makes the item for a view type, once; each item
 * made is tied to [adapter], whose data it binds.
 */
abstract class BaseMultiTypeAdapter<T : ListItem, H : AbsMultiItemTypeAdapter.ViewHolder>(
    private val adapter: AbsMultiItemTypeAdapter<T, H>
) : IMultiItemAdapter<T, H> {

    private val factories = LinkedHashMap<Int, BaseMultiItemAdapter<T, H>>()

    override val itemFactoryMap: Map<Int, BaseMultiItemAdapter<T, H>>
        get() = factories

    abstract fun createItem(viewType: Int): BaseMultiItemAdapter<out T, out H>

    @Suppress("UNCHECKED_CAST")
    override fun getItemFactory(viewType: Int): BaseMultiItemAdapter<T, H> =
        factories.getOrPut(viewType) {
            (createItem(viewType) as BaseMultiItemAdapter<T, H>).also { it.adapter = adapter }
        }
}
