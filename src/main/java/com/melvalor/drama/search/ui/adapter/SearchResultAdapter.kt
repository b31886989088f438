/*
 * Shows search-result dramas in a `RecyclerView`, with an optional extra footer row, and reports
 * item exposures. The adapter owns its list: `setData` replaces it and refreshes everything, and
 * `addData` appends and notifies only the new range. `setHasMore` just flips the flag without
 * notifying, so a footer change shows only after the next data notification. `getItemCount`,
 * `getItemViewType` and `onBindViewHolder` all treat the last position as the footer while
 * `hasMore` is set. A click opens the drama detail through the home module provider and then calls
 * the optional listener, and each exposed item is reported through the same provider.
 */
package com.melvalor.drama.search.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.CollectionUtils
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.SearchResultItem
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.TextFormatter
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.hasText
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.databinding.SearchResultItemBinding
import com.melvalor.drama.search.databinding.SearchResultNoMoreDataBinding

class SearchResultAdapter(
    lifecycleOwner: LifecycleOwner,
    private val itemContext: ItemContext
) : AbsExposedAdapter<SearchResultItem, RecyclerView.ViewHolder>(
    lifecycleOwner
) {
    /**
     * Optional; while null, a click only opens the detail page.
     */
    private var callBack: OnItemClickListener? = null
    private var data: MutableList<SearchResultItem> = mutableListOf()
    /**
     * Adds one footer slot after the data, but only while `data` is non-empty.
     */
    private var hasMore = false

    init {
        setDefaultDuration(0)
        setDefaultRatio(0.01f)
        // `ExposureFilter` accepts every item, so each item in an exposed batch is reported one at
        // a time.
        setExposureCallbacks(
            object : AbsExposedAdapter.ExposureCallback<SearchResultItem> {
                override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<SearchResultItem>>) {
                    for (item in items) {
                        reportExposure(item)
                    }
                }
            },
            ExposureFilter()
        )
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemBean: ShortDramaInfo)
    }

    inner class NoMoreViewHolder(binding: SearchResultNoMoreDataBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        /**
         * The footer holder is built only if `hasMore` is still true when the view is created;
         * otherwise even a footer view type gets an item holder, which `onBindViewHolder` then
         * leaves empty.
         */
        return if (viewType == VIEW_TYPE_NO_MORE && hasMore) {
            val noMoreDataBinding =
                SearchResultNoMoreDataBinding.inflate(inflater, parent, false)
            NoMoreViewHolder(noMoreDataBinding)
        } else {
            val resultItemBinding =
                SearchResultItemBinding.inflate(inflater, parent, false)
            ItemViewHolder(resultItemBinding)
        }

    }

    override fun getItemCount(): Int {
        // With 10 items and `hasMore` true the count is 11, with slot 10 as the footer. With no
        // data the count is 0 even when `hasMore` is true, so the footer never appears alone.
        return if (CollectionUtils.isNullOrEmpty(data)) 0 else if (this.hasMore) data.size + 1 else data.size
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(dramaList: MutableList<SearchResultItem>) {
        data.clear()
        data.addAll(dramaList)
        notifyDataSetChanged()
    }

    fun setHasMore(has: Boolean) {
        hasMore = has
    }


    /**
     * Returns the live backing list, so changing it without a notify call puts the adapter out of
     * step with `RecyclerView`.
     */
    fun getData(): MutableList<SearchResultItem> {
        return data
    }

    /**
     * The insert start is the data size before appending. With hasMore and 10 items, inserting 5
     * reports positions 10..14, where the data lands, ahead of the footer.
     */
    fun addData(dramaList: MutableList<SearchResultItem>) {
        // Empty input returns before any notification, so nothing is logged either.
        if (dramaList.isEmpty()) {
            return
        }

        val itemCount = this.data.size
        val itemsToAddCount = dramaList.size

        this.data.addAll(dramaList)
        this.notifyItemRangeInserted(itemCount, itemsToAddCount)

        // Logs at error level the new size, the start position and the number added.
        ShortDramaLogger.e("ExposedAdapter") {
            "addData:" + data.size + ",," + itemCount + ",," + itemsToAddCount
        }
    }

    fun setCallBack(callBack: OnItemClickListener) {
        this.callBack = callBack
    }

    override fun getItemData(position: Int): SearchResultItem? {
        // Positions outside the data, including the footer slot, give null.
        if (position < 0 || position >= data.size) return null
        return data[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 10 items and `hasMore` true, `itemCount` is 11, so position 10 is the footer and is
        // left unbound.
        if (position >= itemCount - 1 && this.hasMore) {
            return
        }

        // A footer holder, or anything that is not an `ItemViewHolder`, fails this safe cast and
        // is skipped.
        val viewHolder = holder as? ItemViewHolder
        if (viewHolder == null || viewHolder.binding == null) {
            return
        }
        val descriptionWrapper = data[position].drama

        val binding = viewHolder.binding
        // 图片
        binding.resultCoverImage.loadImage(itemContext.fragment, descriptionWrapper.coverImageUrl)

        // 名称
        binding.resultTitle.text = TextFormatter.formatTitle(descriptionWrapper.title)

        // 热度
        if (descriptionWrapper.playViewText.isNullOrEmpty()) {
            binding.playViewText.visibility = View.GONE
        } else {
            binding.playViewText.visibility = View.VISIBLE
            binding.playViewText.text = descriptionWrapper.playViewText
        }

        // 标签
        if (descriptionWrapper.categories.isEmpty()) {
            binding.resultLabel1.visibility = View.GONE
            binding.resultLabel2.visibility = View.GONE
            binding.resultLabelDivider.visibility = View.GONE
        } else if (descriptionWrapper.categories.size == 1) {
            // With a single category, only the first label is shown and the divider is hidden.
            binding.resultLabel1.text = descriptionWrapper.categories[0]
            binding.resultLabel1.visibility = View.VISIBLE
            binding.resultLabel2.visibility = View.GONE
            binding.resultLabelDivider.visibility = View.GONE
        } else {
            // With two or more categories, only the first two are shown, with the divider between
            // them.
            binding.resultLabel1.text = descriptionWrapper.categories[0]
            binding.resultLabel2.text = descriptionWrapper.categories[1]
            binding.resultLabel1.visibility = View.VISIBLE
            binding.resultLabel2.visibility = View.VISIBLE
            binding.resultLabelDivider.visibility = View.VISIBLE
        }

        // 右上角标签
        TagRenderer.render(binding.resultRightTopLabel, descriptionWrapper)


        // 左下角标签，仅 type 为 3 且有文字时显示
        val showBottomLabel = descriptionWrapper.tags.hasText() && descriptionWrapper.type == 3
        // The text is set even while the label is hidden, so a row of another type still carries
        // the tags string.
        binding.resultLeftBottomLabel.visibility = if (showBottomLabel) View.VISIBLE else View.GONE
        binding.resultLeftBottomLabel.text = descriptionWrapper.tags


        // 点击事件
        binding.resultContainer.setOnClickListener { itemView ->
            handleItemClick(
                descriptionWrapper,
                position,
                this,
                itemView
            )
        }

        // 缩放动画
        StViewScaleUtils.attachSharedScaleListener(
            binding.resultContainer,
            binding.resultCoverImage,
            binding.resultContainer,
            binding.playViewText,
            binding.resultTitle,
            binding.resultLabel1,
            binding.resultRightTopLabel
        )
    }


    /**
     * `position` is the adapter position captured when the row was bound, not when it is clicked.
     */
    private fun handleItemClick(itemBean: ShortDramaInfo, position: Int, adapter: SearchResultAdapter, v: View) {
        val homeModuleProvider =
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java)

        // Opens at the drama's current episode, while the clicked position is the source index.
        homeModuleProvider.openShortDramaDetail(
            itemBean,
            false,
            itemBean.currentEpisode.index,
            position,
            getModuleParams(adapter.itemContext),
            false,
            false,
            false
        )

        // The listener runs only after the detail page has been asked to open.
        if (adapter.callBack != null) {
            adapter.callBack!!.onItemClick(position, itemBean)
        }
    }

    /**
     * Exposure goes through the provider's `reportDramaItemClick`, with the exposed item's
     * position. `pageParams` is null when the fragment does not implement `PageStatistics`.
     */
    private fun reportExposure(item: AbsExposedAdapter.ExposureItem<SearchResultItem>) {
        val description = item.dataInfo.drama

        val pageParams = (itemContext.fragment as? PageStatistics)?.pageParams()
        val homeModuleProvider =
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java)

        homeModuleProvider.reportDramaItemClick(item.position , getModuleParams(itemContext), description, pageParams)
    }


    /**
     * Matches every item, so no exposure is filtered out.
     */
    internal class ExposureFilter : AbsExposedAdapter.ExposurePredicate<SearchResultItem> {
        override fun matches(item: AbsExposedAdapter.ExposureItem<SearchResultItem>): Boolean {
            return true
        }
    }


    override fun getItemViewType(position: Int): Int {
        // 有更多并且是最后一项显示该样式
        return if (position >= itemCount - 1 && this.hasMore) {
            VIEW_TYPE_NO_MORE
        } else {
            VIEW_TYPE_ITEM
        }
    }

    inner class ItemViewHolder(val binding: SearchResultItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The two view type values only need to differ; `getItemViewType` returns them and
         * `onCreateViewHolder` compares against them.
         */
        private const val VIEW_TYPE_ITEM: Int = 1000
        private const val VIEW_TYPE_NO_MORE: Int = 1001
    }
}
