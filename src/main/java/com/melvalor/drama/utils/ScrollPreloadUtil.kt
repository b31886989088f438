/*
 * Triggers a preload callback when a RecyclerView has scrolled near its end. attachScrollPreload
 * registers a scroll listener that acts when the state becomes idle or settling and picks the
 * handlePreload overload matching the layout manager's type. Both overloads compare the last
 * visible position with the item count, and they call handlePreload only when predicate also
 * returns true. Other layout manager types are ignored.
 */
package com.melvalor.drama.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.config.utils.ShortDramaLogger

object ScrollPreloadUtil {

    const val TAG = "ScrollPreloadUtil"

    /**
     * 处理线性布局的预加载
     *
     * @param manager 转化为 linearManager 的 layoutManager
     * @param predicate predicate 是否符合预加载的条件（获取新数据的标识）
     * @param handlePreload 预加载处理，当滑动到底部即将预览
     * @param threshold 阈值，默认为 4，距离底部多少行 item 时开始预加载
     */
    @JvmStatic
    private fun handlePreload(
        manager: LinearLayoutManager,
        predicate: () -> Boolean,
        handlePreload: () -> Unit,
        threshold: Int = 4,
    ) {
        // 要考虑到列表行数列数的影响
        val columnCount = (manager as? GridLayoutManager)?.spanCount ?: 1
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        val itemCount = manager.itemCount

        // The threshold is scaled by span count, so it counts rows: with 3 spans, a threshold of
        // 4, 30 items and a last visible position of 18, 30 - 18 = 12 <= 12 triggers the preload.
        if (itemCount - lastVisibleItemPosition <= columnCount * threshold) {
            if (predicate()) {
                ShortDramaLogger.logDebug(TAG) { "will preload with GridLayoutManager" }
                handlePreload()
            }
        }
    }

    /**
     * 处理交错布局预加载
     * @param handlePreload 处理预加载的回调
     */
    @JvmStatic
    fun handlePreload(
        layoutManager: StaggeredGridLayoutManager,
        predicate: () -> Boolean,
        handlePreload: () -> Unit,
        threshold: Int = 6,
    ) {
        // 要考虑到列表行数列数的影响
        val columnCount = layoutManager.spanCount//grid 列数
        // Prefilled with -1 so that a span with no visible item cannot raise the maximum;
        // findLastVisibleItemPositions then writes one entry per span.
        val lastVisibleItemPositions = IntArray(columnCount)//grid每列最后可见的位置
        // 全部初始化为 -1
        for (index in 0 until columnCount) {
            lastVisibleItemPositions[index] = -1
        }
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)//grid每列最后可以是第几个

        val lastVisibleItem = lastVisibleItemPositions.max()//grid最后可见的item是第几个
        val totalItemCount = layoutManager.itemCount//grid总共多少个

        // Here the threshold counts items, not rows: with 20 items and a threshold of 6, a last
        // visible position of 14 or more triggers the preload.
        if (lastVisibleItem >= totalItemCount - threshold) {
            if (predicate()) {
                ShortDramaLogger.logDebug(TAG) { "will preload with StaggeredGridLayoutManager" }
                handlePreload()
            }
        }
    }

    @JvmStatic
    fun attachScrollPreload(
        targetScrollView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        predicate: () -> Boolean,
        handlePreload: () -> Unit,
        threshold: Int = 4,
    ) {
        targetScrollView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // GridLayoutManager extends LinearLayoutManager and so takes the first branch.
                    // The threshold given here, 4 by default, overrides both overloads' own
                    // defaults.
                    when (val manager = layoutManager) {
                        is LinearLayoutManager -> ScrollPreloadUtil.handlePreload(manager, predicate, handlePreload, threshold)
                        is StaggeredGridLayoutManager -> ScrollPreloadUtil.handlePreload(
                            manager, predicate, handlePreload, threshold
                        )
                    }
                }
            }
        })
    }
}
