/*
 * Attaches a PlayStatWatcher to a PlayerView, keeps it pointed at the current feed, and sends a
 * click report about video state. bindPlayer and setCurrentFeed may run in either order, because
 * the feed remembered by setCurrentFeed is handed to any watcher created later.
 */
package com.dalreren.perftest

import com.heytap.browser.player.ui.PlayerView
import com.heytap.player.PlayStatWatcher
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageData

class PlayerStatBinder {
    var playStatWatcher: PlayStatWatcher? = null
    private var currentFeed: UnifiedFeedsContentEntity? = null
    fun bindPlayer(
        mPlayerView: PlayerView?,
        playStatWatcher: PlayStatWatcher? = null
    ) {
        mPlayerView ?: return
        // The previous watcher is removed from this view before it is replaced, so rebinding the
        // same view leaves only one watcher from this binder.
        this.playStatWatcher?.let { mPlayerView.removeListener2(it) }
        this.playStatWatcher = playStatWatcher ?: PlayStatWatcher()
        this.playStatWatcher?.run {
            setPlayerView(mPlayerView)
            currentFeed?.let {
                setPlayble(it)
            }
            setReportSwitch(PlayStatListener())
            mPlayerView.addListener2(this)
        }
    }

    class PlayStatListener : PlayStatWatcher.ReportSwitch

    fun reportVideoState(
        moduleParams: ModuleParams?,
        shortDramaInfo: ShortDramaInfo?,
        clickName: String
    ) {
        shortDramaInfo ?: return
        val pageData: PageData? = PageDataProvider.pageData()
        // The scene is inner_flow only on page_inner_flow; a null page counts as out_flow.
        val scene = if (PageDataProvider.pageData()?.pageId == "page_inner_flow") {
            "inner_flow"
        } else {
            "out_flow"
        }
        PageContext.empty().applyPageParams(
                    pageData?.pageParams
                ).applyModuleParams(moduleParams).applyShortDramaInfo(shortDramaInfo,
            shortDramaInfo.currentEpisode
        ).putAll2(mapOf("playScene" to scene))
            .reportClick("videoState", clickName)
    }

    fun setCurrentFeed(unifiedFeedsContentEntity: UnifiedFeedsContentEntity?) {
        unifiedFeedsContentEntity?.apply {
            // The watcher is told only when the feed ID changes; a null feed clears currentFeed
            // without telling the watcher.
            if (id != currentFeed?.id) playStatWatcher?.setPlayble(this)
        }

        currentFeed = unifiedFeedsContentEntity
    }


}
