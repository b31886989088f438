/*
 * Tracks which list items are shown on screen enough, and for long enough, and passes them to an
 * ExposureCallback; it also fires a load-more action as binding nears the end of the list. An item
 * enters mPendingItems when its view is attached. A scroll that finds it visible by its view
 * type's ratio moves it to mExposedItems. getExposureList then reports it once its view type's
 * duration has passed and the optional ExposurePredicate agrees. Reports happen when a scroll
 * comes to rest, on checkExposure, on lifecycle pause and on a full data change, and visible
 * inserted items are reported at once.
 */
package com.heytap.yoli.axelladapter.basic.adapter

import android.graphics.Rect
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.Logger
import kotlin.math.max

/**
 * 可曝光的adapter，可以统计item的曝光
 *
 */

abstract class AbsExposedAdapter<T : ListItem, VH : ViewHolder>(
    private val lifecycleOwner: LifecycleOwner
):
    Adapter<VH>(),  DefaultLifecycleObserver{
    companion object {
        const val TAG = "ExposedAdapter"
        /**
         * The inner observer looks for this payload in onItemRangeChanged and records those
         * positions for exposure again, as if their views had just been attached.
         */
        const val REFRESH_PAYLOAD = "refresh_item_need_expose"
    }

    private var mRecyclerView: RecyclerView? = null
    private var mExposureCallback:ExposureCallback<T>? = null
    private var mExposurePredicate: ExposurePredicate<T>? = null
    /**
     * Used for view types with no entry of their own; with both left at 0, any visible sliver
     * counts and no waiting time is needed.
     */
    private var mDefaultRatio:Float = 0f
    private var mDefaultDuration:Long = 0
    private var mLoadMoreAction: (() -> Unit)? = null
    private var mLoadMoreThreshold: Int = 0
    /**
     * Only getScrollState reads this field; the reporting methods read the RecyclerView's own
     * scrollState instead.
     */
    private var mScrollState = RecyclerView.SCROLL_STATE_IDLE
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    private val mViewTypeRatios = HashMap<Int,Float>()
    private val mViewTypeDurations = HashMap<Int,Long>()
    /**
     * Holds items whose view is attached but not yet seen visible enough during a scroll, and
     * drops them when their view detaches. mExposedItems holds items found visible, each waiting
     * for getExposureList to report or discard it.
     */
    private val mPendingItems = mutableListOf<ExposureItem<T>>()
    private val mExposedItems = mutableListOf<ExposureItem<T>>()
    init {
        // Because registerAdapterDataObserver is final, this constructor call cannot run a
        // subclass override before that subclass is initialised.
        registerAdapterDataObserver(ForwardingDataObserver(null))
    }

    /**
     * 重写本方法，依据position获取该item的数据
     *
     * @param position
     * @return
     */
    abstract fun getItemData(position: Int): T?

    /**
     * 设置默认的曝光比例，取值范围[0,1],默认为0
     *
     * @param ratio
     * @return AbsExposedAdapter
     */
    fun setDefaultRatio(ratio: Float):AbsExposedAdapter<T, VH>{
        this.mDefaultRatio = ratio
        return this
    }

    /**
     * 设置默认的曝光持续时间，毫秒值，默认为0
     *
     * @param duration
     * @return AbsExposedAdapter
     */
    fun setDefaultDuration(duration:Long):AbsExposedAdapter<T, VH>{
        this.mDefaultDuration = duration
        return this
    }

    /**
     * 设置每种ViewType的曝光比例，取值范围[0,1],超出范围时取0.1f
     * 如果不设置，则取默认比例
     * @param viewType
     * @param ratio
     * @return AbsExposedAdapter
     */
    fun setExposureRatio(viewType: Int, ratio: Float):AbsExposedAdapter<T, VH>{
        // Out-of-range ratios are not clamped: 1.5f and -0.2f both store 0.1f, so one tenth of the
        // measured size must show.
        if (ratio < 0 || ratio > 1){
            mViewTypeRatios[viewType] = 0.1f
        }else{
            mViewTypeRatios[viewType] = ratio
        }
        return this
    }

    /**
     * 设置每种ViewType的曝光持续时间，大于等于0
     * 默认取默认时间
     *
     * @param viewType
     * @return AbsExposedAdapter
     */
    fun setExposureDuration(viewType: Int, duration: Long):AbsExposedAdapter<T, VH>{
        // A negative duration is stored as 0, so items of that type pass the time test at once.
        mViewTypeDurations[viewType] = if (duration < 0) 0 else duration
        return this
    }

    fun setLoadMoreThreshold(threshold: Int) {
        mLoadMoreThreshold = threshold
    }

    fun setLoadMoreAction(action: (() -> Unit)?) {
        mLoadMoreAction = action
    }

    fun getLoadMoreAction() = mLoadMoreAction

    fun getLoadMoreThreshold() = mLoadMoreThreshold

    fun getRecyclerView() = mRecyclerView

    fun getScrollState() = mScrollState

    /** Binds the item at [position] again and records its exposure anew (see REFRESH_PAYLOAD). */
    fun refreshPosition(position: Int) = notifyItemChanged(position, REFRESH_PAYLOAD)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // The observer is added here so that onPause can flush reports; onDetachedFromRecyclerView
        // removes it along with the scroll listener.
        lifecycleOwner.lifecycle.addObserver(this)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the new state is idle, mExposedItems is evaluated for reporting; other
                // states only record the value.
                mScrollState = newState
                exposeIfIdle()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only dragging or settling moves pending items to mExposedItems; a call made
                // while idle changes nothing.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                moveVisibleToExposed()
            }
        }.also { mScrollListener = it })
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // super forwards to the two-argument onBindViewHolder, so binding finishes before
        // load-more is checked.
        checkLoadMore(position)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        // Queues each attached view whose data is non-null, using the attach time as startTime,
        // and marks it checked if it is already visible enough.
        recordItemExposure(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        val detachedPosition = holder.bindingAdapterPosition
        mPendingItems.iterator().apply {
            while (hasNext()) {
                val item = next()
                if (detachedPosition == item.position && holder.itemView == item.itemView) remove()
            }
        }
        mExposedItems.forEach { item ->
            if (detachedPosition == item.position && holder.itemView == item.itemView) {
                // With endTime set, getExposureList measures on-screen time and removes the entry
                // either way. Example: startTime 1000, endTime 1400 and duration 500 give 400, so
                // the item is dropped unreported.
                item.endTime = System.currentTimeMillis()
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The field is cleared only if it holds this view, so an adapter since attached to another
        // RecyclerView keeps that newer reference.
        if (mRecyclerView == recyclerView) mRecyclerView = null
        mScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        mScrollListener = null
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    final override fun registerAdapterDataObserver(observer: AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Reports only when the list is idle; reportExposedItems returns at once during a scroll.
        reportExposedItems()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mRecyclerView = null
    }

    private fun getViewTypeRatio(viewType: Int) =
        mViewTypeRatios[viewType] ?: mDefaultRatio

    private fun getExposureDuration(viewType: Int) =
        mViewTypeDurations[viewType] ?: mDefaultDuration

    fun setExposureCallbacks(onItemsExposed: ExposureCallback<T>, predicate: ExposurePredicate<T>) {
        if (mExposureCallback != onItemsExposed) mExposureCallback = onItemsExposed
        if (mExposurePredicate != predicate) mExposurePredicate = predicate
    }

    /**
     * Items must be moved into mExposedItems before exposeIfIdle evaluates that list, and the
     * report happens only if the list is at rest.
     */
    open fun onScrollIdle() {
        moveVisibleToExposed()
        exposeIfIdle()
    }

    /** Checks the items on screen for exposure now, as a scroll coming to rest does. */
    fun checkExposure() = onScrollIdle()

    /**
     * Works on list in place: returned items leave it, and so do finished items that fail. Only
     * on-screen items not yet due remain. With needCheck false, the isCheckedExposed test is
     * skipped.
     */
    private fun getExposureList(list: MutableList<ExposureItem<T>>, needCheck: Boolean = true): MutableList<ExposureItem<T>> {
        val readyList = mutableListOf<ExposureItem<T>>()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.endTime != 0L) {
                if (item.endTime - item.startTime >= getExposureDuration(item.dataInfo.viewType) &&
                    (!needCheck || item.isCheckedExposed) &&
                    (mExposurePredicate.let { it == null || it.matches(item) })) {
                    readyList.add(item)
                }
                iterator.remove()
            } else {
                val currentTime = System.currentTimeMillis()
                // Example: duration 500 and startTime 1000. At 1300 the item stays; at 1600
                // endTime becomes 1600 and it leaves the list. An unchecked item stays with
                // needCheck true, however long it has shown.
                if (currentTime - item.startTime >= getExposureDuration(item.dataInfo.viewType)
                    && (!needCheck || item.isCheckedExposed)) {
                    item.endTime = currentTime
                    // A predicate mismatch still removes the item, so it is not offered again from
                    // this list.
                    if (mExposurePredicate.let { it == null || it.matches(item) }) {
                        readyList.add(item)
                    }
                    iterator.remove()
                }
            }

        }
        return readyList
    }

    private fun recordItemExposure(holder: ViewHolder) {
        val itemPosition = holder.bindingAdapterPosition
        // Null data from getItemData records nothing.
        getItemData(itemPosition)?.let { itemData ->
            val item = ExposureItem(
                holder.itemView,
                itemData,
                itemPosition,
                System.currentTimeMillis()
            )
            item.isCheckedExposed = isItemVisible(item)
            // contains uses ExposureItem.equals, so a second attach of the same data object at the
            // same position keeps the first entry and its earlier startTime.
            val doesExist = mPendingItems.contains(item)
            if (!doesExist) {
                mPendingItems.add(item)
            }
        }
    }

    /**
     * Visible pending items move to mExposedItems, marked checked; items not visible stay pending
     * for later scroll steps.
     */
    private fun moveVisibleToExposed() {
        mPendingItems.iterator().apply {
            while (hasNext()) {
                val item = next()
                if (isItemVisible(item)) {
                    if (item.startTime == 0L) item.startTime = System.currentTimeMillis()
                    if (!item.isCheckedExposed) {
                        item.isCheckedExposed = true
                    }
                    mExposedItems.add(item)
                    remove()
                }
            }
        }
    }

    private fun reportExposedItems() {
        // With mRecyclerView null, the null-checked read yields null, which is not
        // SCROLL_STATE_IDLE, so nothing is reported.
        if (mRecyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val shouldExpose = getExposureList(mExposedItems)
        if (shouldExpose.isNotEmpty()) {
            mExposureCallback?.onItemsExposed(shouldExpose)
        } else {
            Logger.info(TAG, "no items need expose, $mDefaultDuration")
        }
    }

    private fun reportExposureRange(startPosition: Int, itemCount: Int) {
        // Inserted items skip the duration wait that items in mExposedItems go through. Nothing
        // happens without a callback, and an empty list is never passed on.
        mExposureCallback?.let {
            // The second argument is the exclusive end position. Example: insertion at 5 of 3
            // items gives the range 5 until 8.
            val visibleItems = collectVisibleItems(startPosition, startPosition + itemCount)
            if (visibleItems.isNotEmpty()) {
                it.onItemsExposed(visibleItems)
            }
        }
    }

    private fun reportPendingExposure() {
        if (mRecyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val shouldExpose = getExposureList(mPendingItems, false)
        if (shouldExpose.isNotEmpty()) {
            mExposureCallback?.onItemsExposed(shouldExpose)
        }
    }

    /**
     * Builds new ExposureItem objects from the RecyclerView's current children, not from the
     * tracked lists, and stamps startTime at the moment of the check.
     */
    private fun collectVisibleItems(startPosition: Int, endPosition: Int): List<ExposureItem<T>> {
        val itemList = mutableListOf<ExposureItem<T>>()
        mRecyclerView?.apply {
            val childCount = this.childCount
            for (i in 0 until childCount) {
                val viewHolder = this.getChildViewHolder(this.getChildAt(i))
                // Children with position -1 are skipped. A negative startPosition or non-positive
                // endPosition turns the range test off, so every child qualifies.
                viewHolder?.let { holder ->
                    val position = holder.bindingAdapterPosition
                    // skips children outside the requested range
                    if (position < 0 || (startPosition >= 0 && endPosition > 0 && (position < startPosition || position >= endPosition))) {
                        return@let
                    }
                    val itemData = getItemData(position)
                    itemData?.let { innerItemData ->
                        val item = ExposureItem(
                            holder.itemView,
                            innerItemData,
                            position
                        )
                        if (isItemVisible(item)) {
                            item.startTime = System.currentTimeMillis()
                            val predicate = mExposurePredicate
                            val shouldInsert = predicate == null || predicate.matches(item)
                            if (shouldInsert) {
                                itemList.add(item)
                            }
                            // This removal also runs when the predicate rejects the item, so a
                            // checked child never moves on to mExposedItems.
                            mPendingItems.remove(item)
                        }
                    }
                }
            }
        }
        return itemList
    }

    /**
     * The view must have some area on screen, and that shown part must also pass the ratio test
     * below.
     */
    private fun isItemVisible(item: ExposureItem<T>): Boolean {
        val viewRect = Rect()
        return item.itemView.getGlobalVisibleRect(viewRect) && (viewRect.isAreaEnough(item))
    }

    /**
     * Only one axis counts: width for a horizontal LinearLayoutManager, height for any other
     * layout. Example: measuredHeight 400 and ratio 0.5 need 200 visible pixels.
     */
    private fun Rect.isAreaEnough(item: ExposureItem<T>) = if (isHorizontalLayout()) {
        width() >= (item.itemView.measuredWidth * getViewTypeRatio(item.dataInfo.viewType))
    } else {
        height() >= (item.itemView.measuredHeight * getViewTypeRatio(item.dataInfo.viewType))
    }

    private fun exposeIfIdle() {
        if (mRecyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            reportExposedItems()
        }
    }

    private fun isHorizontalLayout() =
        mRecyclerView?.layoutManager?.run {
            this is LinearLayoutManager &&
                orientation == LinearLayoutManager.HORIZONTAL
        } == true

    private fun checkLoadMore(position: Int) {
        if (mLoadMoreAction == null) return
        // Example: itemCount 20 and threshold 3 fire at position 16, while a threshold of 19 or
        // more fires at 0. Each rebind of that position fires again.
        if (position == max(itemCount - 1 - mLoadMoreThreshold, 0)) {
            mLoadMoreAction?.invoke()
        }
    }

    /**
     * Drops all tracking without reporting anything.
     */
    fun clearLists(){
        mPendingItems.clear()
        mExposedItems.clear()
    }

    interface ExposureCallback<T : ListItem> {
        /**
         * Exposure callback for items that are visible on screen
         */

        fun onItemsExposed(items: List<ExposureItem<T>>)
    }

    interface ExposurePredicate<T : ListItem> {

        fun matches(item: ExposureItem<T>): Boolean
    }

    @Keep
    data class ExposureItem<T>(
        val itemView: View,
        val dataInfo: T,
        val position: Int,
        var startTime: Long = 0,
        var endTime: Long = 0,
    ) {
        var isCheckedExposed: Boolean = false

        /**
         * Only position and the identity of dataInfo count, not itemView or times. hashCode uses
         * position alone, which stays consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposureItem<*>) return false
            return position == other.position && dataInfo === other.dataInfo
        }

        override fun hashCode(): Int {
            return position.toString().hashCode()
        }
    }

    /**
     * Passes each of this adapter's change notifications to delegate when one is given; the
     * instance made in init has none.
     */
    inner class ForwardingDataObserver(
        val delegate: AdapterDataObserver?
    ) : AdapterDataObserver() {
        fun exposeRange(startPosition: Int, itemCount: Int) {
            // A position with no holder right now is skipped, so views off screen are not
            // recorded.
            if (startPosition < 0 || itemCount <= 0) return
            for (position in startPosition until startPosition + itemCount) {
                val holder = getRecyclerView()?.findViewHolderForLayoutPosition(position) ?: continue
                recordItemExposure(holder)
            }
        }

        override fun onChanged() {
            super.onChanged()
            // Reports before clearing because after a full change the stored positions and data
            // may no longer match the list.
            reportExposedItems()
            clearLists()
            delegate?.onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            delegate?.onItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            delegate?.onItemRangeInserted(positionStart, itemCount)
            reportExposureRange(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            delegate?.onItemRangeMoved(fromPosition, toPosition, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            delegate?.onItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            delegate?.onItemRangeChanged(positionStart, itemCount, payload)
            // Any other payload only passes through to delegate.
            if (REFRESH_PAYLOAD == payload) {
                exposeRange(positionStart, itemCount)
            }
        }
    }

}
