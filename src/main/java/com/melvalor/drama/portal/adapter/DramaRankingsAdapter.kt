package com.melvalor.drama.portal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.rank.RankItem
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.DramaRankingsItemBinding

/**
 * The dramas of one ranking, in rank order: cover, rank number, title, episodes, categories and
 * tag. A tap opens the drama's detail page; rows seen on screen are reported when the list comes
 * to rest ([onScrollIdle]).
 */
class DramaRankingsAdapter(
    private val itemContext: ItemContext,
    private val rankType: String?,
    private val fragment: Fragment,
    private val isHomeScene: Boolean
) : AbsExposedAdapter<RankItem, DramaRankingsAdapter.ViewHolder>(itemContext.lifecycleOwner) {

    private val drawerList = ArrayList<RankItem>()

    init {
        setExposureCallbacks(object : ExposureCallback<RankItem> {
            override fun onItemsExposed(items: List<ExposureItem<RankItem>>) {
                items.forEach { reportExposure(it.dataInfo, it.position) }
            }
        }, object : ExposurePredicate<RankItem> {
            override fun matches(item: ExposureItem<RankItem>): Boolean = true
        })
    }

    /** Shows [list] in place of the rows shown so far. */
    fun setDrawerList(list: List<RankItem>) {
        drawerList.clear()
        drawerList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemData(position: Int): RankItem? = drawerList.getOrNull(position)

    override fun getItemCount(): Int = drawerList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DramaRankingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = drawerList[position]
        with(holder.binding) {
            ImageLoader2.instance.load(coverImage, item.coverImageUrl)
            rankIndex.text = (position + 1).toString()
            title.text = item.title ?: ""
            desc.text = item.desc
            totalEpisode.text = ResourceHelper.instance.getFormattedString(R.string.theater_total_episode, item.total)
            label.text = item.categories.joinToString(" ")
            label.visibility = if (item.categories.isEmpty()) View.GONE else View.VISIBLE
            // The heat text of the ranking (cardExt.displayText), where the server sends one.
            val displayText = item.cardExt.displayText
            specialLabelContainer.visibility = if (displayText.isNullOrEmpty()) View.GONE else View.VISIBLE
            specialLabel.text = displayText ?: ""
            shortDramaTag.visibility = if (item.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
            shortDramaTag.text = item.tag ?: ""
            root.setOnClickListener { openDetail(holder.bindingAdapterPosition) }
        }
    }

    private fun openDetail(position: Int) {
        val item = getItemData(position) ?: return
        if (!fragment.isAdded) return
        val dramaInfo = item.toShortDramaInfo()
        val provider = ProviderRegistry.of(IHomeModuleProvider::class.java)
        provider.openShortDramaDetail(dramaInfo, true, dramaInfo.playIndex, position, getModuleParams(itemContext))
        provider.reportDramaEvent(position, getModuleParams(itemContext), dramaInfo, getPageParams(itemContext), "videoJump", "videoCard")
    }

    /** An exposed row is reported as the feeds report a drama card shown. */
    private fun reportExposure(item: RankItem, position: Int) {
        ProviderRegistry.of(IHomeModuleProvider::class.java)
            .reportDramaItemClick(position, getModuleParams(itemContext), item.toShortDramaInfo(), getPageParams(itemContext))
    }

    class ViewHolder(val binding: DramaRankingsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
