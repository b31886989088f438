package com.heytap.yoli.shortDrama.widget

import androidx.lifecycle.LifecycleOwner
import com.heytap.player.PlayStatWatcher
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedVideoItem
import com.heytap.yoli.shortDrama.utils.toPlayReportParams
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlayReportParams
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams

abstract class AbsShortDramaDetailFeedVideoHolder<T : UnifiedFeedsContentEntity>(
    root: ViewBindingHolder,
    adapter: AbsMultiItemTypeAdapter<T, out AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<T>>
): AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<T>(root, adapter) {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears the player view's lifecycle owner after the base teardown, so the view stops
        // holding this destroyed owner.
        getPlayerView().setLifecycleOwner(null)
    }

    override fun attachPlayStatWatcher(position: Int) {
        super.attachPlayStatWatcher(position)
        // The watcher may be absent, in which case no info provider is installed.
        getPlayerHelper().getPlayStatWatcher()?.apply {
            setPlayInfoProvider(object : PlayStatWatcher.PlayInfoProvider {
                // Each provider method reads the item and context when called, not when attached.
                // Params come out null when the item is not a RealDramaProvider.
                override fun providePlayReportParams(): PlayReportParams? {
                    return (getItem() as? RealDramaProvider)?.toPlayReportParams(
                        position, PageSourceReporter.getPageSource(getItemContext())
                    )
                }

                override fun provideModuleParams(): ModuleParams? {
                    return getItemContext().getModuleParams()
                }

                override fun providePageParams(): PageParams? {
                    return getItemContext().getPageParams()
                }
            })
        }
    }
}
