/*
 * Extends the short-drama detail feed fragment with hint text, focus tracking, exposure gating,
 * welfare visibility and episode position reporting. onCreate fills the view model's source page
 * info, and onViewCreated copies it into the play page adapter and attaches a scroll listener.
 * That listener drives activateItem when the visible item changes and onFocusChanged when a scroll
 * settles; those two calls enable and disable holders through ToggleListener. focusPosition is
 * shared by onFocusChanged, updateScrollPosition and getCurrentScrollIndex, and onDestroyView
 * detaches the listener and drops it.
 */
package com.heytap.yoli.shortDrama.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.utils.ScrollLinearLayoutManager
import com.heytap.yoli.shortDrama.adapter.SelectCardAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.ShortDramaDetailFeedFragment
import com.heytap.yoli.shortDrama.detailfeed.widget.LinerLayoutItemScrollListener
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.heytap.yoli.shortDrama.widget.ShortDramaFeedViewHolder
import com.heytap.yoli.shortDrama.widget.welfare.BaseWelfareController
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageExposeHelper
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlaybackControl
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ToggleListener
import com.dalreren.perftest.VisibilityAwareFragment

/**
 * Subclasses supply initFragmentData, which runs at the end of onCreate, and may override the
 * episode offset and welfare controller.
 */
abstract class AbsShortDramaFragment : ShortDramaDetailFeedFragment(), VisibilityAwareFragment {
    /**
     * The helper is given a callback into clearExposure and is also returned by getExposeHelper,
     * so its shouldExpose result gates the superclass exposure clearing.
     */
    private val pageExposeHelper = PageExposeHelper { clearExposure() }
    private var guidanceShown = false
    /**
     * Holds the last settled focus position; -1 means no settle has been recorded yet, so the
     * first onFocusChanged does not count as a user scroll.
     */
    private var focusPosition = -1

    /**
     * Kept so onDestroyView can remove the same instance and getCurrentScrollIndex can tell
     * whether a listener is attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private var selectCardAdapter: SelectCardAdapter? = null

    abstract fun initFragmentData()

    /**
     * Supplies the episode count that resolveHintText compares with the configured reward number;
     * 0 selects the zero variant.
     */
    open fun getEpisodeOffset(): Int = 0

    /**
     * Hint text for the tab at [position] (0, 1 or any other).
     * The arguments are string resource ids for the "all", "none" and "number" variants.
     */
    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> resolveHintText(
                2131952685,
                2131952741,
                2131952686
            )
            1 -> resolveHintText(
                2131952681,
                2131952684,
                2131952683
            )
            else -> resolveHintText(
                2131952682,
                2131952684,
                2131952683
            )
        }
    }

    private fun resolveHintText(
        plainResId: Int,
        zeroResId: Int,
        formatResId: Int
    ): String {
        val episode = getEpisodeOffset()

        // Conditions are checked in order. With the config at "5": an episode of 3 gives the plain
        // text, 8 gives the formatted text with "5", and 0 gives the zero text. A non-numeric
        // value other than "all" parses as 0, so any positive episode gets the formatted text.
        return when {
            // "all" wins before the episode is read, so even an episode of 0 shows the plain text.
            ShortDramaConfigManager.getShortcutNumberOfReward() == "all" -> ResourceResolver.getString2(plainResId)
            episode == 0 -> ResourceResolver.getString2(zeroResId)
            episode <= (ShortDramaConfigManager.getShortcutNumberOfReward().toIntOrNull() ?: 0) -> ResourceResolver.getString2(plainResId)
            else -> ResourceResolver.getFormattedString(formatResId, ShortDramaConfigManager.getShortcutNumberOfReward())
        }
    }

    open fun isGuidanceShown(): Boolean {
        return guidanceShown
    }

    open fun setGuidanceShown(value: Boolean) {
        guidanceShown = value
    }

    /**
     * Activate the item at [position] through the ToggleListener contract.
     */
    open fun activateItem(position: Int) {
        // Returns early when the recycler view or its layout manager is missing or of another
        // type, because holders need the ScrollLinearLayoutManager.
        val layoutManager = requirePlayPageView().recyclerView?.layoutManager as? ScrollLinearLayoutManager ?: return
        val holder = requirePlayPageView().getViewHolderAt(position) as? ToggleListener
        holder?.onEnable(position, layoutManager)
    }

    /**
     * Called when the visible focus position shifts.
     * Updates the guidance state and disables the previously focused item.
     */
    open fun onFocusChanged(position: Int) {
        // A change away from a previously recorded position counts as a user scroll. It stops the
        // draw-up guide timer and marks the vertical slide tip as shown once.
        if (position != focusPosition && focusPosition != -1) {
            GuidanceHelper.setScrolled(true)
            GuidanceHelper.cancelDrawUpGuideTimer()

            if (!AppSpStore.isSlideGuideTipShownVertical()) {
                AppSpStore.markSlideGuideTipShownVertical()
            }
        } else {
            GuidanceHelper.setScrolled(false)
        }

        // Only the old holder is disabled here; enabling the new one happens through activateItem
        // from the listener.
        if (focusPosition != position) {
            val layoutManager = requirePlayPageView().recyclerView?.layoutManager as? ScrollLinearLayoutManager
            if (layoutManager != null) {
                val holder = requirePlayPageView().getViewHolderAt(focusPosition) as? ToggleListener
                holder?.onDisable(focusPosition, layoutManager)
            }
            focusPosition = position
        }
    }

    /**
     * Sync the current scroll position so getCurrentScrollIndex stays correct.
     */
    fun updateScrollPosition(position: Int) {
        // Because focusPosition is set directly, a later onFocusChanged for the same position
        // neither counts as a scroll nor disables any holder.
        focusPosition = position
        (scrollListener as? LinerLayoutItemScrollListener)?.setCurrentPosition(position)
    }

    fun getCurrentScrollIndex(): Int? {
        // Yields focusPosition only while a LinerLayoutItemScrollListener is attached; before
        // onViewCreated or after onDestroyView it is null.
        return (scrollListener as? LinerLayoutItemScrollListener)?.let { focusPosition }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val listener = scrollListener
        if (listener != null) {
            // The listener was added to requirePlayPageView().recyclerView in onViewCreated but is removed
            // from playPageViewRef?.recyclerView here; both have to refer to the same view or the
            // listener stays attached.
            playPageViewRef?.recyclerView?.removeOnScrollListener(listener)
        }
        // Cleared so getCurrentScrollIndex and updateScrollPosition become no-ops after the view
        // is gone.
        scrollListener = null
    }

    // ── ScrollCallback ──

    interface ScrollCallback {
        fun onPageChanged(from: Int, to: Int, source: String, isFromUser: Boolean)
        fun onPositionSelected(position: Int)
    }

    // ── Exposure ──

    override fun clearExposure() {
        // When the helper says not to expose, the superclass clearing is skipped entirely.
        if (pageExposeHelper.shouldExpose()) {
            super.clearExposure()
        }
    }

    // ── Lifecycle ──

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An existing source page info is kept. Otherwise both page ids come from trackPageID and
        // both depth fields from the same lookup.
        if (mDetailFeedViewModel.sourcePageInfo == null) {
            val depth = PageDataProvider.getSourcePage(this)

            mDetailFeedViewModel.sourcePageInfo =
                SourcePageInfo(
                    trackPageID(),
                    trackPageID(),
                    depth,
                    depth
                )
        }

        // Runs after the source page info is set, so subclass data loading can rely on it.
        initFragmentData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This copies the info set in onCreate into the adapter's page view model; it must run
        // after super.onViewCreated, which creates requirePlayPageView().
        requirePlayPageView().playPageAdapter
            .detailFeedViewModel
            .sourcePageInfo = mDetailFeedViewModel.sourcePageInfo

        // Both overrides call super first so the listener's own position bookkeeping is updated
        // before this fragment reacts.
        val listener = object : LinerLayoutItemScrollListener() {
            override fun onVisibleItemChanged(position: Int) {
                super.onVisibleItemChanged(position)
                activateItem(position)
            }

            override fun onScrollSettled(position: Int) {
                super.onScrollSettled(position)
                onFocusChanged(position)
            }
        }
        scrollListener = listener
        requirePlayPageView().recyclerView?.addOnScrollListener(listener)
    }

    // ── Page tracking ──

    override fun getPageTrackId(): String? {
        return PageSourceReporter.getTrackId(itemContext)
    }

    override fun getCurrentEpiPosition(): EpiPosition? {
        val position = playPageViewRef?.currentFocusPosition
        val videoInfo = playPageViewRef?.currentFocusVideoInfo

        // The episode is only known when the focused video info implements RealDramaProvider.
        val provider = videoInfo as? RealDramaProvider

        val episode = provider?.getRealEpisode()

        // Both parts are required; a missing view, focus or episode gives null rather than a
        // partial position.
        return if (position != null && episode != null) {
            EpiPosition(position, episode)
        } else {
            null
        }
    }

    // ── Welfare ──

    override fun onHolderBound(holder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?) {
        super.onHolderBound(holder)
        updateWelfareVisibility(holder)
    }

    private fun updateWelfareVisibility(holder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?) {
        // Every bound holder sets the state again, so the most recently bound holder decides
        // whether welfare is visible.
        if (holder is ShortDramaDetailViewHolder || holder is ShortDramaFeedViewHolder) {
            getWelfareController()?.setVisibleState(true)
        } else {
            getWelfareController()?.setVisibleState(false)
        }
    }

    /**
     * The default has no controller, which makes updateWelfareVisibility do nothing.
     */
    open fun getWelfareController(): BaseWelfareController? {
        return null
    }

    override fun getExposeHelper(): PlaybackControl {
        return pageExposeHelper
    }

    open fun getSelectCardAdapter(): SelectCardAdapter? {
        return selectCardAdapter
    }

    open fun setSelectCardAdapter(adapter: SelectCardAdapter?) {
        selectCardAdapter = adapter
    }

    fun getChannelInfo(): ChannelInfo? {
        // Returns null once the fragment is detached, instead of reading the view model.
        return if (isAdded) mDetailFeedViewModel.channelInfo else null
    }
}
