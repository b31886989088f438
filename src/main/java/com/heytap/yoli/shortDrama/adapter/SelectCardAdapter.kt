/*
 * Shows a RecyclerView list of short-drama selection cards and marks the one that is playing.
 * updateData replaces dataList in one step. updatePlayingPosition sets each bean's isPlaying flag
 * and stores currentPosition, which getNextItem reads. onBindViewHolder draws every card from its
 * bean and sends clicks to the ItemClickListener. The init block registers exposure reporting with
 * the base adapter, so each exposed card is reported under the fixed "dp_select_drama_card"
 * module.
 */
package com.heytap.yoli.shortDrama.adapter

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
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.playlet.data.SelectCardBean
import com.heytap.yoli.shortDrama.R
import com.dalreren.perftest.ClickUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.putPairs
import com.melvalor.drama.home.databinding.ItemDramaSelectCardBinding

class SelectCardAdapter(
    val itemContext: ItemContext,
    private val itemClickListener: ItemClickListener,
    lifecycleOwner: LifecycleOwner
) : AbsExposedAdapter<SelectCardBean, RecyclerView.ViewHolder>(lifecycleOwner) {
    /**
     * Starts at 0, so before any playing position is set, getNextItem returns the second card. A
     * negative position passed to updatePlayingPosition is stored here as well.
     */
    private var currentPosition = 0;

    init {
        setDefaultDuration(0L)
        setDefaultRatio(0.8f)
        // The zero default duration and 0.8 default ratio are passed to the base adapter first.
        // AcceptAllFilter lets every exposed item through, so each one reaches reportSelectCard.
        setExposureCallbacks(object : ExposureCallback<SelectCardBean> {
            override fun onItemsExposed(items: List<ExposureItem<SelectCardBean>>) {
                for (item in items) {
                    reportSelectCard(item)
                }
            }
        }, AcceptAllFilter())
    }

    class AcceptAllFilter : ExposurePredicate<SelectCardBean> {
        override fun matches(item: ExposureItem<SelectCardBean>): Boolean {
            // Accept all items for exposure tracking
            return true
        }
    }

    val dataList = mutableListOf<SelectCardBean>()


    /**
     * Returns null for an out-of-range position instead of throwing, unlike the direct index in
     * onBindViewHolder.
     */
    override fun getItemData(position: Int): SelectCardBean? {
        return if (position in dataList.indices) dataList[position] else null
    }

    fun getNextItem(): SelectCardBean? {
        // With 5 items and currentPosition 3 this returns dataList[4]. With currentPosition 4, 4 +
        // 1 >= 5 gives null. With currentPosition -1 it returns the first item.
        return if (currentPosition + 1 >= dataList.size) null else dataList[currentPosition + 1]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(infoNew: List<SelectCardBean>) {
        // currentPosition is not reset here, so getNextItem keeps counting from the old index into
        // the new list.
        dataList.clear()
        dataList.addAll(infoNew)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val binding = (holder as BindingViewHolder).binding
        ShortDramaLogger.e("ExposedAdapter") { "onBindViewHolder pos : $position,isPlaying:${item.isPlaying}" }
        // visibility
        binding.playingLottie.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
        binding.viewSelectBg.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
        if (item.isPlaying) binding.playingLottie.playAnimation()
        // 使用占位符资源ID
        binding.playletImage.setPlaceholderImage(R.drawable.univers_img_order_default_placeholder)
        val data = item.data
        ImageLoader2.loadImage(binding.playletImage, data.coverImageUrl, ConfigFactory.createConfig())
        binding.playletTitle.text = data.title
        binding.totalEpi.text =
            ResourceHelper.getFormattedString(R.string.episode_count_update_placeholder, data.totalSize)

        // The lambda captures item and position at bind time. Only a rebind updates them.
        holder.binding.root.setOnClickListener {
            // Repeated taps are dropped whenever ClickUtils.isFastClick(500L) reports true.
            if (ClickUtils.isFastClick(500L)) return@setOnClickListener
            // click
            itemClickListener.onItemClick(item, position)
        }

        val shortDramaTag = binding.shortDramaTag
        TagRenderer.render(shortDramaTag, data)

        StViewScaleUtils.setScaleAnimateListener(holder.binding.root)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemDramaSelectCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Inner so it can reach the adapter, and it holds the binding that onBindViewHolder casts to.
     */
    inner class BindingViewHolder(val binding: ItemDramaSelectCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlayingPosition(position: Int) {
        this.currentPosition = position
        for (index in dataList.indices) {
            val item = dataList[index]
            // A negative position clears every playing flag and notifies only the rows that
            // changed. Otherwise only the row at position becomes playing: with 4 items and
            // position 2, only index 2 is true, and with a position of 4 or more no row is
            // playing.
            if (position < 0) {
                if (item.isPlaying) {
                    item.isPlaying = false
                    notifyItemChanged(index)
                }
            } else {
                item.isPlaying = index == position
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun reportSelectCard(item: ExposureItem<SelectCardBean>) {
        ShortDramaLogger.e("ExposedAdapter") { "选集卡内容曝光啦：${item.position}" }
        val data: ShortDramaInfo = item.dataInfo.data
        val fragment = itemContext.fragment
        // Null when the fragment does not implement PageStatistics. That null is still passed to
        // applyPageParams.
        val pageParams =
            (fragment as? PageStatistics)?.pageParams()
        // The report carries the module id and name, playScene "0", the exposed position and the
        // drama info, and it is sent by reportExpose.
        PageContext.from(itemContext)
            .applyModuleParams(
                ModuleParams(
                    moduleID = "dp_select_drama_card",
                    moduleName = "dp_select_drama_card"
                )
            )
            .putPairs("playScene" to "0")
            .applyShortDrama(item.position, data)
            .applyPageParams(pageParams).reportExpose();
    }

    interface ItemClickListener {
        fun onItemClick(item: SelectCardBean, position: Int)
    }
}
