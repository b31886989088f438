/*
 * Shows recommended dramas on the uninstall page, followed by one trailing cover card, and reports
 * which items come into view. updateState replaces the drama list. The item count is always one
 * more than the list size, so the last position is the cover, whose tap opens the theater tab
 * through UninstallActivity. Exposure tracking from the base class passes each exposed drama to
 * IHomeModuleProvider. Tapping a drama reports a "videoJump" event, finishes the activity and
 * opens the drama's detail page. One lazily built ModuleParams is shared by the exposure report,
 * the jump report and the detail call.
 */
package com.melvalor.drama.mine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.bean.UninstallRecommendBean
import com.melvalor.drama.mine.bean.UninstallStateBean
import com.melvalor.drama.mine.databinding.ItemUninstallDramaInfoBinding
import com.melvalor.drama.mine.ui.uninstall.UninstallActivity
import com.melvalor.drama.provider.IHomeModuleProvider

class UninstallRecommendAdapter(
    lifecycleOwner: LifecycleOwner,
    private val pageParams: PageParams?
) : AbsExposedAdapter<UninstallRecommendBean, RecyclerView.ViewHolder>(lifecycleOwner) {

    private val beans = mutableListOf<UninstallRecommendBean>()

    init {
        // The default duration is 0 and the ratio is 0.01, and the filter below accepts
        // everything, so no item is held back by a threshold set here.
        setDefaultDuration(0)
        setDefaultRatio(0.01f)
        setExposureCallbacks(object : ExposureCallback<UninstallRecommendBean> {
            override fun onItemsExposed(items: List<ExposureItem<UninstallRecommendBean>>) {
                for (item in items) {
                    reportExposure(item)
                }
            }
        }, AcceptAllExposureFilter())
    }

    /**
     * Matches every item, so no exposed item is filtered out before the callback.
     */
    class AcceptAllExposureFilter : ExposurePredicate<UninstallRecommendBean> {
        override fun matches(item: ExposureItem<UninstallRecommendBean>): Boolean = true
    }

    /**
     * The cover position yields null, so it carries no data for exposure; with 3 beans, position 3
     * returns null.
     */
    override fun getItemData(position: Int): UninstallRecommendBean? =
        if (getItemViewType(position) == VIEW_TYPE_RECOMMEND) beans[position] else null

    private fun reportExposure(item: ExposureItem<UninstallRecommendBean>) {
        // Each exposed item is sent through reportDramaItemClick with its position, the shared
        // module params, the converted drama info and the constructor's pageParams, which may be
        // null.
        val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
        val pos = item.position
        // This local copies the companion's lazy value, which is built on its first read.
        val moduleParams = moduleParams
        val dramaInfo = item.dataInfo.toShortDramaInfo()
        provider.reportDramaItemClick(pos, moduleParams, dramaInfo, pageParams)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateState(stateBean: UninstallStateBean) {
        // The whole list is replaced and every row is rebound; the cover stays last.
        beans.clear()
        beans.addAll(stateBean.dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ItemUninstallDramaInfoBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).run {
        // Both holder types use the same item layout; only the bind code differs.
        if (viewType == VIEW_TYPE_RECOMMEND) UninstallRecommendViewHolder(this)
        else UninstallCoverImageViewHolder(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UninstallRecommendViewHolder) {
            // Recommendation holders only get positions below beans.size, so this index is always
            // in range.
            holder.bind(position, beans[position])
        } else if (holder is UninstallCoverImageViewHolder) {
            holder.bindCover()
        }
    }

    /**
     * The extra 1 is the cover card, so an empty list still shows one item.
     */
    override fun getItemCount(): Int = beans.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position >= beans.size || position < 0) VIEW_TYPE_COVER else VIEW_TYPE_RECOMMEND

    class UninstallCoverImageViewHolder(private val binding: ItemUninstallDramaInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCover() {
            binding.apply {
                // The layout is shared with recommendation rows, so the tag a recycled view may
                // still show is hidden.
                dramaTag.visibility = View.GONE
                dramaCoverImage.setImageResource(R.drawable.cover_default)
                dramaTitle.text = ResourceResolver.getString2(
                    R.string.mine_string_interested_desc
                )
                rootView.setOnClickListener {
                    // If the context is not an UninstallActivity, the tap does nothing.
                    val activity = itemView.context as? UninstallActivity
                    activity?.openTheaterTab()
                }
            }
        }
    }

    class UninstallRecommendViewHolder(private val binding: ItemUninstallDramaInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, beanData: UninstallRecommendBean) {
            binding.apply {
                // An empty tag hides the label; both branches set visibility because views are
                // recycled.
                if (beanData.tag.isNotEmpty()) {
                    dramaTag.visibility = View.VISIBLE
                    dramaTag.text = beanData.tag
                } else {
                    dramaTag.visibility = View.GONE
                }
                dramaCoverImage.setPlaceholderImage(R.drawable.shape_default_rounder_12)
                ImageLoader2.bindImageSimple(
                    dramaCoverImage,
                    beanData.coverImageUrl,
                    ConfigFactory.createConfig()
                )
                dramaTitle.text = beanData.title
                rootView.setOnClickListener {
                    if(FastClickChecker.isFastClick()) return@setOnClickListener // 防重复
                    // The position captured at bind time is the one used in the jump report.
                    openDetail(position, beanData.toShortDramaInfo())
                }
            }
        }

        private fun openDetail(position: Int, shortDramaInfo: ShortDramaInfo) {
            // If the context is not an UninstallActivity, this returns before reporting or
            // navigating.
            val activity = itemView.context as? UninstallActivity ?: return
            // The report runs first because it reads the activity's page params; then the activity
            // closes and the detail page opens.
            reportVideoJump(position, shortDramaInfo, activity)
            activity.finish()// 关闭卸载页
            ShortDramaManager.openDetail(
                GoDetailParams(
                    drama = shortDramaInfo,
                    sModuleParams = moduleParams,
                )
            )
        }

        private fun reportVideoJump(
            position: Int, shortDramaInfo: ShortDramaInfo, activity: UninstallActivity
        ) {
            // Page params come from the activity here, not from the adapter's constructor value
            // that the exposure report uses.
            val pageParams = activity.pageParams()
            val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            provider.reportDramaEvent(
                position, moduleParams, shortDramaInfo, pageParams,
                "videoJump", "videoCard"
            )
        }
    }

    companion object {
        /**
         * These two distinct values drive getItemViewType and the choice of holder in
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_RECOMMEND = 0x1001
        private const val VIEW_TYPE_COVER = 0X1002
        private const val TAG = "UninstallDramaAdapter"

        /**
         * Built once, on first use, and shared by every adapter instance and holder.
         */
        private val moduleParams by lazy {
            ModuleParams(
                moduleID = "uninstall_feedback_list",
                moduleName = "卸载页推荐内容卡"
            )
        }
    }
}
