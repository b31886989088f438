package com.heytap.yoli.shortDrama.widget

import androidx.lifecycle.LifecycleOwner
import com.heytap.player.PlayStatWatcher
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedVideoItem
import com.heytap.yoli.shortDrama.utils.toPlayReportParams
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams

abstract class AbsShortDramaDetailFeedVideoHolder<T : UnifiedFeedsContentEntity>(
    root: ViewBindingHolder,
    adapter: AbsMultiItemTypeAdapter<T, out AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<T>>
): AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<T>(root, adapter) {

    /** The entity bound to this card, under the name the holders read it by. */
    val playInfo: T get() = requireVideoInfo()

    /** The base binds the player view each holder hands out as its vertical player view. */
    override val videoPlayerView: VerticalFeedsPlayerView get() = getVerticalPlayerView()

    abstract fun getVerticalPlayerView(): VerticalFeedsPlayerView

    /** The base puts each holder's own playback listener on the player view. */
    override val playbackListener: PlaybackListener get() = getPlayerViewListener()

    abstract fun getPlayerViewListener(): PlaybackListener

    /** Playing means this card's player strategy is playing this card's playable. */
    override fun isPlaying(): Boolean = getController()?.isPlaying(getPlayKey()) == true

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears the player view's lifecycle owner after the base teardown, so the view stops
        // holding this destroyed owner.
        videoPlayerView.lifecycleOwner = null
    }

    override fun setupPanels(position: Int) {
        super.setupPanels(position)
        // The watcher may be absent, in which case no info provider is installed.
        statHelper.playStatWatcher?.apply {
            setPlayInfoProvider(object : PlayStatWatcher.PlayInfoProvider {
                // Each provider method reads the item and context when called, not when attached.
                // Params come out null when the item is not a RealDramaProvider.
                override fun getPlayReportParams(): WidgetParams? {
                    return (videoInfo as? RealDramaProvider)?.toPlayReportParams(
                        position, PageSourceReporter.getPageSource(itemContext)
                    )
                }

                override fun getModuleParams(): ModuleParams? {
                    return getModuleParams(itemContext)
                }

                override fun getPageParams(): PageParams? {
                    return getPageParams(itemContext)
                }
            })
        }
    }
}
