/*
 * Shows banner entries as image cards inside a banner carousel and records statistics about them.
 * Each card holder loads the banner image and applies a shared scale effect. When the cover is
 * tapped, it checks the network, opens the banner's jump URL and then logs a click event. A show
 * event is logged only when a caller invokes reportBannerShow. Both events send the same banner
 * parameters, merged with the current page's parameters.
 */
package com.melvalor.drama.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.coui.appcompat.cardview.COUICardView
import com.coui.appcompat.recyclerview.COUIBaseViewHolder
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.yolibanner.adapter.BannerAdapter
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.navigate
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.bean.BannerBean

class MineBannerAdapter(list: List<BannerBean>) :
    BannerAdapter<BannerBean, MineBannerAdapter.BannerCardViewHolder>(list, 1) {
    /**
     * Inflates item_popup_banner without attaching it to the parent and ignores the extra
     * argument; the holder finds its card and cover views once, here.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        extra: Int
    ): BannerCardViewHolder = BannerCardViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_popup_banner, parent, false)
    )

    override fun onBindViewHolder(
        holder: BannerCardViewHolder,
        data: BannerBean,
        position: Int,
        extra: Int
    ) {
        // All binding is delegated to the holder, so the click listener captures this bind's bean.
        holder.bind(data, position)
    }

    /**
     * Nothing in this class calls this, so a "pop_show" event is sent only when outside code calls
     * it. The banner params go in first, then the current page's params in a second putParams; the
     * current page data may be null.
     */
    fun reportBannerShow(bean: BannerBean) {
        val params = linkedMapOf<String, String>().apply {
            put("moduleType", "banner")
            put("moduleName", "mine_banner")
            put("clickToUrl", bean.jumpUrl)
            put("stratagyID", bean.strategyId)
        }
        ModelStatBuilder.create("client_type", "pop_show")
            .putParams(params)
            .putParams(PageParamsUtils.pageParamsToMap(PageDataProvider.currentPageData?.pageParams))
            .commitShortDrama()
    }

    /**
     * Same parameters as reportBannerShow but with the "pop_click" event; it runs only from the
     * cover listener, after navigation has started.
     */
    private fun reportBannerClick(bean: BannerBean) {
        val params = linkedMapOf<String, String>().apply {
            put("moduleType", "banner")
            put("moduleName", "mine_banner")
            put("clickToUrl", bean.jumpUrl)
            put("stratagyID", bean.strategyId)
        }
        ModelStatBuilder.create("client_type", "pop_click")
            .putParams(params)
            .putParams(PageParamsUtils.pageParamsToMap(PageDataProvider.currentPageData?.pageParams))
            .commitShortDrama()
    }

    inner class BannerCardViewHolder(itemView: View) :
        COUIBaseViewHolder<BannerBean>(itemView) {
        private val cardView: COUICardView = itemView.findViewById(R.id.banner_item_card)
        private val coverView: DrawableView = itemView.findViewById(R.id.banner_cover)

        override fun bind(bean: BannerBean, position: Int) {
            // Runs on every bind with clickEnabled set to false, so a recycled holder gets the
            // listener attached again and taps are handled by the cover's own listener below.
            StViewScaleUtils.attachSharedScaleListenerWithFlag(
                cardView,
                *arrayOf(cardView, coverView),
                clickEnabled = false
            )
            // The placeholder is set before loading, so a recycled holder does not keep showing
            // the previous banner while the new image loads.
            coverView.setPlaceholderImage(
                R.drawable.drawable_default_backround1
            )
            ShortDramaLogger.debug(TAG) { "banner image url: ${bean.imageUrl}" }
            ImageLoader2.bindImageSimple(
                coverView,
                bean.imageUrl,
                ConfigFactory.createConfig()
            )
            // The listener sits on the cover, not the card, and is replaced on each bind with one
            // that holds the current bean.
            coverView.setOnClickListener { _ ->
                if (!NetworkUtils.isNetworkAvailable()) {
                    // With no network, only a short toast appears; the return below skips both
                    // navigation and the click report.
                    ToastEx.makeText(
                        ConfigProvider.getInstance().appContext,
                        R.string.mine_text_network_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                navigate(bean.jumpUrl, coverView.context)
                reportBannerClick(bean)
            }
        }

    }

    companion object {
        /**
         * Used only as the tag for the debug log of the image URL.
         */
        private const val TAG = "BannerCardViewHolder"
    }
}
