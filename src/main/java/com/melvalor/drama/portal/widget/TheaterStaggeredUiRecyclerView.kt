/*
 * Two-column vertical staggered list that keeps at most one item playing. It scans the visible
 * range for the first item whose player view ScreenUtils2 reports as inside the list, pauses the
 * previously focused item and starts the new one. Focus is tracked by an adapter position plus a
 * weak reference to the holder. bindItemContext must run first, because the adapter is lateinit.
 * checkLastFocusItemIsVisible and resetLastFocus drop focus so that a later
 * tryPlayFirstVisibleItem can start playback again.
 */
package com.melvalor.drama.portal.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ScreenUtils2
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.adapter.TheaterStaggeredUiListAdapter
import com.melvalor.drama.portal.adapter.viewholder.TheaterSquareStaggeredUiItem.TheaterSquareStaggeredUiViewHolder

import java.lang.ref.WeakReference

class TheaterStaggeredUiRecyclerView : AbsTheaterRecyclerView {

    private val staggeredGridLayoutManager by lazy {
        StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * -1 means nothing is focused. tryPlayFirstVisibleItem does nothing when the position it finds
     * equals this value.
     */
    private var lastFocusedPosition: Int = -1
    /**
     * Held weakly so the view holder is not kept alive. Once it is cleared, lookups fall back to
     * lastFocusedPosition.
     */
    private var lastFocusedHolderRef: WeakReference<TheaterSquareStaggeredUiViewHolder>? = null

    private lateinit var staggeredUiListAdapter: TheaterStaggeredUiListAdapter

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getTheaterListAdapter(): TheaterListAdapter? {
        // Returns null until bindItemContext assigns the adapter, which avoids reading the
        // lateinit field before it is set.
        return if (::staggeredUiListAdapter.isInitialized) staggeredUiListAdapter else null
    }

    override fun getTheaterLayoutManager(): StaggeredGridLayoutManager {
        return staggeredGridLayoutManager
    }

    override fun bindItemContext(itemContext: ItemContext) {
        // 禁用 Item 动画
        itemAnimator = null
        staggeredUiListAdapter = TheaterStaggeredUiListAdapter(itemContext)
        adapter = staggeredUiListAdapter
        layoutManager = getTheaterLayoutManager()
    }

    private fun getViewHolderAt(position: Int): TheaterSquareStaggeredUiViewHolder? {
        return findViewHolderForAdapterPosition(position) as? TheaterSquareStaggeredUiViewHolder
    }

    private fun getLastFocusedHolder(): TheaterSquareStaggeredUiViewHolder? {
        // The weak reference takes priority. The position lookup runs only when the reference is
        // null or has been cleared.
        return lastFocusedHolderRef?.get() ?: getViewHolderAt(lastFocusedPosition)
    }

    fun setMuteButtonState(isMute: Boolean) {
        getLastFocusedHolder()?.getPlayerView()?.run {
            // True when the player's current view is this same holder's view. The flag is passed
            // through unchanged.
            val isNotAttach = player?.getPlayerView() == this
            updateVolumeMuteSwitch(isMute, isNotAttach)
        }
    }

    fun tryPlayFirstVisibleItem(excludeSourceError: Boolean = false) {
        // get first
        val layoutManager = getTheaterLayoutManager()
        val firstVisiblePos =
            findFirstVisibleItemPos(layoutManager, excludeSourceError)
        // Returns early without pausing anything, so an item that is already focused is not
        // restarted and playback is not cut off when no item qualifies.
        if (firstVisiblePos == -1 || lastFocusedPosition == firstVisiblePos) {
            return
        }
        // The old item must be paused before focus moves. Otherwise two items could play at once.
        stopLastFocusedHolder()
        lastFocusedPosition = firstVisiblePos
        val holder = getViewHolderAt(firstVisiblePos)
        if (holder != null) {
            lastFocusedHolderRef = WeakReference(holder)
            holder.startPlay()
        }
    }

    fun tryPlayNextItemExclusionSourceError() {
        ShortDramaLogger.e(TAG) { "tryPlayNextItemExclusionSourceError" }
        tryPlayFirstVisibleItem(excludeSourceError = true)
    }

    fun refreshFocusedItem() {
        tryPlayFirstVisibleItem()
    }

    fun stopLastFocusedHolder() {
        getLastFocusedHolder()?.pausePlay()
    }

    fun checkLastFocusItemIsVisible() {
        if (lastFocusedPosition == -1) {
            return
        }
        val holder = getViewHolderAt(lastFocusedPosition)
        val playerView = holder?.getPlayerView()
        // A missing holder or player view counts as not visible, the same as a view that has
        // scrolled outside the list.
        if (playerView == null || ScreenUtils2.isViewOutsideParent(playerView, this)) {
            ShortDramaLogger.e(TAG) { "last focus item will Invisible" }
            // Pauses through the weak reference only, because the holder at this position may be
            // null.
            lastFocusedHolderRef?.get()?.pausePlay()
            resetLastFocus()
        }
    }

    fun resetLastFocus() {
        lastFocusedPosition = -1
        lastFocusedHolderRef = null
    }

    /**
     * @param excludeSourceError 是否排除源错误的item
     */
    private fun findFirstVisibleItemPos(
        layoutManager: StaggeredGridLayoutManager,
        excludeSourceError: Boolean = false
    ): Int {
        val firstVisiblePositions: IntArray = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(firstVisiblePositions)
        // Spans report positions separately, so the minimum first and maximum last position bound
        // the scan. For example, firsts [4, 3] and lasts [6, 7] give a scan of 3..7.
        val firstVisiblePos = firstVisiblePositions.minOrNull() ?: -1
        val lastVisiblePositions = IntArray(layoutManager.spanCount)
        layoutManager.findLastVisibleItemPositions(lastVisiblePositions)
        val lastVisiblePos = lastVisiblePositions.maxOrNull() ?: -1

        // An inverted range means there is nothing to scan.
        if (firstVisiblePos > lastVisiblePos) {
            return -1
        }

        // 是否数据源错误
        fun isSourceError(position: Int) = (getTheaterListAdapter()?.getItemData(position)
            as? UnifiedShortDramaEntity)?.isSourceError ?: false

        for (pos in firstVisiblePos..lastVisiblePos) {
            // Items are skipped only on request. Data that is not a UnifiedShortDramaEntity, or a
            // missing adapter, counts as no error.
            if (excludeSourceError && isSourceError(pos)) continue

            val holder = getViewHolderAt(pos)
            val playerView = holder?.getPlayerView()
            // Adapter order decides the winner. If position 3 has a player view outside the list
            // but position 4's is inside, 4 is returned.
            if (playerView != null && ScreenUtils2.isViewInsideParent(playerView, this)) {
                ShortDramaLogger.e(TAG) {
                    "findFirstVisiblePos: first $firstVisiblePos, last $lastVisiblePos, result: $pos"
                }
                return pos
            }
        }
        return -1
    }

    companion object {
        /**
         * Sets the column count and the size of the per-span position arrays.
         */
        private const val SPAN_COUNT = 2

        private const val TAG = "TheaterStaggeredUiRecyclerView"
    }
}
