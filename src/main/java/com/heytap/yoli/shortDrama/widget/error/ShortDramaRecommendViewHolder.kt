/*
 * Shows a recommendation card inside a detail feed item and fills it with episode lists fetched
 * from the hosting fragment. Binding replaces any earlier recommend view in the container with a
 * list or single variant, sets its error type from the item view type, and installs a fresh result
 * callback. The first enable after a bind or hide requests episodes, and only the callback current
 * at request time delivers results. Hiding records a pending go-button id on the view model unless
 * one is already set; detaching cancels the countdown and drops the view and callback.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.DramaEpisodeListener
import com.dalreren.perftest.RecommendConfigManager
import com.dalreren.perftest.PresenterFactory
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.ToggleListener
import com.dalreren.perftest.Toggleable
import com.dalreren.perftest.ViewBindingHolder

/**
 * Drama recommend view holder
 */
class ShortDramaRecommendViewHolder(
    root: ViewBindingHolder,
    adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaDetailEntity, ShortDramaRecommendViewHolder>
) : AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedShortDramaDetailEntity>(root, adapter), AbsPlayRecommendView.PlayRecommendCallback,
    ToggleListener {
    private val container: FrameLayout = itemView.findViewById(R.id.detail_feed_container)
    private var recommendView: AbsPlayRecommendView? = null
    private var entity: UnifiedShortDramaDetailEntity? = null
    /**
     * Limits episode requests to one per show; onDisable and onDetachedFromWindow reset it so the
     * next enable fetches again.
     */
    private var isItemShown: Boolean = false
    private var dramaListCallback: ((List<ShortDramaItem>?) -> Unit)? = null
    /**
     * May be null, and every use is null-safe, so pendingId bookkeeping is silently skipped in
     * that case.
     */
    private var viewModel: ShortDramaDetailViewModel? = PresenterFactory.create(itemContext)?.viewModel

    override val isAutoPlayEnabled: Boolean
        get() = true

    override fun onEnable(position: Int, enable: Toggleable) {
        ShortDramaLogger.e(TAG) { "onItemShow: $position  $isItemShown" }
        if (!isItemShown) {
            requestEpisodes()
            isItemShown = true
        }
    }

    private fun requestEpisodes() {
        // Skips the fetch while the holder has no adapter position, because layoutPosition is
        // passed to fetchEpisodes.
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return
        }
        // Captures the current callback so a reply arriving after a rebind or detach, which
        // replaces or nulls dramaListCallback, fails the identity check and is dropped.
        val callback = dramaListCallback
        entity?.let {
            (itemContext.fragment as? DramaEpisodeListener)?.fetchEpisodes(
                it.shortDramaInfo,
                layoutPosition,
                "5001"
            ) { dramas -> if (callback != null && dramaListCallback === callback) callback(dramas) }
        }
    }

    override fun onDisable(position: Int, enable: Toggleable) {
        super.onDisable(position, enable)
        ShortDramaLogger.e(TAG) { "onItemHide: $position  $isItemShown" }
        // Keeps an id already set by onAction. Otherwise a live view whose auto-go has not fired
        // gives slideGo; a fired auto-go or no view gives autoGo.
        if (viewModel?.pendingId.isNullOrEmpty()) {
            viewModel?.pendingId = recommendView?.takeIf { !it.isAutoGoTriggered() }?.let { SLIDE_GO_BUTTON }
                ?: AUTO_GO_BUTTON
        }
        isItemShown = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ShortDramaLogger.e(TAG) { "onDetachedFromWindow position: $layoutPosition" }
        isItemShown = false
        recommendView?.cancelCountdown()
        recommendView = null
        dramaListCallback = null
    }

    override fun onAction(clickName: String, drama: ShortDramaInfo) {
        // Set before forwarding, so the later onDisable sees a non-empty id and keeps it.
        viewModel?.pendingId = clickName
        (itemContext.fragment as? DramaEpisodeListener)?.onDramaAction(clickName, drama)
    }

    override fun bindVideoInfo(videoInfo: UnifiedShortDramaDetailEntity, position: Int) = onBindView(videoInfo, position)

    /** Back is taken while the recommend view shows, as on the detail card. */
    override fun consumeBack(): Boolean = recommendView?.isVisible == true

    override fun onBindView(videoInfo: UnifiedShortDramaDetailEntity, position: Int) {
        entity = videoInfo
        // The list variant needs the config flag and a view model that reports isFeedMode false; a
        // null view model makes the comparison false, so the single view is used.
        val useList = RecommendConfigManager.isRecommendEnabled() && viewModel?.isFeedMode == false
        // Walks children backwards so each removal does not shift unvisited indices; non-recommend
        // children stay in place.
        for (i in container.childCount - 1 downTo 0) {
            (container.getChildAt(i) as? AbsPlayRecommendView)?.let {
                it.cancelCountdown()
                container.removeView(it)
            }
        }
        recommendView = if (useList) {
            PlayRecommendListView(itemContext.activity)
        } else {
            PlayRecommendSingleView(itemContext.activity)
        }
        recommendView?.callback = this
        // Every bind adds a new view to the container, and earlier recommend views are removed above.
        container.addView(recommendView)
        // 316 is the item type shown after playback completes
        if (itemViewType == 316) {
            recommendView?.setErrorType(AbsPlayRecommendView.ErrorViewType.PLAY_COMPLETE)
        } else {
            recommendView?.setErrorType(AbsPlayRecommendView.ErrorViewType.NOT_FOUND)
        }
        recommendView?.bindDrama(videoInfo.shortDramaInfo)
        viewModel?.pendingId = null
        // Assigned last in the bind. A request made before any bind captures null, so its result
        // is ignored.
        dramaListCallback = { dramas ->
            dramas?.let {
                recommendView?.bindRecommendDramas(it)
            }
        }
    }

    private companion object {
        const val TAG = "AbsDetailFeedViewHolder"
        const val AUTO_GO_BUTTON = "autoGo"
        const val SLIDE_GO_BUTTON = "slideGo"
    }
}
