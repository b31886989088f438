/*
 * Hosts one home channel's vertical short-drama feed: it loads the first page, keeps the playing
 * card in step with follow, like and continuous-play events from LiveDataBus, and shows or hides
 * the history guide, welfare ball and tips as the page turns visible or invisible. Mute handling
 * is delegated to the nested ShortDramaTabEventItem, which the fragment drives through
 * PageLifecycle from its own lifecycle callbacks. Ad placeholders live in the view model's ad
 * pool. onViewCreated sets the pool parameters and then binds a data source that reads the
 * adapter; each focus change asks the pool to fill or to consume the ad at that position. Ads that
 * fail or must be unique are flagged delete and later removed by fixedItem through posted
 * runnables, and onDestroy releases the pool.
 */
package com.heytap.yoli.shortDrama.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.ad.cavideo.CaAdNativeRepo
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getPx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.commoninterface.data.drama.ContinuousPlayInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.HomeFragment
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.DetailFeedTransAdViewHolder
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.utils.HistoryGuideManager
import com.heytap.yoli.shortDrama.utils.IConsumeItem
import com.heytap.yoli.shortDrama.utils.MuteChangeListener
import com.heytap.yoli.shortDrama.utils.PoolParams
import com.heytap.yoli.shortDrama.utils.ShortDramaMuteUtils
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.widget.ShortDramaFeedViewHolder
import com.heytap.yoli.shortDrama.widget.welfare.BaseWelfareController
import com.dalreren.perftest.ConsumeCallback
import com.dalreren.perftest.MuteController
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.EpisodeConverter
import com.dalreren.perftest.Refreshable
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.DramaEvents.DramaInfoEvent
import com.dalreren.perftest.DramaEvents.DramaListEvent
import com.dalreren.perftest.DramaEvents.LikeDramaEvent
import com.dalreren.perftest.ShortDramaUtils
import com.dalreren.perftest.UnifiedListDataSource
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.getPageProvider
import com.dalreren.perftest.setModuleParams
import com.dalreren.perftest.setPageName
import com.dalreren.perftest.setPageProvider
import com.melvalor.drama.widget.TipsManager

/**
 * Acts as MuteController by forwarding to the nested helper, and as Refreshable by forwarding to
 * the play page view.
 */
class ShortDramaFeedFragment : AbsShortDramaFragment(), MuteController, Refreshable {

    /**
     * The defaults are empty so an implementer overrides only the hooks it needs; the fragment
     * calls onCreate, onViewCreated2, onDestroyView2 and onVisibleChanged from its matching
     * callbacks.
     */
    interface PageLifecycle {
        fun onVisibleChanged(visible: Boolean) {}
        fun onViewCreated2() {}
        fun onDestroyView2() {}
        fun onCreate() {}
    }

    companion object {
        const val TAG = "ShortDramaFeedFragment"
        /**
         * Passed through getPx to get the bottom margin of the bottom container; it is applied
         * when the page turns invisible or a seek ends, and the margin is set to 0 while the seek
         * bar is dragged.
         */
        const val BOTTOM_MARGIN_OFFSET = -6.5f
    }

    /**
     * Lazy, so the helper is built on its first use in onCreate and keeps a reference to this
     * fragment.
     */
    private val tabEventItem: PageLifecycle by lazy { ShortDramaTabEventItem(this) }
    /**
     * Set in onViewCreated; until then setBottomMargin gets null and does nothing.
     */
    private var bottomContainer: LinearLayout? = null

    /**
     * Holds the shared HistoryGuideManager object rather than a new instance, so its visible and
     * data-loaded flags are shared with every other place that uses it.
     */
    private var historyGuideManager: HistoryGuideManager = HistoryGuideManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabEventItem.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resets the shared playback-rate source each time a view is built, before the base class
        // inflates it.
        PlaybackRateSource.getInstance().reset()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消订阅
        LiveDataBus.get().remove("event_follow_drama_status_change")
        LiveDataBus.get().remove("event_follow_remove_operation")
        LiveDataBus.get().remove("like_drama")
        LiveDataBus.get().remove("event_continuous_play_episode")
        // The pool is released only here, once per fragment; its parameters and data source are
        // set again on every view creation.
        releaseAdPool()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper removes its mute listener here, which pairs with the listener it adds in
        // onViewCreated2.
        tabEventItem.onDestroyView2()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Loading is hidden right after the request, even when loadInitialItems decides not to
        // load anything.
        loadInitialItems()
        hideLoading()
    }

    override fun onFeedDataReady() {
        super.onFeedDataReady()
        // The data-loaded flag is set before the network check, so the guide manager records it
        // even when offline.
        historyGuideManager.setDataLoaded(true)
        (rootView as? ViewGroup)?.let {
            // Returning here ends the whole method, so when offline the channel-tab bottom is not
            // posted either.
            if (!com.heytap.yoli.component.utils.NetworkUtils.isNetworkConnected()) {
                return
            }
            historyGuideManager.setContext(itemContext)
            historyGuideManager.handleHistoryGuideView(true, it, true)
        }
        (parentFragment as? HomePageFragment)?.let {
            // Posted to the tab layout so its bottom is read after the layout pass rather than
            // before it.
            it.tabLayout?.post {
                postChannelTabBottom(it)
            }
        }
    }

    override fun onPageInvisible() {
        super.onPageInvisible()
        ShortDramaLogger.logInfoMsg(TAG, "onInvisible:$this pageProvider = ${itemContext.getPageProvider()}")
        tabEventItem.onVisibleChanged(false)
        historyGuideManager.markNotVisible()
        dismissHistoryGuide()
        val holder = requirePlayPageView().getCurrentVideoViewHolder()
        if (holder is ShortDramaFeedViewHolder) {
            // Closes any dialog left open on the playing drama card before the page goes away.
            holder.resetPlayerDialog()
        }
        val currentPositionHolder = requirePlayPageView().currentFocusPositionViewHolder
        if (currentPositionHolder is DetailFeedTransAdViewHolder) {
            // A transparent ad in focus is paused so it does not keep playing while the page is
            // hidden.
            currentPositionHolder.pause(false)
        }
        // Restores the negative margin that a seek in progress may have set to 0.
        setBottomMargin(bottomContainer, getPx(BOTTOM_MARGIN_OFFSET))
        dismissFollowGuideTip(TipsManager.TipType.FOLLOW_GUIDE_FEED)
    }

    override fun onPageVisible() {
        super.onPageVisible()

        ShortDramaLogger.logInfoMsg(TAG, "onVisible:$this pageProvider = ${itemContext.getPageProvider()}")
        tabEventItem.onVisibleChanged(true)
        historyGuideManager.markVisible()
        showWelfareHoverBall()
        // Re-registers the guide observer each time the page is shown; see observeHistoryGuide.
        observeHistoryGuide()
    }

    /**
     * Reports the welfare ball as shown only when the parent is a HomeFragment whose widget exists
     * and is showing; otherwise it returns silently.
     */
    private fun showWelfareHoverBall() {
        val homeFragment = parentFragment as? HomeFragment ?: return
        val welfareWidget = homeFragment.getWelfareWidget() ?: return
        if (!welfareWidget.isShowing()) return

        val welfareClickParams = mutableMapOf<String, Any?>()
        welfareClickParams.putAll(PageParamsUtils.pageParamsToMap(getPageParams(itemContext)))
        // Widget click params are added after the page params, so a key present in both takes the
        // widget's value.
        welfareClickParams.putAll(welfareWidget.clickParams)

        val instance = ShortDramaWelfareManager.getInstance()
        instance.let {
            it.reportTaskBallShow(welfareClickParams)
        }
    }

    override fun onTrackingStarted(timeSeekBar: TimeSeekBar?, progress: Long) {
        super.onTrackingStarted(timeSeekBar, progress)

        // While the user drags the seek bar, the bottom container drops to zero margin and both
        // pull-to-refresh and load-more are disabled.
        setBottomMargin(bottomContainer, 0)

        playPageViewRef?.disableRefreshAndLoadMore()
    }

    override fun onTrackingStopped(timeSeekBar: TimeSeekBar?, position: Long, fromUser: Boolean) {
        super.onTrackingStopped(timeSeekBar, position, fromUser)

        setBottomMargin(bottomContainer, getPx(BOTTOM_MARGIN_OFFSET))

        // Only refresh is turned back on here; load-more is not restored by this method.
        playPageViewRef?.enableRefreshOnly()
    }

    /**
     * Reassigning layoutParams makes the view request a new layout, so the changed margin takes
     * effect.
     */
    private fun setBottomMargin(container: ViewGroup?, bookMargin: Int) {
        container?.let {
            val params = container.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = bookMargin
            container.layoutParams = params
        }
    }

    /**
     * Looked up through the provider on every access rather than stored in a field.
     */
    override val mDetailFeedViewModel: DetailFeedViewModel
        get() = HeytapViewModelProviders.of(this).get(DetailFeedViewModel::class.java)

    /**
     * Requests the first page only when the feed list is null or empty and the network is up. In
     * embedded or feed mode it also needs autoPlayEnabled; in any other mode it loads without that
     * check. Example: feed mode, empty list, online, autoPlayEnabled false gives no request.
     */
    override fun loadInitialItems() {
        if (mDetailFeedViewModel.feedListLiveData.value.isNullOrEmpty()) {
            if (NetworkUtils.isNetworkConnected()) {
                if (isEmbeddedMode() || isFeedMode()) {
                    if (mDetailFeedViewModel.autoPlayEnabled) {
                        requirePlayPageView().requestLoadMore()
                    }
                } else {
                    requirePlayPageView().requestLoadMore()
                }
            }
        }
    }

    override fun handleRefreshAction(refreshAction: RefreshAction) {
        val actionType = refreshAction.actionType
        // Only these two action types reset the view model state before the base class handles the
        // refresh.
        if ("clickBottomTab" == actionType || "clickChannel" == actionType) {
            ShortDramaLogger.logDebug(TAG) { "checkAndAutoRefresh:$actionType" }
            mDetailFeedViewModel.resetState()
        }
        super.handleRefreshAction(refreshAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabEventItem.onViewCreated2()

        // These bus observers are tied to the view lifecycle, so they end with this view;
        // the isAdded guard skips events that arrive while detached, and onDestroy removes the
        // channels.
        LiveDataBus.get().with("event_follow_drama_status_change")
            .observe(viewLifecycleOwner, Observer {
                if (!isAdded) return@Observer
                if (it is DramaInfoEvent) {
                    // The view model copy is updated first; then only the card currently playing
                    // is redrawn, if it is a drama card.
                    mDetailFeedViewModel.updateBingeWatch(it.shortDramaInfo)
                    (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.updateDramaInfo(it.shortDramaInfo)
                }
            })
        LiveDataBus.get().with("event_follow_remove_operation")
            .observe(viewLifecycleOwner, Observer {
                if (!isAdded) return@Observer
                // An empty list is ignored; otherwise each drama is applied in turn to the view
                // model and to the current card.
                if (it is DramaListEvent && it.shortDramaInfoList.isNotEmpty()) {
                    it.shortDramaInfoList.forEach { dramaInfo ->
                        mDetailFeedViewModel.updateBingeWatch(dramaInfo)
                        (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.updateDramaInfo(dramaInfo)
                    }
                }
            })

        LiveDataBus.get().with("like_drama", LikeDramaEvent::class.java)
            .observeSticky(viewLifecycleOwner, {
                if (!isAdded) return@observeSticky
                it.dramaList.forEach { dramaInfo ->
                    mDetailFeedViewModel.updateLike(it.isLike, dramaInfo)
                    (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.refreshEpisode(dramaInfo.currentEpisode)
                }
            })

        // Must be found before any seek or visibility change can adjust its margin.
        bottomContainer = view.findViewById(R.id.bottom_container)

        // The continuous-play observer is registered only when the V2 switch is on, and it is
        // bound to this view, not the activity.
        if (ShortDramaConfigManager.getInstance().isContinuousPlayV2Enabled()) {
            LiveDataBus.get().with("event_continuous_play_episode", ContinuousPlayInfo::class.java).observe(viewLifecycleOwner) { continuousPlayInfo ->
                if (!isPageEnabled()) return@observe

                val feedEntity = requirePlayPageView().currentFocusVideoInfo as? UnifiedShortDramaFeedEntity

                // Material-type feed items are never switched to the episode reported by the
                // detail page.
                if (feedEntity?.shortDramaInfo?.isMaterialType() == true) {
                    ShortDramaLogger.logDebug(TAG) { "Feed is material, don't continues play" }
                    return@observe
                }

                // Also returns when no drama entity is focused, since null never equals the
                // event's unique id; after this check feedEntity is known to be non-null.
                if (feedEntity?.shortDramaInfo?.uniqueId != continuousPlayInfo.drama.uniqueId) {
                    ShortDramaLogger.logInfoMsg(
                        TAG, "Not same drama, don't continues play, feed = ${feedEntity?.shortDramaInfo?.title}, " +
                            "detail = ${continuousPlayInfo.drama.title}"
                    )
                    return@observe
                }

                val currentPos = requirePlayPageView().currentFocusPosition
                ShortDramaLogger.logInfoMsg(TAG, "continues event position = $currentPos entity = ${feedEntity.shortDramaInfo.title}")
                // The order matters: the episode is swapped before the play URL is converted from
                // currentEpisode, so the URL belongs to the new episode, and playback resumes at
                // the episode's reported position.
                feedEntity.contentChanged = true
                feedEntity.continuePosition = continuousPlayInfo.episode.playPosition
                feedEntity.shortDramaInfo.currentEpisode = continuousPlayInfo.episode
                feedEntity.realPlayUrl = EpisodeConverter.convert(feedEntity.shortDramaInfo.currentEpisode)
                feedEntity.articleId = feedEntity.genArticleId()
                // Replaces the item in place at the focused position so the card rebinds with the
                // new episode.
                requirePlayPageView().playPageAdapter.updateItem(feedEntity, currentPos)
            }
        }

        // Pool parameters are set before bindAdPool on every view creation; the ad tag built here
        // is the same one getAdTag returns.
        mDetailFeedViewModel.adPool.setPoolParams(
            PoolParams(
                Int.MAX_VALUE,
                "", CaAdNativeRepo.getAdNativeTag("shortDramaFeed", this.uniqueKey()),
                "OUT_FLOW"
            )
        )
        bindAdPool()
    }

    /**
     * While detached, the base params are copied with the out-flow page id and fixed name; while
     * attached, only pageName changes, to the channel name when there is one. A null base result
     * stays null in both branches.
     */
    override fun pageParams(): PageParams? {
        return if (!isAdded) {
            super.pageParams()?.copy(
                pageID = "page_out_flow", pageName = "外流页"
            )
        } else {
            val pageParams = super.pageParams()
            val channelName = getChannelInfo()?.channelName ?: "外流页"
            pageParams?.copy(pageName = channelName)
        }
    }

    /**
     * On the first selection the episode is marked liked and a toast is shown; on later selections
     * the card's controller is locked instead. The card's episode view is refreshed in both cases.
     */
    override fun onEpisodeSelected(item: ShortDramaEpisode, isFirst: Boolean) {
        if (isFirst) {
            ShortDramaUtils.updateLike(item, true)
            showFirstLikeToast()
        } else {
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.lockControllerView()
        }
        (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.refreshEpisode(item)
    }

    override fun onBingeWatchStatusChanged(shortDramaInfo: ShortDramaInfo, success: Boolean) {
        super.onBingeWatchStatusChanged(shortDramaInfo, success)
        if (success) {
            // The status is written to the passed-in object only on success, then the current card
            // is redrawn from it.
            shortDramaInfo.bingeWatchStatus = 1
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.updateDramaInfo(shortDramaInfo)
        }
    }

    /**
     * When not liked, the controller locked by onEpisodeSelected is unlocked; when liked, the
     * episode's like flag is cleared through ShortDramaUtils. The card is refreshed either way.
     */
    override fun onEpisodeStateChanged(item: ShortDramaEpisode, liked: Boolean) {
        if (!liked) {
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.unlockControllerView()
        } else {
            ShortDramaUtils.updateLike(item, false)
        }
        (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.refreshEpisode(item)

    }

    override fun onUnfollowResult(shortDramaInfo: ShortDramaInfo, success: Boolean) {
        super.onUnfollowResult(shortDramaInfo, success)
        if (success) {
            // Mirrors onBingeWatchStatusChanged, writing 0 instead of 1 on success.
            shortDramaInfo.bingeWatchStatus = 0
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.updateDramaInfo(shortDramaInfo)
        }
    }

    override fun onPageRefresh() {
        // Acts only when the adapter holds no items; a non-empty feed is left as it is.
        if (requirePlayPageView().playPageAdapter.getItems().isEmpty()) {
            loadInitialItems()
            requirePlayPageView().onLoadResult(1003, true)
        }
    }

    /**
     * Returns "unknown" while detached; otherwise the channel's pageId, or page_out_flow when the
     * channel info or its pageId is null.
     */
    override fun trackPageID(): String {
        if (!isAdded) {
            return "unknown"
        }
        return getChannelInfo()?.pageId ?: "page_out_flow"
    }

    private fun dismissHistoryGuide() {
        ShortDramaLogger.logDebug(TAG) {
            "外流执行消失"
        }
        historyGuideManager.dismissHistoryGuideSnackBar()
    }

    override fun onFocusChanged(position: Int) {
        super.onFocusChanged(position)

        val currentViewHolder = requirePlayPageView().getViewHolderAt(position)
        // A drama card in focus keeps the follow helper and the guide; any other holder, such as
        // an ad, releases the helper and closes the guide.
        if (currentViewHolder is ShortDramaFeedViewHolder) {
            // do nothing
        } else {
            followDramaUtils.release()
            dismissHistoryGuide()
        }

        ShortDramaLogger.logInfoMsg(TAG, "feed onListItemScrolledIDLE dismisstip")
        dismissFollowGuideTip(TipsManager.TipType.FOLLOW_GUIDE_FEED)

        // fixedItem only schedules removals on the recycler view, so they run after this method
        // and after consumeFeedAd below.
        fixedItem()

        consumeFeedAd(position)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The guide is closed on any configuration change, such as rotation.
        dismissHistoryGuide()
    }

    override fun onAutoPlayEventHook() {
        dismissHistoryGuide()
    }

    /** A refresh asked of the feed page reloads its list, as the play page's own refresh does. */
    override fun refresh() {
        playPageViewRef?.refresh()
    }

    /**
     * Acts only when the focused item is the last non-ad video and its current episode is not yet
     * liked. It then plays the like animation, updates the controller and likes the episode, so a
     * second call on a liked episode does nothing.
     */
    override fun onClearScreen() {
        playPageViewRef?.let { playPage ->
            if (playPage.isLastNonAdVideoFocused()) {
                val lastNonAdVideo = playPage.getLastNonAdVideo() as? UnifiedShortDramaFeedEntity
                lastNonAdVideo?.let {
                    if (!lastNonAdVideo.shortDramaInfo.currentEpisode.isLike) {
                        showLikeAnimation()
                        (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaFeedViewHolder)?.updateControllerView()
                        likeEpisode(lastNonAdVideo.shortDramaInfo, lastNonAdVideo.shortDramaInfo.currentEpisode)
                    }
                }
            }
        }
    }

    /**
     * False while detached. When the parent is not a HomePageFragment, this compares null with the
     * channel info, so it is true only if that is also null.
     */
    override fun isPageEnabled(): Boolean {
        if (!isAdded) {
            return false
        }
        val fragment = parentFragment as? HomePageFragment
        return fragment?.currentChannel == getChannelInfo()
    }

    /**
     * Marks the page source as out_flow and falls back to "-1" when the source argument or the
     * channel fields are missing.
     */
    override fun initFragmentData() {
        PageSourceReporter.setPageSource(itemContext, "out_flow")
        val channelName = getChannelInfo()?.channelName
        setPageName(itemContext, channelName)
        setPageProvider(itemContext, arguments?.getString("source") ?: "-1")
        setModuleParams(
            itemContext,
            ModuleParams(getChannelInfo()?.channelId ?: "-1", "out_flow", getChannelInfo()?.channelName ?: "-1")
        )
    }

    /**
     * The helper implements MuteController, so the cast succeeds; isMute falls back to false only
     * if it did not.
     */
    override fun setMute(isMute: Boolean, isByUser: Boolean) {
        (tabEventItem as? MuteController)?.setMute(isMute, isByUser)
    }

    override fun isMute(): Boolean {
        return (tabEventItem as? MuteController)?.isMute() ?: false
    }

    override fun shouldShowTimeBar(videoInfo: UnifiedFeedsContentEntity): Boolean = true

    /**
     * Matches the tag set in the pool parameters in onViewCreated.
     */
    override fun getAdTag(): String {
        return CaAdNativeRepo.getAdNativeTag("shortDramaFeed", uniqueKey())
    }

    override fun getWelfareController(): BaseWelfareController? =
        (parentFragment as? HomeFragment)?.getWelfareWidget()

    /**
     * For a position that is not an ad, it asks the pool to fill ahead of that position. An ad
     * that does not need loading is skipped; otherwise a consume task is queued for it with a
     * callback.
     */
    private fun consumeFeedAd(position: Int) {

        val playPageAdapter = requirePlayPageView().playPageAdapter
        val adEntity = playPageAdapter.getItemData(position)

        if (adEntity !is UnifiedAdTransparentEntity) {
            mDetailFeedViewModel.adPool.tryFillPool(position)
            return
        }

        if (!adEntity.needLoadAd()) {
            ShortDramaLogger.logDebug(TAG) { "$position already has ad fill, skip." }
            return
        }

        val task = IConsumeItem(position, adEntity, object : ConsumeCallback {
            override fun onConsumed(entity: UnifiedAdTransparentEntity?) {
                // A null result means every ad failed: the placeholder is flagged failed and
                // delete, and fixedItem schedules its removal.
                if (entity == null) {
                    adEntity.isAllAdFailed = true
                    adEntity.delete = true
                    ShortDramaLogger.logErrorMsg(TAG, "consumeAd:ad consume failed, delete item,entity is:$adEntity")
                    fixedItem()
                } else {
                    // Scrolling is stopped before the placeholder at the same index is swapped for
                    // the filled entity.
                    entity.fromItemReplace = true
                    this@ShortDramaFeedFragment.requirePlayPageView().recyclerView?.stopScroll()
                    playPageAdapter.updateItem(entity, position)
                }
            }

            override fun isCurrentFocus(): Boolean {
                // Compares against the captured position, so the task counts as current only while
                // the focus is still on that index.
                return this@ShortDramaFeedFragment.requirePlayPageView().currentFocusPosition == position
            }
        })

        mDetailFeedViewModel.adPool.addConsumeItem(task)
    }

    /**
     * Collects the indexes of ad placeholders flagged delete, and does nothing when there are
     * none. Each removal is posted separately, highest index first, so removing a later item does
     * not shift an earlier one. Example: flagged items at 2 and 7 post removals for 7 and then 2.
     */
    private fun fixedItem() = requirePlayPageView().playPageAdapter.let { adapter ->
        val deletedItemIndex = adapter.getItems().mapIndexed { i, v ->
            if (v is UnifiedAdTransparentEntity && v.delete) return@mapIndexed i
            else return@mapIndexed -1
        }.filter { it != -1 }
        if (deletedItemIndex.isEmpty()) {
            ShortDramaLogger.logDebug(TAG) { "fixedItem:items no changed, $deletedItemIndex." }
            return@let
        }
        ShortDramaLogger.logInfoMsg(TAG, "fixedItem:delete ad items $deletedItemIndex")
        val indexes = deletedItemIndex.sortedDescending()
        indexes.forEach {
            this@ShortDramaFeedFragment.requirePlayPageView().recyclerView?.post {
                removeAdItemAt(adapter, it, this@ShortDramaFeedFragment)
            }
        }
    }

    private fun releaseAdPool() {
        mDetailFeedViewModel.adPool.release()
    }

    /**
     * Each callback returns empty results or does nothing once the play page view is gone, so the
     * pool can outlive the view.
     */
    private fun bindAdPool() {
        mDetailFeedViewModel.adPool.setDataSource(object : UnifiedListDataSource {
            // Scans from position toward the end for placeholders that need an ad and have a
            // non-negative insertAdPos, stopping once the pool size is reached or the last item
            // has been checked. Example: pool size 2 with qualifying ads at 5 and 8, starting at
            // 3, returns those two items and stops at index 8. An empty adapter gives an empty
            // range and an empty list.
            override fun getAdEntities(position: Int): List<UnifiedAdTransparentEntity> {

                val adapter = this@ShortDramaFeedFragment.playPageViewRef?.playPageAdapter ?: return emptyList()
                val adEntities = mutableListOf<UnifiedAdTransparentEntity>()
                val count = mDetailFeedViewModel.adPool.getPoolSize()
                for (i in position..adapter.getItems().lastIndex) {
                    val item = adapter.getItemData(i)
                    if (item is UnifiedAdTransparentEntity) {
                        if (item.needLoadAd() && item.insertAdPos >= 0) {
                            ShortDramaLogger.logInfoMsg(TAG, "index->adPos:$i->${item.insertAdPos}")
                            adEntities.add(item)
                        }
                    }
                    if (count == adEntities.size || i == adapter.getItems().lastIndex) {
                        break
                    }
                }
                return adEntities
            }

            // Same scan as getAdEntities, but it keeps items that need a unique ad and returns
            // their insertAdPos values rather than the items.
            override fun getPositions(position: Int): List<Int> {

                val adapter = this@ShortDramaFeedFragment.playPageViewRef?.playPageAdapter ?: return emptyList()
                val adPositions = mutableListOf<Int>()
                val count = mDetailFeedViewModel.adPool.getPoolSize()
                for (i in position..adapter.getItems().lastIndex) {
                    val item = adapter.getItemData(i)
                    if (item is UnifiedAdTransparentEntity) {
                        if (item.needUniqueAd() && item.insertAdPos >= 0) {
                            ShortDramaLogger.logInfoMsg(TAG, "index->adPos:$i->${item.insertAdPos}")
                            adPositions.add(item.insertAdPos)
                        }
                    }
                    if (count == adPositions.size || i == adapter.getItems().lastIndex) {
                        break
                    }
                }
                return adPositions
            }

            override fun getCount(): Int {
                // Gives the current focus position, or -1 when there is no play page.
                return this@ShortDramaFeedFragment.playPageViewRef?.currentFocusPosition ?: -1
            }

            override fun isValid(): Boolean {
                return this@ShortDramaFeedFragment.isAdded
            }

            // For each ad index, it finds the first adapter item with that insertAdPos; if that
            // item needs a unique ad, the item is flagged delete. Indexes with no match are
            // skipped. One fixedItem is posted only if anything was flagged.
            override fun updateIndexes(adIndexes: List<Int>) {
                val pageAdapter = this@ShortDramaFeedFragment.playPageViewRef?.playPageAdapter ?: return
                var hasDeleteItem = false
                adIndexes.forEach {
                    val adEntity = pageAdapter.getItems().firstOrNull { item ->
                        item is UnifiedAdTransparentEntity && item.insertAdPos == it
                    } as? UnifiedAdTransparentEntity
                    if (adEntity?.needUniqueAd() == true) {
                        ShortDramaLogger.logInfoMsg(TAG, "$it marked delete, wait next scroll.")
                        adEntity.delete = true
                        hasDeleteItem = true
                    }
                }
                if (hasDeleteItem) {
                    this@ShortDramaFeedFragment.playPageViewRef?.recyclerView
                        ?.post { refreshOnAdRemoved(this@ShortDramaFeedFragment) }
                }
            }

            override fun removeAdEntity(entity: UnifiedAdTransparentEntity) {
                val pageAdapter = this@ShortDramaFeedFragment.playPageViewRef?.playPageAdapter ?: return
                // Only an entity whose ads all failed is flagged; any other entity is left in the
                // list.
                if (entity.isAllAdFailed) {
                    ShortDramaLogger.logInfoMsg(TAG, "$entity marked delete, wait next scroll.")
                    entity.delete = true
                    this@ShortDramaFeedFragment.playPageViewRef?.recyclerView
                        ?.post { refreshOnAdFailed(this@ShortDramaFeedFragment) }
                }
            }

            private fun refreshOnAdFailed(feedFragment: ShortDramaFeedFragment) {
                feedFragment.fixedItem()
            }

            private fun refreshOnAdRemoved(feedFragment: ShortDramaFeedFragment) {
                feedFragment.fixedItem()
            }

        })
    }

    private fun observeHistoryGuide() {
        // Earlier observers are removed first, so showing the page many times leaves just one
        // observer on the guide data.
        historyGuideManager.guideLiveData.removeObservers(viewLifecycleOwner)
        historyGuideManager.guideLiveData.observe(viewLifecycleOwner) {
            (rootView as? ViewGroup)?.let { group ->
                historyGuideManager.handleHistoryGuideView(viewGroup = group, needAutoJump = true)
            }
        }
    }

    /**
     * Registers itself as a mute listener from view creation until the view is destroyed. Mute
     * changes, whether set here or reported by ShortDramaMuteUtils, are forwarded to the focused
     * holder when that holder is a MuteChangeListener.
     */
    class ShortDramaTabEventItem(val fragment: ShortDramaFeedFragment) : PageLifecycle, MuteController, MuteChangeListener {

        override fun setMute(isMute: Boolean, isByUser: Boolean) {
            ShortDramaLogger.logDebug(TAG) { "${fragment.getChannelInfo()?.channelName} set mute:$isMute" }
            // The shared mute state is updated first, then the focused card is told directly.
            ShortDramaMuteUtils.setMute(isMute, isByUser)
            dispatchMute(isMute, isByUser)
        }

        override fun isMute(): Boolean {
            return ShortDramaMuteUtils.isMute()
        }

        fun dispatchMute(isMute: Boolean, isByUser: Boolean) {
            // Nothing is forwarded when there is no play page or the focused holder does not
            // listen for mute changes.
            val currentPositionHolder = fragment.playPageView?.currentFocusPositionViewHolder
            (currentPositionHolder as? MuteChangeListener)?.onMuteChange(isMute, isByUser)
        }

        override fun onMuteChange(isMute: Boolean, isByUser: Boolean) {
            dispatchMute(isMute, isByUser)
        }

        override fun onVisibleChanged(visible: Boolean) {
            super.onVisibleChanged(visible)
            ShortDramaLogger.logDebug(TAG) { "page visible changed：visible:$visible,isMute:${isMute()}" }
        }

        override fun onCreate() {
        }

        override fun onViewCreated2() {
            super.onViewCreated2()
            ShortDramaMuteUtils.addListener(this)
        }

        override fun onDestroyView2() {
            ShortDramaMuteUtils.removeListener(this)
        }

    }

}

/**
 * Broadcasts the tab layout's bottom edge in pixels on the play-view channel; the value is null
 * when the tab layout is absent.
 */
private fun postChannelTabBottom(fragment: HomePageFragment) {
    val bottom = fragment.tabLayout?.bottom
    LiveDataBus.get()
        .with("event_notify_channel_tab_2_play_view", Int::class.java)
        .postValue(bottom)
}

/**
 * Runs later than the fixedItem call that scheduled it, so it checks again that the item at this
 * index is still an ad flagged delete before removing it. If the removed item had the focus,
 * playback resumes so the item that moves into that slot plays.
 */
private fun removeAdItemAt(
    adapter: DetailFeedPlayerAdapter,
    it: Int,
    feedFragment: ShortDramaFeedFragment
) {
    val item = adapter.getItemData(it)
    if (item is UnifiedAdTransparentEntity && item.delete) {
        adapter.removeItemAt(it)
        val currentFocusPosition =  feedFragment.playPageView?.currentFocusPosition
        if(currentFocusPosition == it){
            feedFragment.resumePlayback()
        }
    }

}
