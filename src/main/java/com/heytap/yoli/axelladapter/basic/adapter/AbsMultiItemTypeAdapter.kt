/*
 * Keeps a mutable list of items for a RecyclerView and hands every per-view-type job (creating,
 * binding, attaching, detaching and recycling holders) to the factory that adapterItemFactory
 * returns for that view type. The list-editing methods change items first, then call the matching
 * hook such as onItemRemoved where they have one, then post the matching notify call so
 * RecyclerView sees the same positions. Back, finish and activity-result events go to the
 * factories in itemFactoryMap order, and the first one that returns true stops the loop. Host
 * lifecycle callbacks are forwarded per position to factories that implement
 * LifecycleStateListener. The RecyclerView reference lives in the shared itemContext between
 * attach and detach.
 */
package com.heytap.yoli.axelladapter.basic.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalreren.perftest.FinishCallback
import com.dalreren.perftest.FlagHandler
import com.dalreren.perftest.IMultiItemAdapter
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.LifecycleStateListener
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.RecyclerViewHelper
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.WindowAttachListener
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * 多Item类型的基类
 */
abstract class AbsMultiItemTypeAdapter<T : ListItem, H : AbsMultiItemTypeAdapter.ViewHolder>(
    val itemContext: ItemContext
) : AbsExposedAdapter<T, H>(itemContext.lifecycleOwner) {
    companion object {
        /**
         * Log tag taken from the simple class name, shared by the logging and duplicate warnings
         * below.
         */
        private val TAG: String = AbsMultiItemTypeAdapter::class.java.simpleName
    }

    @JvmField
    var items: MutableList<T> = ArrayList()

    /** Whether the shown items came in by replacing a placeholder item; the ad holder clears it when it loses focus. */
    var isFromItemReplace: Boolean = false

    /**
     * Empty hook, called by insertItem but not by insertItems.
     */
    fun onItemInserted(positionInserted: Int, info: T) {

    }

    /**
     * Empty hook, called by updateItem and by updateItemInRange after the slot has been replaced.
     */
    fun onItemUpdated(infoNew: T) {

    }

    /**
     * Hook called by replaceData before the current list is cleared, with items passed as the old
     * list.
     */
    open fun onItemListChanged(newInfoList: List<T>, oldInfoList: List<T>) {

    }

    /**
     * Hook called for single removals (removeItemById, removeItemAt, removeItemWithoutNotify);
     * range removal and clearItems do not call it.
     */
    open fun onItemRemoved(removed: T) {

    }


    /**
     * Swaps the list reference without any notify call, so the caller must refresh RecyclerView
     * itself.
     */
    fun setItems(infoNew: MutableList<T>) {
        items = infoNew
    }

    fun getItems(): List<T> {
        return items
    }

    /**
     * Must be assigned before any holder is created or any dispatch runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapterItemFactory: IMultiItemAdapter<T, H>

    /** The item factories, under the name the adapters set them by. */
    @set:JvmName("assignItemFactory")
    var itemFactory: IMultiItemAdapter<T, H>
        get() = adapterItemFactory
        set(value) {
            adapterItemFactory = value
        }

    fun setItemFactory(factory: IMultiItemAdapter<T, H>) {
        adapterItemFactory = factory
    }

    /**
     * Writes one header line, then one id/title line per item; an empty list logs nothing, not
     * even the header.
     */
    private fun logItemList(items: List<T>, isAddType: Boolean) {
        if (items.isEmpty()) {
            return
        }
        val iterator = items.iterator()
        if (isAddType) {
            Logger3.info(TAG, "Add video list---------")
        } else {
            Logger3.info(TAG, "Set video list---------")
        }
        while (iterator.hasNext()) {
            val item = iterator.next()
            Logger3.info(TAG, "[id:%s][title:%s]", item.itemID, item.title)
        }
    }

    /**
     * Out-of-range positions give null instead of throwing; with 3 items, position 3 or -1 returns
     * null.
     */
    override fun getItemData(position: Int): T? {
        return if (position in 0..items.lastIndex) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Final, so subclasses cannot put binding here and skip the factory dispatch in the payloads
     * overload.
     */
    final override fun onBindViewHolder(holder: H, position: Int) {
        // binding happens in the payloads overload
    }

    /**
     * Base holder tied to its adapter so the lifecycle helpers below can reach the shared
     * itemContext.
     */
    open class ViewHolder(
        open val root: ViewBindingHolder,
        val adapter: AbsMultiItemTypeAdapter<out ListItem, *>,
    ) : RecyclerView.ViewHolder(root.rootView) {
        val itemContext: ItemContext = adapter.itemContext

        /**
         * True when the host owner's current state is the given state or later, e.g. RESUMED
         * passes a STARTED check.
         */
        fun isAtLeast2(state: Lifecycle.State): Boolean {
            return itemContext.hostOwner.lifecycle.currentState.isAtLeast(state)
        }

        /**
         * Strict equality, so STARTED gives false even though the host is visible.
         */
        val isResumed: Boolean
            get() {
                return itemContext.hostOwner.lifecycle.currentState == Lifecycle.State.RESUMED
            }

        /**
         * Walks from the context fragment up through its parents; every fragment in the chain must
         * be both visible and RESUMED, and a null fragment gives true.
         */
        val isFragmentVisible: Boolean
            get() {
                var fragment = itemContext.fragment
                while (fragment != null) {
                    if (fragment.isVisible && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        fragment = fragment.parentFragment
                    } else {
                        return false
                    }
                }
                return true
            }

        /**
         * Unchecked cast: the requested binding type must match the real binding, or a
         * ClassCastException is thrown where the result is used.
         */
        open fun <T : ViewBinding> getBinding(): T {
            return root.binding as T
        }

    }

    /**
     * 派发onFlagChanged事件
     */
    open fun dispatchBackPressed(backParam: Boolean): Boolean {
        // Asks each FlagHandler factory in map order; the first that returns true from
        // onFlagChanged ends the loop with true, otherwise the result is false.
        val consumeEvent = false
        // 保持原有的遍历顺序，不依赖 items
        adapterItemFactory.itemFactoryMap.values.forEach {
            if (it is FlagHandler && it.onFlagChanged(backParam)) {
                return true
            }
        }
        return consumeEvent
    }

    /**
     * Same loop as dispatchBackPressed but asks shouldInterceptFlag, so it can query the factories
     * without calling onFlagChanged.
     */
    fun dispatchBackPressedCompat(backParam: Boolean): Boolean {
        val consumeEvent = false
        // 保持原有的遍历顺序，不依赖 items
        adapterItemFactory.itemFactoryMap.values.forEach {
            if (it is FlagHandler && it.shouldInterceptFlag(backParam)) {
                return true
            }
        }
        return consumeEvent
    }

    /**
     * finish的分发接口
     */
    fun dispatchFinish() {
        // 保持原有的遍历顺序，不依赖 items
        adapterItemFactory.itemFactoryMap.values.forEach {
            // The first FinishCallback factory that returns true keeps the factories after it from
            // being called.
            if (it is FinishCallback && it.onFinish()) {
                return
            }
        }
    }

    /**
     * The holder's own attach listener runs before the factory for its view type gets the event.
     */
    override fun onViewAttachedToWindow(holder: H) {
        super.onViewAttachedToWindow(holder)
        if (holder is WindowAttachListener) {
            holder.onAttachedToWindow()
        }
        adapterItemFactory.getItemFactory(holder.itemViewType).onViewAttachedToWindow(holder)
    }

    /**
     * Mirrors attach: the holder's listener runs first, then the factory's detach method.
     */
    override fun onViewDetachedFromWindow(holder: H) {
        super.onViewDetachedFromWindow(holder)
        if (holder is WindowAttachListener) {
            holder.onDetachedFromWindow()
        }
        adapterItemFactory.getItemFactory(holder.itemViewType).onViewDetachedToWindow(holder)
    }

    /**
     * Recycling is passed to the factory that created holders of this view type.
     */
    override fun onViewRecycled(holder: H) {
        super.onViewRecycled(holder)
        adapterItemFactory.getItemFactory(holder.itemViewType).onViewRecycled(holder)
    }

    /**
     * 替换整个数据集并通知UI刷新
     * @param infoNew 新的数据集，不能为空
     */
    @SuppressLint("NotifyDataSetChanged")
    @MainThread
    open fun replaceData(infoNew: List<T>) {
        // An empty list returns without change, so replaceData never empties the adapter;
        // clearItems does that.
        if (infoNew.isEmpty()) {
            return
        }
        onItemListChanged(infoNew, items)
        // Two notifications: 5 old and 3 new items post a removal of range (0, 5), then an
        // insertion of range (0, 3).
        clearItems()
        items.addAll(infoNew)
        notifyItemRangeInserted(0, items.size)
    }

    @MainThread
    fun updateItem(info: T, position: Int) {
        // Positions outside 0 until itemCount are ignored; nothing is replaced and no notify is
        // posted.
        if (position in 0 ..<itemCount) {
            items[position] = info
            onItemUpdated(info)
            notifyItemChanged(position)
        }
    }

    /**
     * Updates item in range
     * @param info T
     * @param start inclusive start
     * @param end exclusive end
     */
    @MainThread
    internal fun updateItemInRange(info: T, start: Int, end: Int) {
        // An empty list returns early, before the range check runs.
        if (items.isEmpty()) {
            return
        }
        // Searches only [start, end) for the first item with the same itemID; start=2, end=5
        // checks indices 2, 3 and 4. A start above end fails the range check, and only the first
        // match is replaced.
        if (start in 0..end && end <= itemCount) {
            for (i in start until end) {
                if (items[i].itemID == info.itemID) {
                    items[i] = info
                    onItemUpdated(info)
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    /**
     * 向指定位置插入数据
     * @param info 要插入的数据
     * @param position 插入位置
     */
    @MainThread
    fun insertItem(info: T, position: Int) {
        // Accepts 0 through the last index, or 0 when the list is empty; with 3 items, positions
        // 0..2 are accepted and 3 returns unchanged.
        if (position !in 0..maxOf(items.lastIndex, 0)) {
            return
        }
        items.add(position, info)
        onItemInserted(position, info)
        notifyItemInserted(position)
    }

    /**
     * -1 marks a position with no item; the lifecycle loops below skip positions with this value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in 0..items.lastIndex) items[position].viewType else -1
    }

    @MainThread
    internal fun insertItems(info: List<T>, position: Int) {
        // Accepts 0 through itemCount inclusive; position == itemCount appends at the end. This
        // path calls no onItemInserted hook.
        if (position !in 0..itemCount) {
            return
        }

        if (position == itemCount) {
            items.addAll(info)
        } else {
            items.addAll(position, info)
        }

        notifyItemRangeInserted(position, info.size)
    }

    /**
     * 追加数据列表
     * @param infoIn 要添加的数据列表
     * @param checkDup 是否检查重复数据，默认为true
     */
    @MainThread
    @JvmOverloads
    fun appendDataList(infoIn: List<T>, checkDup: Boolean = true) {
        // Works on a copy and drops incoming items that items already contains by equals;
        // duplicates inside infoIn itself stay. With 10 items and 4 incoming of which 1 is a
        // duplicate, the insert notify is (10, 3).
        if (infoIn.isEmpty()) {
            return
        }
        // 复制列表以避免修改原始列表
        val list = ArrayList(infoIn)

        if (checkDup && items.isNotEmpty()) {
            val iter = list.iterator()
            while (iter.hasNext()) {
                val next = iter.next()
                if (items.contains(next)) {
                    Logger3.warn(TAG, "[id:%s,title:%s] is dup", next.itemID, next.title)
                    iter.remove()
                }
            }
        }

        // Count taken before addAll so the notification starts at the first new slot.
        val originCount = itemCount
        val appendCount = list.size
        items.addAll(list)

        notifyItemRangeInserted(originCount, appendCount)
    }

    /**
     * Appends items to the list
     * @param infoIn List<T>
     */
    @MainThread
    @JvmOverloads
    open fun appendItems(infoIn: List<T>) {
        // Always checks for duplicates, because it uses the default checkDup.
        appendDataList(infoIn)
    }


    /**
     * 清空所有数据并通知UI刷新
     */
    @MainThread
    fun clearItems() {
        if (items.isEmpty()) {
            return
        }
        // Size is saved before clear(), because the removal notify needs the old count.
        val itemSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, itemSize)
    }

    /**
     * 删除指定范围的数据
     * @param startIndex 起始索引
     * @param endIndex 结束索引
     */
    @MainThread
    open fun removeItemRange(startIndex: Int, endIndex: Int) {
        // Rejects a negative start or an end past the size; (2, 5) removes indices 2, 3 and 4 and
        // notifies 3 removed items without calling onItemRemoved.
        if (startIndex < 0 || endIndex > items.size) {
            return
        }
        // The copy is made before the clear so its size can be used for the notify afterwards.
        val oldValues = items.subList(startIndex, endIndex).toMutableList()
        items.subList(startIndex, endIndex).clear()
        notifyItemRangeRemoved(startIndex, oldValues.size)
    }

    /**
     * 根据ID删除数据
     * @param id 要删除的项的ID
     * @return 剩余的项数
     */
    @MainThread
    fun removeItemById(id: String): Int {
        // Returns the number of items left, 0 for an empty list.
        if (items.isEmpty()) {
            return 0
        }
        var foundItemShouldBeRemoved: T? = null
        var foundItemIdx = -1
        for (it in items) {
            // TextUtils.equals matches two null ids too; only the first match is taken.
            if (TextUtils.equals(it.itemID, id)) {
                foundItemShouldBeRemoved = it
                break
            }
        }
        foundItemShouldBeRemoved?.let {
            // The index is read before removal so the notify points at the position the item held.
            foundItemIdx = indexOfItem(it)
            items.remove(foundItemShouldBeRemoved)
        }
        if (foundItemShouldBeRemoved != null && foundItemIdx != -1) {
            onItemRemoved(foundItemShouldBeRemoved)
            notifyItemRemoved(foundItemIdx)
        }

        return items.size
    }

    /**
     * -1 for an empty list or an item that is not found; otherwise the first index whose item is
     * equal to it.
     */
    internal fun indexOfItem(item: T?): Int {
        return if (items.isEmpty()) {
            -1
        } else {
            items.indexOf(item)
        }
    }

    /**
     * Removes item at position
     * @param position Int
     * @return removed item
     */
    @MainThread
    fun removeItemAt(position: Int): T? {
        // Null is returned for out-of-range positions, and then no hook or notify runs.
        var item: T? = null
        if (position in 0..items.lastIndex) {
            item = items.removeAt(position)
            onItemRemoved(item)
            notifyItemRemoved(position)
        }
        return item
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The shared itemContext keeps this RecyclerView for the lifecycle loops and
        // getViewHolder; each factory is then told of the attach.
        itemContext.recyclerView = recyclerView
        adapterItemFactory.itemFactoryMap.forEach {
            it.value.onAttachedToRecyclerView(recyclerView)
        }
        // 关闭强制深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is turned off only on API 29 and up, where setForceDarkAllowed exists.
            itemContext.recyclerView?.setForceDarkAllowed(false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // For each position that RecyclerViewHelper visits, factories implementing
        // LifecycleStateListener get onDestroy with that position.
        RecyclerViewHelper.forEachPosition(itemContext.recyclerView) { position ->
            val itemViewType = getItemViewType(position)
            if (itemViewType != -1) {
                val itemFactory = adapterItemFactory.getItemFactory(itemViewType)
                if (itemFactory is LifecycleStateListener) {
                    itemFactory.onDestroy(owner, position)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared only when the same instance detaches, so a detach from another RecyclerView
        // keeps the stored one.
        if (itemContext.recyclerView === recyclerView) {
            itemContext.recyclerView = null
        }
        adapterItemFactory.itemFactoryMap.forEach {
            it.value.onDetachedFromRecyclerView(recyclerView)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Same per-position forwarding as onDestroy, for pause.
        RecyclerViewHelper.forEachPosition(itemContext.recyclerView) { position ->
            val itemViewType = getItemViewType(position)
            if (itemViewType != -1) {
                val itemFactory = adapterItemFactory.getItemFactory(itemViewType)
                if (itemFactory is LifecycleStateListener) {
                    itemFactory.onPause(owner, position)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Same per-position forwarding, for resume.
        RecyclerViewHelper.forEachPosition(itemContext.recyclerView) { position ->
            val itemViewType = getItemViewType(position)
            if (itemViewType != -1) {
                val itemFactory = adapterItemFactory.getItemFactory(itemViewType)
                if (itemFactory is LifecycleStateListener) {
                    itemFactory.onResume(owner, position)
                }
            }
        }
    }

    /**
     * 仅在内存中删除指定位置的数据，不通知UI刷新
     * @param position 要删除的位置
     * @return  被删除的数据
     */
    internal fun removeItemWithoutNotify(position: Int): T? {
        // Removes the item and calls onItemRemoved but posts no notify, so the caller must notify
        // RecyclerView itself.
        return if (position in 0..items.lastIndex) {
            val removed = items.removeAt(position)
            onItemRemoved(removed)
            removed
        } else {
            null
        }
    }

    /**
     * 获取指定位置的ViewHolder
     * @param position 要获取的位置
     * @return  对应位置的ViewHolder，如果不存在则返回null
     */
    fun getViewHolder(position: Int): H? {
        if (position < 0) {
            return null
        }
        // Looks up the holder by layout position; it is returned only if its view type matches the
        // item now at that position, so a holder of another type is never cast to H.
        val viewHolderForAdapterPosition = itemContext.recyclerView?.findViewHolderForLayoutPosition(position)
        if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemViewType == getItemViewType(position)) {
            return viewHolderForAdapterPosition as H
        }
        return null
    }

    fun toArrayList(): ArrayList<T> {
        // When items is an ArrayList the same instance comes back, and changes to it change the
        // adapter data without a notify; otherwise a copy is made.
        if (items is ArrayList) {
            return items as ArrayList<T>
        }
        return ArrayList(items)
    }

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A null intent is not dispatched; otherwise the first factory returning true from
        // onActivityResult stops the loop.
        if (intent == null) {
            return
        }
        adapterItemFactory.itemFactoryMap.values.forEach {
            if (it.onActivityResult(requestCode, resultCode, intent)) {
                return
            }
        }
    }

    override fun onBindViewHolder(holder: H, position: Int, payloads: MutableList<Any>) {
        // The base class binds first, then the factory for the holder's view type binds with the
        // payloads.
        super.onBindViewHolder(holder, position, payloads)
        adapterItemFactory.getItemFactory(holder.itemViewType).onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
       // Holder creation goes entirely to the factory for viewType.
       return adapterItemFactory.getItemFactory(viewType).onCreateViewHolder(parent, viewType)
    }

}
