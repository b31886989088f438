package com.heytap.yoli.shortDrama.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.common.ui.DetailFeedPlayPageView
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.DetailFeedTransAdViewHolder
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.PausableCountDown
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.AdCountDownView
import com.heytap.yoli.shortDrama.utils.DetailViewUnlockHelper
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.CallbackResult
import com.dalreren.perftest.DramaLoadCallback
import com.dalreren.perftest.DramaEpisodeListener
import com.dalreren.perftest.EpisodeListener2
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PresenterLookup
import com.dalreren.perftest.ResultCallback
import com.dalreren.perftest.SheetListener
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.StateListener
import com.dalreren.perftest.UnlockSyncCallback
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.airbnb.lottie.LottieAnimationView
import com.melvalor.drama.home.R
import com.melvalor.drama.provider.IHomeModuleProvider
import kotlinx.coroutines.launch

/**
 * The drama detail page: the episodes of one drama (then the dramas after it) in the vertical
 * play list, opened by ShortDramaDetailActivity and as the home "inner_flow" channel. It adds to
 * the list page the episode bookkeeping, the listen (audio drama) switch, the transparent ad
 * countdown that holds the list on an ad item, and the back-press welfare check.
 */
class ShortDramaDetailFragment : AbsShortDramaFragment(), StateListener, ResultCallback,
    EpisodeListener2, SheetListener, DramaEpisodeListener {

    companion object {
        private const val TAG = "ShortDramaDetailFragment"
    }

    private var rootContainer: View? = null
    private var titleBar: View? = null
    private var backTitle: TextView? = null
    private var audioDramaLayout: View? = null
    private var audioDramaAnim: LottieAnimationView? = null
    private var bottomBannerView: View? = null
    private var bottomAdLayout: FrameLayout? = null
    private var adCountDownView: AdCountDownView? = null
    private var adCountDown: PausableCountDown? = null
    private var pageCallback: ScrollCallback? = null
    private var entryDramaId: String? = null
    private var maskContainer: FrameLayout? = null
    private var unlockHelper: DetailViewUnlockHelper? = null

    /** Activity-wide, the same instance the activity and the page presenter use. */
    val detailViewModel: ShortDramaDetailViewModel by lazy {
        HeytapViewModelProviders.of(requireActivity()).get(ShortDramaDetailViewModel::class.java)
    }

    /** The episode playing now; starts as the "currentEpisode" argument. */
    var currentEpisode: ShortDramaEpisode? = null
        private set

    /** Set when the list changed under the playing item; the next holder start restarts autoplay. */
    var playReady = false

    /** True while playback was stopped by the page (stopPlayVideo) rather than by the user. */
    var autoPlayPaused = false
        private set

    /** True while the entry drama plays, false once a following drama plays, null before any. */
    var isShareEnabled: Boolean? = null
        private set

    /** An ad item holds the list: its position and whether its countdown has ended. */
    var interstitialFlag = false
        private set
    var activeTaskPosition = -1
        private set
    var interstitialShown = false
        private set

    val welfareCallback = NewUserWelfareHelper.Callback2 { hasWelfare ->
        // With no welfare task to show the page leaves as the back press asked.
        if (!hasWelfare) exitPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        currentEpisode = args?.getSerializable("currentEpisode") as? ShortDramaEpisode
        entryDramaId = args?.getString("dramaId")
        // Set before super.onCreate, so a restored episode sheet is rebuilt with its dependencies.
        childFragmentManager.fragmentFactory = ShortDramaEpisodePanelFragmentFactory(itemContext, detailViewModel, this, this)
        super.onCreate(savedInstanceState)
        // Only the detail screen's page answers back presses; as a home channel the host handles them.
        if (args?.getSerializable("data_operating_mode") == OperatingMode.SHORT_DRAMA_DETAIL) {
            requireActivity().onBackPressedDispatcher.addCallback(this, ShortDramaBackPressedCallback(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootContainer = view.findViewById(R.id.root)
        titleBar = view.findViewById(R.id.titleBar)
        backTitle = view.findViewById(R.id.back_title)
        audioDramaLayout = view.findViewById(R.id.audio_drama_layout)
        audioDramaAnim = view.findViewById(R.id.audio_drama_anim)
        bottomBannerView = view.findViewById(R.id.bottom_banner_view)
        bottomAdLayout = view.findViewById(R.id.bottom_ad_layout)
        maskContainer = view.findViewById(R.id.fl_mask_container)
        requirePlayPageView().playPageAdapter.registerAdapterDataObserver(RecyclerViewDataObserver(this))
        updateAudioAnimation()
        // The panel state (set by the opener's showEpisode request or the card's episode control) opens or closes the episode sheet.
        detailViewModel.epPanelShowData.observe(viewLifecycleOwner) { show ->
            val sheet = childFragmentManager.findFragmentByTag(CustomBottomSheetDialogFragment.TAG) as? DialogFragment
            if (show == true && sheet == null && detailViewModel.dramaInfo != null) {
                (childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader,
                    CustomBottomSheetDialogFragment::class.java.name) as DialogFragment)
                    .show(childFragmentManager, CustomBottomSheetDialogFragment.TAG)
            } else if (show == false) {
                sheet?.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        unlockHelper?.release()
        unlockHelper = null
        maskContainer = null
        adCountDown?.cancel()
        adCountDown = null
        adCountDownView = null
        rootContainer = null
        titleBar = null
        backTitle = null
        audioDramaLayout = null
        audioDramaAnim = null
        bottomBannerView = null
        bottomAdLayout = null
        super.onDestroyView()
    }

    override fun initFragmentData() {
        PageSourceReporter.setPageSource(itemContext, "inner_flow")
    }

    /** On the detail screen the list is the one the activity built (the drama's episodes, or its error item) around the entry episode. */
    override fun loadInitialItems() {
        val list = detailViewModel.feedList ?: return super.loadInitialItems()
        requirePlayPageView().playPageAdapter.replaceData(list)
        val position = list.indexOf(mDetailFeedViewModel.currentEntity)
        if (position > 0) {
            scrollToPosition(position)
            updateScrollPosition(position)
        }
    }

    /** The play page, never null (the inherited playPageView property's getter has the JVM name getPlayPageView). */
    @JvmName("playPageViewNonNull")
    fun getPlayPageView(): DetailFeedPlayPageView = requirePlayPageView()

    fun getRootContainer(): View? = rootContainer

    /** The focused drama holder, which the page asks to start an unlock or to jump to an episode. */
    fun setPageCallback(callback: ScrollCallback?) {
        pageCallback = callback
    }

    fun isPageVisible(): Boolean = isVisibleAndResumed()

    /** Plays episode [index] of the list's drama. */
    fun switchToItem(index: Int) {
        val view = playPageViewRef ?: return
        val drama = detailViewModel.dramaInfo
        val position = view.playPageAdapter.getItems().indexOfFirst {
            it is UnifiedShortDramaDetailEntity && it.episode.index == index &&
                (drama == null || it.shortDramaInfo?.id == drama.id)
        }
        if (position < 0) return
        scrollToPosition(position)
        updateScrollPosition(position)
        view.focusItemAt(position)
        // The target's holder is there once the scroll is laid out; the episode playing then gives way to it.
        view.recyclerView?.runOnceOnGlobalLayout {
            view.autoPlayController.pausePlayVideo()
            view.playCurrentFocus()
        }
    }

    /** The episode count changed: the list is replaced and the playing episode kept in focus. */
    fun insertEpisodes(list: List<UnifiedFeedsContentEntity>) {
        val view = playPageViewRef ?: return
        val index = currentEpisode?.index
        view.playPageAdapter.replaceData(list)
        // The list may have been empty (a fast-play drama that came without episodes): it leaves the
        // empty state, and its next layout hands the focus on to play, as a first page does.
        view.showNormalEmptyState()
        view.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        val position = list.indexOfFirst { it is UnifiedShortDramaDetailEntity && it.episode.index == index }
        if (position >= 0) {
            scrollToPosition(position)
            updateScrollPosition(position)
        }
        playReady = true
    }

    /** Same episodes: each item takes the new data in place, so no holder is rebound from scratch. */
    fun syncEpisodeWithHolder(list: List<UnifiedFeedsContentEntity>) {
        val adapter = playPageViewRef?.playPageAdapter ?: return
        list.forEachIndexed { position, entity ->
            if (position < adapter.itemCount) adapter.updateItem(entity, position)
        }
    }

    fun restartAutoPlay() {
        autoPlayPaused = false
        playPageViewRef?.playCurrentFocus()
    }

    fun reloadEpisode() {
        val view = playPageViewRef ?: return
        view.focusItemAt(view.currentFocusPosition)
        view.playCurrentFocus()
    }

    fun stopPlayVideo() {
        ShortDramaLogger.logDebug(TAG, StopPlayVideoMessage)
        autoPlayPaused = true
        pausePlayback()
    }

    fun onEpisodeStartPlay(episode: ShortDramaEpisode, drama: ShortDramaInfo) {
        currentEpisode = episode
        drama.currentEpisode = episode
        detailViewModel.playIndexData.value = episode.index
    }

    fun onDramaStartPlay(drama: ShortDramaInfo) {
        isShareEnabled = entryDramaId == null || drama.id == entryDramaId
    }

    /** The retention offer stops for this page (nothing on the detail page runs one yet). */
    fun onRetentionPause() {
        ShortDramaLogger.logDebug(TAG) { "onRetentionPause" }
    }

    /** The holder now in focus decides the top bar: drama items show it, other items hide it. */
    fun updateViewsForHolder(holder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?) {
        titleBar?.isVisible = holder is ShortDramaDetailViewHolder
    }

    fun updateDramaPanel(drama: ShortDramaInfo) {
        backTitle?.text = drama.title
    }

    fun updateDetailPanel() {
        val drama = (getCurrentFocusEntity() as? UnifiedShortDramaDetailEntity)?.shortDramaInfo ?: return
        updateDramaPanel(drama)
    }

    fun hideTopViews() {
        titleBar?.isVisible = false
        hideAdCountDown()
    }

    fun setBottomVisible(visible: Boolean) {
        bottomBannerView?.isVisible = visible
    }

    /** Listen mode: the drama keeps playing as audio when the page goes to the background. */
    fun toggleAudioDrama() {
        AudioDramaManager.isEnabled = !AudioDramaManager.isEnabled
        AppSpStore.setAudioDramaToggle(AudioDramaManager.isEnabled)
        updateAudioAnimation()
    }

    fun updateAudioAnimation() {
        val listening = AudioDramaManager.isFeatureAvailable()
        audioDramaLayout?.isVisible = listening
        if (listening && AudioDramaManager.isPlaying) audioDramaAnim?.playAnimation() else audioDramaAnim?.pauseAnimation()
    }

    /**
     * Unlocks by following the focused drama from [addType]'s entry (11: the retention popup's
     * add-to-desktop); the follow reward then unlocks episodes (onRewardApplied).
     */
    fun updateUnlockState(addType: Int) {
        ShortDramaLogger.logDebug(TAG) { "updateUnlockState addType:$addType" }
        val drama = (getCurrentFocusEntity() as? UnifiedShortDramaDetailEntity)?.shortDramaInfo ?: return
        followDrama(addType, drama)
    }

    /** A follow reward unlocked episodes: the episode dialog closes, the panel refreshes, retention pauses. */
    override fun onRewardApplied(shortDramaInfo: ShortDramaInfo, position: Int) {
        super.onRewardApplied(shortDramaInfo, position)
        lifecycleScope.launch { UploadUnLockStatusWithInfo(this@ShortDramaDetailFragment).invoke(this) }
    }

    fun dismissEpisodeDialog() {
        childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    fun reportDramaEvent(drama: ShortDramaInfo, clickType: String, clickName: String) {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportDramaEvent(
            playPageViewRef?.currentFocusPosition ?: 0, getModuleParams(itemContext), drama,
            getPageParams(itemContext), clickType, clickName
        )
    }

    fun checkDetailEntityFocused(): Boolean = getCurrentFocusEntity() is UnifiedShortDramaDetailEntity

    fun exitPage() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // ── Unlock: a locked episode in focus shows the unlock mask over the list ──

    /** The focused episode may play unless its unlock mask is up (or its unlock ad is loading). */
    override fun isEnabled2(): Boolean = unlockHelper?.canShowUnlock() ?: true

    /** The episode in focus, as the page tracks it. */
    override fun getEpiPosition(): EpiPosition? = getCurrentEpiPosition()

    /** A locked episode took focus ([first]: the first locked episode of [second], [text]: the cover): the mask shows. */
    override fun notifyChange(first: Int, second: Int, text: String, flag: Boolean) {
        val drama = detailViewModel.dramaInfo ?: return
        val container = maskContainer ?: return
        val helper = unlockHelper ?: DetailViewUnlockHelper(itemContext).also { unlockHelper = it }
        if (!helper.canShowUnlock()) return
        helper.showUnlock(
            drama, DetailViewUnlockHelper.UnlockParams(drama.episodeList, first, second, text),
            requirePlayPageView(), container, unlockCallback
        )
    }

    /** Focus moved to an episode that may play: a mask a locked one left (or its loading unlock) goes. */
    fun hideUnlock() {
        val helper = unlockHelper ?: return
        if (helper.canShowUnlock()) return
        helper.release()
        unlockHelper = null
    }

    /** The unlock ad rewarded episodes [requestCode]..[resultCode]: the server is told, its answer goes to [result]. */
    override fun onResult(requestCode: Int, resultCode: Int, result: CallbackResult) {
        val presenter = PresenterLookup.find(itemContext) ?: return result.onSyncFailed()
        presenter.uploadUnlockInfo(detailViewModel.dramaInfo, requestCode, resultCode,
            PageDataProvider.currentPageData()?.pageId ?: "", object : UnlockSyncCallback {
                override fun onSuccess() = result.onSyncSuccess()

                override fun onFailure() = result.onSyncFailed()
            })
    }

    private val unlockCallback = object : DetailViewUnlockHelper.UnlockCallback {
        /** The server took the unlock: episodes up to [end] are open and episode [start], the one the mask covered, plays. */
        override fun onUnlock(start: Int, end: Int, isContinue: Boolean) {
            val drama = detailViewModel.dramaInfo ?: return
            drama.unlockTo(end)
            detailViewModel.unlockedIndexData.value = drama.getUnlockedIndex()
            switchToItem(start)
        }

        override fun onUnlockMessage(message: String?) {
            if (!message.isNullOrBlank()) ToastEx.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    // ── Transparent ad item: the list holds on it until its countdown ends ──

    fun bindTransAdViewHolder(holder: DetailFeedTransAdViewHolder, index: Int) {
        interstitialFlag = true
        interstitialShown = false
        activeTaskPosition = index
        adCountDown?.cancel()
        // The ad's mandatory time (seconds) holds the list; an ad without one lets it move on at once.
        val mandatorySeconds = holder.adEntity?.mandatoryAdTime ?: 0
        if (mandatorySeconds <= 0) {
            updateDramaState(true)
            return
        }
        val showCountdown = false
        getAdCountDownView()?.isVisible = true
        adCountDown = PausableCountDown(mandatorySeconds * 1000L, listener = AdCountDownListener(showCountdown, this, holder)).also { it.start() }
    }

    fun getAdCountDownView(): AdCountDownView? {
        adCountDownView?.let { return it }
        val container = bottomAdLayout ?: return null
        return AdCountDownView(container.context).also {
            container.addView(it)
            adCountDownView = it
        }
    }

    fun hideAdCountDown() {
        adCountDownView?.isVisible = false
    }

    fun setAdVisible() {
        adCountDownView?.isVisible = true
    }

    /** The ad's countdown ended (or was cut short): the list may move on. */
    fun updateDramaState(finished: Boolean) {
        interstitialShown = finished
    }

    fun resetScrollState(position: Int) {
        if (position != activeTaskPosition) return
        adCountDown?.cancel()
        adCountDown = null
        interstitialFlag = false
        interstitialShown = false
        activeTaskPosition = -1
        hideAdCountDown()
    }

    // ── Episode sheet: its panel's picks play here; its state follows the sheet ──

    override fun onEpisodeSelected(index: Int, episodeInfo: EpisodeInfo) {
        switchToItem(episodeInfo.index)
    }

    override fun onLoadStart() {
        ShortDramaLogger.logDebug(TAG) { "episode switch start" }
    }

    override fun onLoadComplete() {
        ShortDramaLogger.logDebug(TAG) { "episode switch complete" }
    }

    override fun onSheetShow() {
        GuidanceHelper.setSelectPanelShowing(true)
        if (detailViewModel.epPanelShowData.value != true) detailViewModel.epPanelShowData.value = true
    }

    override fun onSheetDismiss() {
        GuidanceHelper.setSelectPanelShowing(false)
        detailViewModel.epPanelShowData.value = false
    }

    // ── The detail holders' drama events ──

    /** The list entered the next drama at [offset]: that drama becomes the page's drama. */
    override fun onEnterNextDrama(offset: Int) {
        ShortDramaLogger.logDebug(TAG, OnEnterNextDramaLogMessage(offset))
        val entity = playPageViewRef?.playPageAdapter?.getItems()?.getOrNull(offset) as? UnifiedShortDramaDetailEntity ?: return
        val drama = entity.shortDramaInfo
        detailViewModel.setDramaInfo(drama)
        if (detailViewModel.nextDrama === drama) detailViewModel.nextDrama = null
        detailViewModel.unlockedIndexData.value = drama.getUnlockedIndex()
        updateDramaPanel(drama)
    }

    /** Recommendations for [dramaInfo]'s card: the ones held, else those fetched after it. */
    override fun fetchEpisodes(dramaInfo: ShortDramaInfo, episodeNumber: Int, episodeId: String, callback: ((List<ShortDramaItem>) -> Unit)?) {
        detailViewModel.getRecommendList()?.takeIf { it.isNotEmpty() }?.let {
            callback?.invoke(it)
            return
        }
        detailViewModel.getRecommendDramaList(dramaInfo.id, dramaInfo.source, PageDataProvider.currentPageData()?.pageId,
            object : DramaLoadCallback {
                override fun onSuccess() {
                    callback?.invoke(detailViewModel.getRecommendList() ?: emptyList())
                }

                override fun onFailure() {
                    callback?.invoke(emptyList())
                }
            })
    }

    /** The last episode is ending and a next drama is known: its episodes follow in the list. */
    override fun onLoadMore() {
        val next = detailViewModel.nextDrama ?: return
        val adapter = playPageViewRef?.playPageAdapter ?: return
        if (adapter.getItems().any { (it as? UnifiedShortDramaDetailEntity)?.shortDramaInfo === next }) return
        adapter.appendDataList(detailViewModel.convertToDetailVideoList(next, 1))
    }

    /** An episode started: playback is no longer held by the page. */
    override fun onExit() {
        autoPlayPaused = false
    }

    /** A recommended drama was picked ([unitId]: the click name, or "autoGo"): it opens in place of this page. */
    override fun onDramaAction(unitId: String, dramaInfo: ShortDramaInfo) {
        reportDramaEvent(dramaInfo, "videoJump", unitId)
        ShortDramaManager.openDetail(GoDetailParams(drama = dramaInfo, isAutoGoDetail = unitId == "autoGo", needFinishOther = true))
    }
}
