/*
 * Handles action callbacks for a detail-feed item and ties itself to the hosting activity's
 * lifecycle. It registers as an observer when constructed. On ON_DESTROY it unregisters and
 * disposes any pending request. Long-press and player events go through a shared pending-action
 * gate in PageSourceReporter, keyed by the item context. The first action claims the gate, and
 * later ones are dropped while the flag stays set. The more-click and item-click handlers do
 * nothing.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.heytap.yoli.shortDrama.detailfeed.widget.SmallVideoFeedsPlayerView
import com.dalreren.perftest.ClickThrottler
import com.dalreren.perftest.RequestDisposable
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.LogUtil
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ShortDramaActionListener

/**
 * 详情流ViewHolder事件处理代理类
 */
class DetailFeedViewHolderActionDelegate(
    val itemContext: ItemContext,
    private val viewModel: DetailFeedViewModel
) : ShortDramaActionListener, LifecycleEventObserver {

    companion object {
        const val TAG = "DetailFeedViewHolderActionDelegate"

        const val COLLECT_TIPS_TAG = "COLLECT_TIPS_TAG" // 收藏Snackbar的tag
    }

    /**
     * The activity is read once from itemContext, and the lifecycle observer in init is attached
     * to that activity.
     */
    private val activity: FragmentActivity = itemContext.activity
    private var disposable: RequestDisposable? = null
    private var snackBar: COUISnackBar? = null

    /**
     * Lazy values are read on first access only and fall back to an empty string when
     * sourcePageInfo or its ID is null. Later changes to sourcePageInfo are not seen.
     */
    private val pageId by lazy { viewModel.sourcePageInfo?.pageID ?: "" }
    private val sPageId by lazy { viewModel.sourcePageInfo?.sPageID ?: "" }

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Works as a check-and-set. The first call with no pending action marks one pending and
     * returns false. Every later call returns true until the flag is cleared.
     */
    private fun shouldIntercept(): Boolean {
        return if (PageSourceReporter.isActionPending(itemContext)) {
            true
        } else {
            PageSourceReporter.setActionPending(itemContext, true)
            false
        }
    }

    /**
     * A null disposable or one already disposed is left alone, so calling this again has no
     * effect.
     */
    private fun disposeRequest() {
        disposable?.let {
            if (!it.isDisposed()) {
                it.dispose()
            }
        }
    }

    override fun onMoreClick(
        view: View,
        contentEntity: UnifiedFeedsContentEntity,
        position: Int,
        dismissListener: COUIBottomSheetDialogFragment.OnDismissListener
    ) {
    }

    override fun onItemClick(
        view: View,
        contentEntity: UnifiedFeedsContentEntity,
        position: Int
    ) {

    }

    override fun onItemLongClick(
        view: View,
        contentEntity: UnifiedFeedsContentEntity,
        position: Int
    ) {
        if (shouldIntercept()) {
            LogUtil.log(TAG, "onPublisherNameClick ignore, because interceptAction")
            return
        }
    }

    override fun onPlayerEvent(
        playerView: SmallVideoFeedsPlayerView,
        contentEntity: UnifiedFeedsContentEntity,
        position: Int
    ) {
        // The throttle check runs before the gate, so a rapid repeat returns without claiming the
        // pending-action flag.
        if (ClickThrottler.isFastClick()) {
            return
        }

        if (shouldIntercept()) {
            LogUtil.log(TAG, "onFullScreenClick ignore, because interceptAction")
            return
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled. The observer is removed and the request is disposed so that
        // neither outlives the activity.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            disposeRequest()
        }
    }
}
