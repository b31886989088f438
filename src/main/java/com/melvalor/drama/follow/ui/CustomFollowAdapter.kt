/*
 * Customises the follow-list adapter for the mine tab. When the list is empty it shows one
 * empty-state row, whose button reports a click and then jumps to the theater tab. When
 * recommendHasMore is set, it adds one extra row after the items. getItemCount and getItemViewType
 * must agree on this layout, because the recycler asks for a view type at every position below the
 * count.
 */
package com.melvalor.drama.follow.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.heytap.common.utils.setMarginTop
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.DeviceUtil
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.resolveStatSource
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.databinding.LayoutMineTabHistoryEmptyBinding
import com.melvalor.drama.provider.IHomeModuleProvider
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class CustomFollowAdapter(itemContext: ItemContext, itemClickListener: FollowAdapter.ItemClickListener,
    lifecycleOwner: LifecycleOwner,) : FollowAdapter(itemContext, itemClickListener,lifecycleOwner) {

    /**
     * The layout is inflated without attaching it to the parent, because the recycler attaches the
     * holder's view itself.
     */
    override fun createEmptyHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = LayoutMineTabHistoryEmptyBinding.inflate(
            LayoutInflater.from(parent.context),
        parent,
        false)
        return MineTabFollowEmptyHolder(binding)
    }

    inner class MineTabFollowEmptyHolder(private val binding: LayoutMineTabHistoryEmptyBinding) : AbsEmptyHolder<LayoutMineTabHistoryEmptyBinding>(binding) {

        /**
         * Binds the single empty row. It picks the Lottie file by device type, then sets the texts
         * and a top margin taken from displayMode.
         */
        override fun bind() {
            setEmptyAnimation(binding.lottieNoData)

            binding.textviewTitle.text = ResourceHelper.getString(R.string.mine_tab_follow_empty)
            binding.find.text = ResourceHelper.getString(R.string.mine_tab_find_drama)

            binding.root.setMarginTop(displayMode)

            // Reports the click first, then asks the home module to switch to the theater tab,
            // passing the theater type as both the tab and the channel.
            binding.find.setOnClickListener {
                reportFindDrama()
                ProviderRegistry.of(IHomeModuleProvider::class.java)
                    .jumpTabAndChannel(TabTypeHelper.TabType.THEATER.type, TabTypeHelper.TabType.THEATER.type)
            }
        }
    }

    override fun getModuleParams() = ModuleParams(
        moduleType = "follow_list",
        moduleName = "追剧记录")

    /**
     * Example: 3 items with recommendHasMore give 4 rows, and 3 items without it give 3 rows. No
     * items give 1 row, the empty row, whatever recommendHasMore is.
     */
    override fun getItemCount(): Int {
        return if(itemList.isNotEmpty()){
            if (recommendHasMore){
                itemList.size + 1
            }else{
                itemList.size
            }
        }else{
            1
        }
    }

    /**
     * Matches getItemCount. With 3 items and recommendHasMore, positions 0 to 2 get 1000 and
     * position 3 gets 1001. An empty list gets 1002 at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        if(itemList.isEmpty()){
            return 1002
        }else{
            return if(recommendHasMore && position >= itemList.size){
                1001
            }else{
                1000
            }
        }
    }

    override fun notifyItemAdded() {
        // Tells the recycler that one row was inserted at the top, at position 0.
        notifyItemRangeInserted(0, 1)
    }

    private fun reportFindDrama() {
        val params = HashMap<String, String>()
        params["functionName"] = "find_drama"
        params["functionType"] = "mine_function"
        val providerRegistry = ProviderRegistry.of(
            IHomeModuleProvider::class.java)
        // Page params come from the fragment only when it implements PageStatistics; otherwise
        // null is passed.
        providerRegistry.reportModuleExpose(params, (getItemContext().fragment as? PageStatistics)?.resolveStatSource()?.pageParams(), "click")
    }

    private fun setEmptyAnimation(view: LottieAnimationView) {
        view.setAnimation(if (DeviceUtil.isTablet()) { R.raw.lottie_mine_download_empty_responsive } else { R.raw.lottie_mine_download_empty })
    }
}
