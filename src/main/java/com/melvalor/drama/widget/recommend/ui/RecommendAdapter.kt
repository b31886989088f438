/*
 * Feeds recommended short-drama items into a RecyclerView and reports each row that the base
 * exposure adapter marks as exposed. handleData replaces the list on fresh results or appends to
 * it on load-more, stores a footer flag, then calls the count listener and onScrollIdle. When that
 * flag is set, one footer row follows the items: getItemViewType types it and onCreateViewHolder
 * builds it. Every other row gets a RecommendHolder, bound with onItemClick. Exposure settings and
 * the exposure callback are set once in init.
 */
package com.melvalor.drama.widget.recommend.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.RecommendResultList
import com.dalreren.perftest.ShortDramaItem
import com.melvalor.drama.provider.IHomeModuleProvider

class RecommendAdapter(
    lifecycleOwner: LifecycleOwner,
    private val pageParams: PageParams?,
    private val moduleParams: ModuleParams?
) : AbsExposedAdapter<ShortDramaItem, RecyclerView.ViewHolder>(
    lifecycleOwner
) {

    /**
     * Holds only the real items; the footer row is never stored here, so this list's size never
     * counts it.
     */
    private var items = mutableListOf<ShortDramaItem>()

    var onItemClick: ((Int, ShortDramaInfo) -> Unit)? = null

    /**
     * 曝光过滤器（默认全部通过）
     */
    class ExposureFilter : ExposurePredicate<ShortDramaItem> {

        override fun matches(item: ExposureItem<ShortDramaItem>): Boolean {
            return true
        }
    }

    /**
     * Forwards one exposed row to the home module provider's reportDramaItemClick, with the row's
     * position, this adapter's module and page params, and the row's drama info.
     */
    private fun reportExposure(
        exposureItem: AbsExposedAdapter.ExposureItem<ShortDramaItem>
    ) {
        val dramaItem = exposureItem.dataInfo.dramaInfo
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .reportDramaItemClick(
                exposureItem.position,
                moduleParams,
                dramaItem,
                pageParams
            )
    }

    private fun dispatchExposure(exposureItem: AbsExposedAdapter.ExposureItem<ShortDramaItem>) {
        reportExposure(exposureItem)

    }

    /**
     * Returns 0 while the list is empty, even if the footer flag is set; otherwise it counts the
     * items plus one row when hasMore is true, so 10 items give 11.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else if (hasMore) items.size + 1 else items.size
    }

    override fun getItemData(position: Int): ShortDramaItem? {
        return if (position in 0 until items.size) items[position] else null
    }

    /**
     * Set from the negation of the last result's hasMore, so true means the no-more footer row is
     * shown.
     */
    private var hasMore = false
    /**
     * A fresh result clears the list and triggers a full refresh; any other result is appended as
     * a range insert that starts at the current row count. A null result changes nothing, but the
     * listener and onScrollIdle still run.
     */
    fun handleData(result: RecommendResultList?) {
        result?.run {
            val list = this.elements
            if (this.fromFresh) {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            } else {
                val startSize = getItemCount()
                val insertCount = list.size
                items.addAll(list)
                notifyItemRangeInserted(startSize, insertCount)
                ShortDramaLogger.e("ExposedAdapter") { "addData:" + items.size + ",," + startSize + ",," + insertCount }
            }
            setHasMore(!this.hasMore)
        }

        countListener?.invoke(items.size)
        onScrollIdle()
    }

    var countListener: ((Int) -> Unit)? = null

    /**
     * Footer rows keep their inflated layout unchanged; only RecommendHolder rows are bound, from
     * the item at the same index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendHolder) {
            holder.bind(items[position].dramaInfo, position, onItemClick)
        }
    }

    /**
     * Axell 方式的初始化
     */
    init {
        // 配置曝光参数：曝光时长 0，曝光比例 1%
        setDefaultDuration(0L)
        setDefaultRatio(EXPOSURE_RATIO)

        // 设置曝光回调
        setExposureCallbacks(object : ExposureCallback<ShortDramaItem> {
            // This parameter shadows the adapter's items field; it holds only the rows that the
            // base adapter reported as exposed.
            override fun onItemsExposed(items: List<ExposureItem<ShortDramaItem>>) {
                // 分发曝光埋点
                items.forEach { exposureItem ->
                    dispatchExposure(exposureItem)
                }
            }
        }, ExposureFilter())
    }

    /**
     * Builds a footer holder only when the footer type is requested and the flag is still set; in
     * every other case it inflates an item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NO_MORE && hasMore) {
            NoMoreViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_recommend_no_more_layout,
                        parent,
                        false
                    )
            )
        } else {
            RecommendHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_recommend_layout,
                        parent,
                        false
                    )
            )
        }
    }

    /**
     * Only the last row is the footer, and only while hasMore is set. With 10 items and the flag
     * on, itemCount is 11, so position 10 gets VIEW_TYPE_NO_MORE and positions 0 to 9 get
     * VIEW_TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= itemCount - 1 && hasMore) VIEW_TYPE_NO_MORE else VIEW_TYPE_ITEM
    }

    companion object {

        private const val VIEW_TYPE_ITEM = 1000
        private const val VIEW_TYPE_NO_MORE = 1001

        private const val EXPOSURE_RATIO = 0.01f

    }

    fun setHasMore(value: Boolean) {
        hasMore = value
    }

    fun setRecommendCountListener(recommendCount: (Int) -> Unit) {
        countListener = recommendCount
    }


}
