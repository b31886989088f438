/*
 * Shows the dramas of one collection in a horizontal list and reports their exposures and clicks.
 * Each instance is tied to one ModuleParams from its outer row. Those params go into every
 * exposure and click report and into the detail-page parameters, so events are attributed to that
 * collection and row. updateItems replaces the whole list. The exposure callback reports one event
 * per exposed drama. Each bind sets the edge margins, the content and a click listener that opens
 * the drama detail.
 */
package com.heytap.yoli.collection.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getDp
import com.heytap.common.utils.setMargin
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyOptionalShortDrama
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ItemDramaCollectionItemBinding

class DramaCollectionItemAdapter(
    private val itemContext: ItemContext,
    private val nightMode: Boolean,
    private val moduleParams: ModuleParams,
) : AbsExposedAdapter<ShortDramaInfo, RecyclerView.ViewHolder>(itemContext.owner) {
    /**
     * Only updateItems replaces this list; getItemData, binding and the item count all read from
     * it.
     */
    private var items = ArrayList<ShortDramaInfo>()

    init {
        setDefaultRatio(0.01f)
        setExposureCallbacks(
            object : ExposureCallback<ShortDramaInfo> {
                override fun onItemsExposed(items: List<ExposureItem<ShortDramaInfo>>) {
                    for (item in items) {
                        // Each exposed drama is reported once per callback with its adapter
                        // position.
                        reportExposure(itemContext, item.dataInfo, item.position)
                    }
                }
            },
            DramaCollectionItemExposureFilter()
        )
    }

    private fun reportExposure(itemContext: ItemContext, info: ShortDramaInfo, position: Int) {
        PageContext.from(itemContext).applyModuleParams(moduleParams).applyOptionalShortDrama(position, info).reportExpose()
    }

    override fun getItemData(position: Int): ShortDramaInfo? {
        return if (position in items.indices) items[position] else null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(infoNew: List<ShortDramaInfo>) {
        // Returning early also skips notifyDataSetChanged, so the list and the views are left as
        // they were.
        if (infoNew.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(infoNew)
        // The list is replaced as a whole, also when a recycled row shows another collection
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ItemViewHolder) return
        holder.bind(
            if (position >= items.size) null else items[position],
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDramaCollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(val binding: ItemDramaCollectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: ShortDramaInfo?, position: Int) {
            // The first item gets 12dp at its start, the last 12dp at its end, and the others 8dp
            // at their end: with 3 items, positions 0, 1 and 2 get (12, 8), (0, 8) and (0, 12). A
            // single item takes the first branch and ends with 8dp.
            if (position == 0) {
                binding.collectionDrama.setMargin(getDp(12), 0, getDp(8), 0)
            } else if (position == itemCount - 1) {
                binding.collectionDrama.setMargin(getDp(0), 0, getDp(12), 0)
            } else {
                binding.collectionDrama.setMargin(0, 0, getDp(8), 0)
            }
            // Margins are set before this check, so a null item still keeps the list spacing, but
            // its content views and listener are not touched.
            if (info == null) {
                return
            }
            ImageLoader2.loadImage(binding.collectionDramaImage, info.coverImageUrl)
            TagRenderer.render(binding.shortDramaTag, info)
            binding.collectionDramaTitle.text = info.title
            binding.hotView.text = info.playViewText
            StViewScaleUtils.attachSharedScaleListener(binding.collectionDrama, binding.collectionDrama)

            if (nightMode) {
                binding.collectionDramaTitle.setTextColor(ResourceHelper.getColor(R.color.sh_color_3c3c4307_to_ebebf5));
            } else {
                binding.collectionDramaTitle.setTextColor(ResourceHelper.getColor(R.color.feeds_common_text_3));
            }
            // The listener captures this binding's drama and position, replacing the one from any
            // earlier binding of this holder.
            binding.collectionDrama.setOnClickListener {
                onItemClick(info, position)
            }
        }

        fun onItemClick(info: ShortDramaInfo, position: Int) {
            // Repeated fast taps are dropped before the detail page opens and before the click is
            // reported.
            if (FastClickChecker.isFastClick()) {
                return
            }
            // The position is passed as text along with the row's module params, so the detail
            // page gets the same attribution as the reports.
            val params = GoDetailParams(
                drama = info,
                sposition = position.toString(),
                sModuleParams = moduleParams
            )
            ShortDramaManager.openDetail(params)
            // The click is reported after navigation is requested, using the same params and
            // position as the exposure report.
            PageContext.from(itemContext)
                .applyModuleParams(moduleParams)
                .applyOptionalShortDrama(position, info)
                .reportClick("videoJump", "videoCard")
        }
    }
}
