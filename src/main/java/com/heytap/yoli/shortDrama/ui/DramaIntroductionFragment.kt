/*
 * Shows a short-drama introduction page: cover, title, update status, category and actor tags,
 * rank tag, an episode grid grouped into 30-episode tabs, a recommendation grid, and follow and
 * continue-play buttons. onCreate binds a first version of the page from the
 * GoDramaIntroductionParams in the arguments. onViewCreated then asks DramaIntroductionViewModel
 * for fresh data, which arrives through the DramaInfoRequestCallback methods, and registers
 * scroll, tab and event-bus listeners that onDestroyView removes again. The episodes list,
 * currentEpisodeIndex and unlockedEpisodeIndex are shared state: every rebuild of episode
 * statuses, tabs and scrolling reads them. Taps lead either back to the caller page or into the
 * detail page through IHomeModuleProvider.
 */
package com.heytap.yoli.shortDrama.ui

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drama.DramaIntroductionInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.heytap.yoli.playlet.data.EpisodeRangeInfo
import com.heytap.yoli.playlet.data.EpisodeStatus
import com.heytap.yoli.shortDrama.adapter.DramaIntroEpisodeAdapter
import com.heytap.yoli.shortDrama.adapter.ShortDramaEpisodeAdapter
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams
import com.heytap.yoli.shortDrama.utils.DramaIntroEpisodeItemDecoration
import com.heytap.yoli.shortDrama.viewmodel.DramaIntroductionViewModel
import com.heytap.yoli.shortDrama.widget.ShortDramaControllerViewUtil
import com.dalreren.perftest.ColorUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.DramaInfoRequestCallback
import com.dalreren.perftest.DramaSignHelper
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.FoldOrExpandListener
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.SystemBarUtils
import com.dalreren.perftest.TouchFeedbackHelper
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyOptionalShortDrama
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.getTypefaceWithWeight
import com.dalreren.perftest.setModuleParams
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.FragmentDramaIntroductionBinding
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.widget.followdrama.FollowDramaUtils
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class DramaIntroductionFragment : BaseFragment(), NetworkUtils.OnNetworkStatusChangedListener, DramaInfoRequestCallback, FoldOrExpandListener {

    companion object {
        private const val TAG = "DramaIntroductionFragment"
        /**
         * Number of columns in the recommendation grid.
         */
        private const val SPAN_COUNT = 3
    }

    /**
     * Inflated on first access, which is readArguments during onCreate, so the views exist before
     * onCreateView returns binding.root.
     */
    private val binding: FragmentDramaIntroductionBinding by lazy {
        FragmentDramaIntroductionBinding.inflate(layoutInflater)
    }

    private val mHomeModuleProvider: IHomeModuleProvider by lazy {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
    }
    private val viewModel: DramaIntroductionViewModel by lazy {
        ViewModelProvider(this).get(DramaIntroductionViewModel::class.java)
    }

    private var episodeAdapter: DramaIntroEpisodeAdapter? = null

    /**
     * Created in initRecommendList and set to null in onDestroyView, so every use goes through a
     * null-safe call.
     */
    private var recommendAdapter: AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>? = null

    private val itemContext: ItemContext by lazy { ItemContext(this) }
    private var params: GoDramaIntroductionParams? = null
    private var drama: ShortDramaInfo? = null
    /**
     * One range per episode tab; rebuilt from the total episode count in refreshEpisodeTabs.
     */
    private var episodeRanges: MutableList<EpisodeRangeInfo> = mutableListOf()
    /**
     * Backing list shared with the episode adapter; buildEpisodeList clears and refills it in
     * place, and refreshEpisodeStatus edits the entries' statuses directly.
     */
    private var episodes: MutableList<EpisodeInfo> = mutableListOf()
    private var selectedTabPosition = 0
    /**
     * 1-based index of the playing episode, taken from the arguments; statuses compare it with
     * EpisodeInfo.index.
     */
    private var currentEpisodeIndex = 1
    /**
     * Highest 1-based episode index that counts as unlocked; getUnlockedIndex falls back to 1 when
     * no drama is set.
     */
    private var unlockedEpisodeIndex = 1
    /**
     * Starts at the default button color and is replaced by a derived color when the caller passes
     * a non-zero cover color (see applyBgColorWithDrama).
     */
    private var continuePlayBgColor: Int = ResourceHelper.getColor(R.color.yoli_color_c14)
    private var isTabSwitching = false  // 标识tab切换原因，点击tab或嵌套在Fragment的RecyclerView滚动

    private val followDramaUtils: FollowDramaUtils by lazy { FollowDramaUtils() }
    /**
     * The ViewModel is handed only this weak reference, so a pending request does not keep the
     * fragment strongly reachable through it.
     */
    private val requestCallback by lazy { WeakReference<DramaInfoRequestCallback>(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and binds the header, follow button, colors and episode
        // section straight from the passed params, using the lazily inflated binding.
        readArguments()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Paired with the unregister call in onDestroyView; network type changes trigger a reload
        // via onNetworkTypeChanged.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        return binding.root.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Removes each listener added in registerListeners, and drops the two bus keys it
        // observed.
        binding.scrollContentView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        binding.episodeTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.episodeRecyclerView.removeOnScrollListener(episodeScrollListener)
        LiveDataBus.get().remove("refresh_episode_list")
        LiveDataBus.get().remove("event_follow_drama_status_change")
        episodeAdapter = null
        recommendAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks up the adapter that initEpisodeRecycler may already have set during onCreate; it
        // stays null when the arguments held no params.
        episodeAdapter = binding.episodeRecyclerView.adapter as? DramaIntroEpisodeAdapter
        bindListeners()
        initRecommendList()
        // Starts the network load; the result comes back through onDramaInfoLoadSuccess or
        // onDramaInfoLoadFailed.
        refreshFollowStatus()
        registerListeners()
    }

    override fun trackPageID(): String {
        return "page_detail"
    }

    override fun pageParams(): PageParams? {
        // Keeps every inherited field and overrides only the page name used in tracking.
        return super.pageParams()?.copy(pageName = "短剧详情页")
    }

    /**
     * Async callback: the isAdded check keeps it from touching views or the activity after the
     * fragment has been detached.
     */
    override fun onDramaInfoLoadFailed() {
        if (isAdded) {
            // Despite its name, showPageLoading shows the failure or no-network state over the
            // page.
            showPageLoading()
        }
    }

    override fun onDramaInfoLoadSuccess(drama: DramaIntroductionInfo) {
        if (isAdded) {
            // 处理数据
            binding.stateRootView.isVisible = false
            // Hides the error state and switches the status bar to light mode, reversing what
            // showPageLoading set.
            SystemBarUtils.setStatusBarLightMode(requireActivity().window.decorView, true)
            params?.apply {
                setNavigationBarColor(this.dramaInfoCoverColor)
            }
            // Must be set before updateEpisodes, since buildEpisodeList and getUnlockedIndex read
            // this.drama and not the parameter.
            this.drama = drama.baseDramaInfo
            updateEpisodes(drama.baseDramaInfo)

            // 演员列表
            refreshActorList(this.drama)

            refreshRecommendList(drama.recommendListTitle, drama.recommendList)

            // 本剧内容信息更新
            binding.dramaInfo.hotView.text = drama.baseDramaInfo.playViewText
            refreshRankInfo(drama.baseDramaInfo.shouldShowOutflowRankView(), drama.baseDramaInfo)

            // Waits for the grid's first layout so the adapter's idle handling sees the laid-out
            // items.
            binding.recommendList.runOnceOnGlobalLayout {
                recommendAdapter?.onScrollIdle()
            }
            // 从详情页左滑进入时,滑到推荐模块
            binding.recommendTitle.post {
                scrollToRecommendIfNeeded()
            }
        }
    }

    override fun onFoldOrExpand() {
        trackEvent("videoState", "desc")
    }

    override fun onNetworkTypeChanged(lastNetworkType: NetworkUtils.NetworkType, networkType: NetworkUtils.NetworkType) {
        // Any network type change reloads the introduction data.
        refreshFollowStatus()
    }

    override fun onDisconnected() {}

    private fun initRecommendList() {
        // 推荐
        setModuleParams(itemContext, createRecommendParams())
        // The adapter comes from the theater module provider and shares itemContext, whose module
        // params were set on the line before.
        recommendAdapter = ProviderRegistry.getProvider(ITheaterModuleProvider::class.java).createFeedsAdapter(itemContext)
        binding.recommendList.adapter = recommendAdapter
        // Vertical scrolling is turned off, so the grid does not scroll by itself and moves only
        // with the outer scroll view.
        binding.recommendList.layoutManager = object : GridLayoutManager(context, SPAN_COUNT) {
            override fun canScrollVertically(): Boolean = false
        }
    }

    private fun bindListeners() {
        binding.backView.setOnClickListener(::onBackClick)
        binding.stateBackView.setOnClickListener(::onStateBackClick)
        binding.continuePlayBtnRootView.setOnClickListener(::onContinuePlayClick)
        // Converts the 1-based current index to an adapter position and clamps it, so index 0 or 1
        // both scroll to position 0 and index 12 to position 11.
        var clickEpisodeIndex = currentEpisodeIndex
        if (currentEpisodeIndex <= 1) {
            clickEpisodeIndex = 1
        }
        scrollEpisodeListTo(clickEpisodeIndex - 1)
        binding.followDramaRootView.setOnClickListener(::onFollowClick)
        // Retry on the error view reloads the introduction data through the same request path as
        // onViewCreated.
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, refresh: Boolean) {
                refreshFollowStatus()
            }
        })
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
    }

    private fun onStateBackClick(v: View) {
        requireActivity().finish()
    }

    private fun onContinuePlayClick(v: View) {
        // Repeated taps within the fast-click window are ignored.
        if (FastClickChecker.isFastClick()) return
        trackEvent("videoJump", "play")
        // 继续播放
        goToDetailPage(true)
    }

    private fun onFollowClick(v: View) {
        if (FastClickChecker.isFastClick()) return

        // Following only happens after the privacy consent callback runs; FollowToggleListener
        // gets the answer as a Boolean.
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).requestPrivacyConsent(activity, FollowToggleListener(this))
    }

    /**
     * 重新请求短剧简介信息
     */
    private fun refreshFollowStatus() {
        params?.drama?.apply {
            viewModel.loadDramaIntroductionInfo(this.dramaUuid, requestCallback)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshEpisodeAdapter() {
        // Hands the shared list to the adapter and redraws every item, because statuses may change
        // anywhere in the list.
        episodeAdapter?.apply {
            updateEpisodes(this@DramaIntroductionFragment.episodes)
            notifyDataSetChanged()
        }
    }

    private fun scrollToRecommendIfNeeded() {
        // Both conditions are required: the page was opened by a left swipe from the detail page,
        // and the remote config switch is on.
        if (params?.isFromDetailSwipeLeft == true && CommonConfigManager.isOpenIntroAndScrollToSimilar) {
            scrollToRecommendTitle()
        }
    }

    private fun bindDramaInfo(drama: ShortDramaInfo) {
        ImageLoader2.loadImage(binding.coverImage, drama.coverImageUrl)
        ImageLoader2.loadImageWithOptions(binding.dramaInfo.image, drama.coverImageUrl, ConfigFactory.createConfig())
        binding.title.text = drama.clearTagTitle
        binding.dramaInfo.title.text = drama.clearTagTitle
        binding.dramaInfo.title.typeface = getTypefaceWithWeight(900)
        // "over" selects the finished label, and any other update status selects the ongoing
        // label; the label is then formatted together with totalSize.
        var episodeStatus: String = if (drama.updateStatus == "over") {
            ResourceHelper.getString(R.string.drama_updated_over)
        } else {
            ResourceHelper.getString(R.string.drama_update_to)
        }
        binding.dramaInfo.episodeStatusView.text = context?.getString(R.string.info_total_update_info, episodeStatus, drama.totalSize)
        // Category tags are bound into both tag containers; refreshActorList later shows only one
        // of them, depending on whether there are actors.
        requireActivity().let {
            DramaSignHelper.bindCategorySigns(it, drama, binding.dramaInfo.dramaSign) {
                trackEvent("videoJump", "label")
            }
        }
        this.getActivity()?.let {
            DramaSignHelper.bindCategorySigns(it, drama, binding.dramaInfo.dramaSignHasActorList) {
                trackEvent("videoJump", "label")
            }
        }
        // Tapping the description toggles it, and the fold or expand is reported through
        // onFoldOrExpand.
        binding.dramaInfo.desc.setContent(drama.desc) {
            binding.dramaInfo.desc.toggle()
        }
        binding.dramaInfo.desc.setFoldOrExpandListener(this)
    }

    /**
     * 更新背景颜色
     * 外部携带的颜色为0时用默认颜色，否则用外部的
     */
    private fun refreshBgColor(dramaInfoCoverColor: Int) {
        // Zero means the caller passed no cover color; the button keeps its current
        // continuePlayBgColor in that case.
        if (dramaInfoCoverColor == 0) {
            // 用默认的
            applyBackgroundColor(ResourceHelper.getColor(R.color.yoli_color_c13))
            setContinuePlayBackground(continuePlayBgColor)
        } else {
            ShortDramaLogger.e(TAG) { "外部携带背景颜色：$dramaInfoCoverColor" }
            applyBgColorWithDrama(dramaInfoCoverColor)
        }
    }

    private fun refreshFollowButton(drama: ShortDramaInfo) {
        // Text and icon both follow isFollowStatus, so this is the single place that shows follow
        // state and is called after every follow change.
        binding.followDramaBtn.text = if (drama.isFollowStatus) {
            ResourceHelper.getString(R.string.follow_drama_btn_text)
        } else {
            ResourceHelper.getString(R.string.detail_unfollow_btn_text)
        }
        val iconResId = if (drama.isFollowStatus) {
            R.drawable.ic_followed_icon
        } else {
            R.drawable.ic_unfollow_icon
        }
        binding.followDramaBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceHelper.getDrawable(iconResId), null, null, null)
    }

    private fun refreshActorList(drama: ShortDramaInfo?) {
        drama?.let {
            // Exactly one of the two tag containers is visible: the plain one when there are no
            // actors, and the one laid out next to the actor row otherwise.
            binding.dramaInfo.dramaSign.isVisible = it.actorList.isEmpty()
            binding.dramaInfo.dramaSignHasActorList.isVisible = it.actorList.isNotEmpty()
            binding.dramaInfo.dramaActor.isVisible = it.actorList.isNotEmpty()
            requireActivity().let {
                DramaSignHelper.bindActorSigns(it, drama, binding.dramaInfo.dramaActor) {
                    trackEvent("actorJump", "detailActor")
                }
            }
            // 布局完成后才能拿到实际显示的演员数量
            binding.dramaInfo.dramaActor.post { loadActorAvatarColors(drama) }
        }
    }

    private fun loadActorAvatarColors(drama: ShortDramaInfo) {
        // Only actors whose views are actually shown get a color, e.g. 8 actors with 4 visible
        // children yields 4 lookups.
        val actorCount = binding.dramaInfo.dramaActor.getVisibleChildCount()
        ShortDramaLogger.e(TAG) { "refreshSign actorList count :$actorCount" }
        drama.actorList.take(actorCount).forEach { actor ->
            lifecycleScope.launch {
                val avatarUrl = actor.avatar
                if (avatarUrl.isNullOrEmpty().not()) {
                    // Skips actors whose color is already cached in ShortDramaStore, so reopening
                    // the page does not recompute them.
                    if (ShortDramaStore.hasActorAvatarColor(actor.id).not()) {
                        val color = PictureColorUtils.fetchColorTint(avatarUrl, 0.6f, 0.4f, false)
                        ShortDramaLogger.e(TAG) { "getAvatarColor :$color" }
                        ShortDramaStore.putActorAvatarColorCache(actor.id, color)
                    }
                }

            }
        }
    }

    /**
     * Updates statuses in place when the episode count has not changed, avoiding a full rebuild.
     */
    private fun refreshEpisodeStatus() {
        // 更新剧集状态
        val es = episodes
        if (es.isNullOrEmpty()) return
        es.forEach {
            // The playing check comes first, so the current episode is PLAYING even past the
            // unlocked index; with current 3 and unlocked 5, episodes 1, 2, 4 and 5 are UNLOCKED,
            // 3 is PLAYING and 6 onward are LOCKED.
            when {
                it.index == currentEpisodeIndex -> it.status = EpisodeStatus.PLAYING
                it.index <= unlockedEpisodeIndex -> it.status = EpisodeStatus.UNLOCKED
                else -> it.status = EpisodeStatus.LOCKED
            }
        }
        refreshEpisodeAdapter()
    }

    private fun setNavigationBarColor(color: Int) {
        requireActivity().window.let { window ->
            if (SystemBarUtils.getNavigationBarColor(window) == ResourceHelper.getColor(R.color.color_black)) {
                ShortDramaLogger.e(TAG) { "setNavigationBarColor" }
                // A zero color falls back to the same default background color that refreshBgColor
                // uses.
                val barColor = if (color == 0) {
                    ResourceHelper.getColor(R.color.yoli_color_c13)
                } else {
                    color
                }
                SystemBarUtils.setNavigationBarColor(window, barColor)
            }
        }
    }

    private fun refreshRankInfo(isShowRankView: Boolean, drama: ShortDramaInfo) {
        if (isShowRankView) {
            // A missing extension or rank number counts as 0, and then the tag is hidden; for
            // example rank 3 shows the tag with the prefix text and the number 3.
            val rankSortNum = drama.outFlowExt?.rankSortNum?.toInt() ?: 0
            if (rankSortNum > 0) {
                binding.dramaInfo.hotNumTag.apply {
                    isVisible = true
                    // Adds scale feedback on touch, and the click opens the ranking screen for
                    // this drama's rank type.
                    StViewScaleUtils.attachScaleListeners(this)
                    setOnClickListener {
                        onRankClick(drama, it)
                    }
                    val outflowRailPrefixText = drama.outFlowExt?.outflowRailPrefixText ?: ""
                    ShortDramaControllerViewUtil.bindRankTag(this, outflowRailPrefixText, rankSortNum)
                }
            } else {
                binding.dramaInfo.hotNumTag.isVisible = false
            }
        } else {
            binding.dramaInfo.hotNumTag.isVisible = false
        }
    }

    private fun onRankClick(drama: ShortDramaInfo, view: View) {
        // Passes the drama's hot rank type, which may be null when the extension is missing.
        ProviderRegistry.getProvider(ITheaterModuleProvider::class.java).openDramaRankingsActivity(drama.outFlowExt?.hotDramaRankType)
        trackEvent("videoRanks", "rankBar")
    }

    private fun refreshRecommendList(title: String?, list: List<UnifiedFeedsContentEntity>) {
        // Swaps the loading placeholder for the recommendation block and replaces all adapter
        // data, so an empty list shows an empty grid under the title.
        binding.recommendLoading.isVisible = false
        binding.recommendRoot.isVisible = true
        recommendAdapter?.replaceData(list)
        binding.recommendTitle.text = title
    }

    private fun updateTitleVisibility() {
        val scrollY = binding.scrollContentView.scrollY
        // 判断是否需要显示标题
        val shouldShow = scrollY > getDp(50)
        binding.title.isVisible = shouldShow
        binding.viewLine.isVisible = shouldShow
        // Runs on every scroll change, so the recommendation adapter re-evaluates its items as the
        // grid moves into view.
        recommendAdapter?.onScrollIdle()
    }

    /**
     * Added in registerListeners and removed in onDestroyView; a field so the same instance can be
     * removed.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateTitleVisibility() }

    private fun scrollToRecommendTitle() {
        val recommendTitleY = IntArray(2).apply {
            binding.recommendTitle.getLocationOnScreen(this)
        }
        val scrollViewY = IntArray(2).apply { binding.scrollContentView.getLocationOnScreen(this) }
        // Vertical gap between the title and the top of the scroll view on screen, e.g. title at
        // 1800 and scroll view at 200 scrolls to y 1600.
        val distance = recommendTitleY[1] - scrollViewY[1]
        binding.scrollContentView.smoothScrollTo(0, distance)
    }

    /**
     * 按外部携带的颜色设置背景和继续播放按钮颜色
     */
    private fun applyBgColorWithDrama(color: Int) {
        applyBackgroundColor(color)
        // Derives the button color from the cover color with ColorUtils.adjustColor and keeps it
        // in continuePlayBgColor.
        continuePlayBgColor = ColorUtils.adjustColor(color, 1.25f, 1.4f)
        setContinuePlayBackground(continuePlayBgColor)
    }

    /**
     * 设置继续播放按钮的圆角背景
     */
    private fun setContinuePlayBackground(@ColorInt color: Int) {
        // Builds a new rounded rectangle with a 36dp corner radius for each call, filled with the
        // given color.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = getDp(36).toFloat()
            setColor(color)
        }
        binding.continuePlayBtnRootView.background = drawable
    }

    private fun selectEpisodeTab() {
        val tabCount = binding.episodeTabLayout.tabCount
        // Selects the tab at selectedTabPosition; when that position is past the last tab, no tab
        // is selected.
        for (tab in 0 until tabCount) {
            if (tab == selectedTabPosition) {
                binding.episodeTabLayout.selectTab(binding.episodeTabLayout.getTabAt(tab))
                break
            }
        }
    }

    /**
     * Fills the root with the solid color and lays a gradient over viewBg for the top area.
     */
    private fun applyBackgroundColor(color: Int) {
        // 设置根背景颜色
        binding.constraintLayoutRoot.setBackgroundColor(color)

        // 生成渐变背景
        val startColor = ColorUtils.applyAlpha(color, 0.8f)
        val middleColor = ColorUtils.applyAlpha(color, 1.0f)
        // 定义渐变背景的颜色数组
        val colors = intArrayOf(startColor, middleColor)
        val patchColors = intArrayOf(startColor, middleColor, middleColor, middleColor)
        // 设置渐变背景
        val gradientDrawable = ColorUtils.createGradientDrawable(colors, floatArrayOf(0.0f, 0.3f), patchColors)
        binding.viewBg.background = gradientDrawable
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab or negative position counts as tab 0.
            selectedTabPosition = tab?.position?.takeIf { it >= 0 } ?: 0
            // Each tab covers 30 episodes, so tab 2 maps to adapter position 60, the first item of
            // that range.
            val clickEpisodeIndex = selectedTabPosition * 30
            // When the selection came from updateSelectedTabOnScroll, the list is already in place
            // and is not scrolled again.
            if (isTabSwitching.not()) {
                scrollEpisodeListTo(clickEpisodeIndex)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    private fun initEpisodeRecycler() {
        // Shares the episodes list with the adapter, so later in-place changes reach it through
        // refreshEpisodeAdapter.
        val adapter = DramaIntroEpisodeAdapter(episodes, itemContext)
        adapter.selectedIndex = continuePlayBgColor
        adapter.listener = episodeItemListener
        binding.episodeRecyclerView.adapter = adapter
        adapter.episodeLimit = drama?.dramaUuid
        episodeAdapter = adapter
        // Adds a new spacing decoration on each call; with 12dp, 12dp and 8dp values.
        binding.episodeRecyclerView.addItemDecoration(
                DramaIntroEpisodeItemDecoration(
                        getDp(12),
                        getDp(12),
                        getDp(8)
                )
        )
    }

    private fun refreshEpisodeTabs(drama: ShortDramaInfo) {
        // 重新初始化数据
        episodeRanges = buildEpisodeRanges(drama.totalSize).toMutableList()

        // 清空已有的tab并重新添加
        binding.episodeTabLayout.removeAllTabs()
        for (range in episodeRanges) {
            addEpisodeTab(range.getRangeStr())
        }
    }

    /**
     * Runs only when a drama is set, and uses currentEpisodeIndex, which must be assigned first
     * (readArguments does so).
     */
    private fun bindEpisodeSection() {
        drama?.let { d ->
            unlockedEpisodeIndex = getUnlockedIndex()
            // Tab of the current episode: index 30 gives tab 0 and index 31 gives tab 1; index 0
            // also gives tab 0 because integer division truncates toward zero.
            selectedTabPosition = ((currentEpisodeIndex - 1) / 30)
            refreshEpisodeTabs(d)
            initEpisodeRecycler()
            selectEpisodeTab()
        }
    }

    /**
     * Params are stored only when arguments exist; a missing or wrong-typed serializable leaves
     * params null and skips all binding.
     */
    private fun readArguments() {
        this.arguments
                ?.let { it.getSerializable("drama_info_data") as? GoDramaIntroductionParams }
                .also { if (this.arguments != null) params = it }
                ?.let { p ->
                    if (NetworkUtils.isConnected().not()) {
                        showPageLoading()
                    }
                    drama = p.drama
                    currentEpisodeIndex = p.currentIndex
                    bindDramaInfo(p.drama)
                    refreshFollowButton(p.drama)
                    refreshBgColor(p.dramaInfoCoverColor)
                    bindEpisodeSection()
                }
    }

    private fun updateEpisodes(drama: ShortDramaInfo) {
        // Refreshes the unlocked index from the newly assigned drama before statuses are computed.
        unlockedEpisodeIndex = getUnlockedIndex()
        // Compares the new episode count with the current list: same size only refreshes statuses,
        // while a different size rebuilds the list and scrolls back to the current episode.
        if (drama.episodeList.size == episodes.size) {
            refreshEpisodeStatus()
        } else {
            buildEpisodeList()
            refreshEpisodeAdapter()
            // Same 1-based-to-position conversion as in bindListeners, clamped to position 0.
            var clickEpisodeIndex = currentEpisodeIndex
            if (currentEpisodeIndex <= 1) {
                clickEpisodeIndex = 1
            }
            scrollEpisodeListTo(clickEpisodeIndex - 1)
        }
    }

    /**
     * Clears first, so a null episode list leaves the shared list empty.
     */
    private fun buildEpisodeList() {
        episodes.clear()
        drama?.episodeList?.let { episodeList ->
            episodes.addAll(episodeList.map { episode ->
                EpisodeInfo(
                        episode.coverImageUrl,
                        episode.index,
                        when {
                            // Same precedence as refreshEpisodeStatus: PLAYING, then UNLOCKED up
                            // to unlockedEpisodeIndex, else LOCKED.
                            episode.index == currentEpisodeIndex -> EpisodeStatus.PLAYING
                            episode.index <= unlockedEpisodeIndex -> EpisodeStatus.UNLOCKED
                            else -> EpisodeStatus.LOCKED
                        },
                        episode.isMiss(),
                        episodeUuid = episode.episodeUuid,
                        tagType = episode.tagType
                )
            })
        }
    }

    /**
     * Puts the item at the top edge with zero offset; does nothing when the layout manager is not
     * a LinearLayoutManager.
     */
    private fun scrollEpisodeListTo(position: Int) {
        (binding.episodeRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    private val episodeScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Updates the tab only once scrolling stops, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateSelectedTabOnScroll(recyclerView)
            }
        }
    }

    private val episodeItemListener = object : ShortDramaEpisodeAdapter.OnEpisodeClickListener {

        override fun onEpisodeSelected(position: Int) {
            // The position is used directly as an index into the shared list, so the adapter must
            // be showing this same list.
            val item = episodes.get(position)
            val clickNameByStatus = item.getClickNameByStatus()
            trackEvent("videoJump", clickNameByStatus)
            // Missing episodes only show a toast; all others open the detail page at the episode's
            // own index.
            if (item.isMiss) {
                val toastText = getString(R.string.short_drama_select_miss_epi_toast)
                ToastEx.makeText(ContextListenerHub.getInstance().context, toastText, Toast.LENGTH_SHORT).show()
            } else {
                ShortDramaLogger.e(TAG) { "onItemClick position:" + position }
                goToDetailPage(false, item, item.index)
            }
        }
    }

    private fun updateSelectedTabOnScroll(recyclerView: RecyclerView) {
        // 获取当前第一个可见的item的索引
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        // 计算第一个可见Item对应的是哪个tab
        val tabIndex = firstVisiblePosition / 30
        if (tabIndex >= 0 && tabIndex < binding.episodeTabLayout.tabCount) {
            ShortDramaLogger.e(TAG) { "recyclerView滚动更新tab锚点：$tabIndex" }
            // 更新TabLayout时不让监听器再滚动列表
            isTabSwitching = true
            // selectTab calls onTabSelected synchronously, which is why the flag is set before
            // this line and cleared right after it.
            binding.episodeTabLayout.selectTab(binding.episodeTabLayout.getTabAt(tabIndex))
            isTabSwitching = false // 完成切换后恢复状态
        }
    }

    private fun registerListeners() {
        // Both observers are bound to the fragment's lifecycle; the keys are also removed from the
        // bus in onDestroyView.
        LiveDataBus.get().with("refresh_episode_list", Int::class.java)
                .observe(this) { this@DramaIntroductionFragment.onEpisodeListRefresh(it) }
        LiveDataBus.get().with("event_follow_drama_status_change", DramaEvents.FollowStatusChanged::class.java)
                .observe(this) { this@DramaIntroductionFragment.onFollowStatusChanged(it) }
        binding.scrollContentView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        binding.episodeTabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.episodeRecyclerView.addOnScrollListener(episodeScrollListener)
    }

    private fun onEpisodeListRefresh(index: Int?) {
        // Ignores the posted index and reloads the whole introduction.
        if (!isAdded) return

        refreshFollowStatus()
    }

    /**
     * Passed as the consent callback; receives whether the user agreed and then toggles follow
     * state for the fragment's current drama.
     */
    private class FollowToggleListener(private val fragment: DramaIntroductionFragment) : Function1<Boolean, Unit> {
        override fun invoke(isAgree: Boolean) {
            if (!isAgree) return
            // Stops when no drama has been bound yet.
            val dramaInfo = fragment.drama ?: return
            val currentFollowStatusCallback = object : FollowDramaUtils.FollowDramaCallback {
                override fun onBingeWatchStatusChanged(drama: ShortDramaInfo, isBingeWatched: Boolean) {
                    // Both callbacks redraw the button only on success and only while the fragment
                    // is attached.
                    if (fragment.isAdded && isBingeWatched) {
                        fragment.refreshFollowButton(drama)
                    }
                }

                override fun onUnfollowResult(drama: ShortDramaInfo, isUnfollowSuccess: Boolean) {
                    if (fragment.isAdded && isUnfollowSuccess) {
                        fragment.refreshFollowButton(drama)
                    }
                }
            }
            if (fragment.isAdded.not()) return
            if (dramaInfo.isFollowStatus.not()) {
                // 关注操作
                dramaInfo.watchCount = dramaInfo.watchCount + 1
                // Runs in the ViewModel's scope and passes the activity only through a weak
                // reference.
                fragment.followDramaUtils.addFollowDrama(
                        ref = WeakReference(fragment.requireActivity()),
                        scope = fragment.viewModel.viewModelScope,
                        shortDramaInfo = dramaInfo,
                        addType = 7,
                        openFrom = "",
                        fragmentManager = fragment.childFragmentManager,
                        callback = currentFollowStatusCallback
                )
            } else {
                // 取消关注操作
                dramaInfo.watchCount = dramaInfo.watchCount - 1
                fragment.followDramaUtils.deleteFollowDrama(
                        scope = fragment.viewModel.viewModelScope,
                        shortDramaInfo = dramaInfo,
                        callback = currentFollowStatusCallback
                )
            }
            // The event name is read from isFollowStatus at this point, after the add or delete
            // call has been made.
            val clickType = if (dramaInfo.isFollowStatus.not()) {
                "follow"
            } else {
                "anti-follow"
            }
            fragment.trackEvent("videoState", clickType)
        }
    }

    // 追剧状态变更回调
    private fun onFollowStatusChanged(update: DramaEvents.FollowStatusChanged) {
        // Updates only for the drama this page was opened with, matched by uniqueId.
        if (isAdded) {
            if (update.shortDramaInfo.uniqueId == params?.drama?.uniqueId) {
                refreshFollowButton(update.shortDramaInfo)
            }
        }

    }

    /**
     * 生成集数范围列表
     * @param totalEpisodes 总集数
     * @return 集数范围列表
     */
    private fun buildEpisodeRanges(totalEpisodes: Int): List<EpisodeRangeInfo> {
        // Example: 75 episodes gives 1-30 and 31-60 as full ranges and 61-75 from the remainder;
        // 30 gives only 1-30; 0 or a negative total gives an empty list.
        val ranges = mutableListOf<EpisodeRangeInfo>()
        // 计算完整30集范围数量
        val fullChunks = totalEpisodes / 30
        for (i in 0 until fullChunks) {
            val start = i * 30 + 1
            val end = (i + 1) * 30
            ranges.add(EpisodeRangeInfo(start = start, end = end))
        }
        // 处理剩余集数
        val remainder = totalEpisodes % 30
        if (remainder > 0) {
            val start = fullChunks * 30 + 1
            val end = start + remainder - 1
            ranges.add(EpisodeRangeInfo(start = start, end = end))
        }
        return ranges
    }

    private fun getUnlockedIndex(): Int {
        // Falls back to 1 when there is no drama or it returns null.
        val unlockedIndex = drama?.getUnlockedIndex()
        ShortDramaLogger.i(TAG, "getUnlockedIndex unlockedIndex = $unlockedIndex")
        return unlockedIndex ?: 1
    }

    private fun addEpisodeTab(title: String) {
        binding.episodeTabLayout.let { tabLayout ->
            tabLayout.newTab().setCustomView(R.layout.drama_intro_episode_tab_item).apply {
                customView?.findViewById<TextView>(R.id.tabTitle)?.text = title
                this.view.setOnTouchListener(TouchFeedbackHelper.createTouchListener())
            }.also(tabLayout::addTab)
        }
    }

    /**
     * Shows the state view and matches the status bar to the theme; also called when offline
     * during onCreate.
     */
    private fun showPageLoading() {
        binding.stateRootView.isVisible = true
        SystemBarUtils.setStatusBarLightMode(
                requireActivity().window.decorView,
                DeviceUtils.isLightTheme(requireContext())
        )
        // Passes black, which setNavigationBarColor applies only when the bar is already black.
        setNavigationBarColor(ResourceHelper.getColor(R.color.color_black))
        // Connected means the request itself failed, so failure is shown; otherwise the no-network
        // view is shown.
        if (NetworkUtils.isConnected()) {
            binding.stateView.showFailure(null)
        } else {
            binding.stateView.showNoNetwork(null)
        }
    }

    private fun isFromDetailPage(): Boolean {
        // True only when params name the detail page as the caller; null params give false.
        return params?.let {
            it.dramaInfoActivityCaller == "key_drama_info_activity_caller_detail"
        } ?: false
    }

    private fun goToDetailPage(isContinuePlay: Boolean, episodeInfo: EpisodeInfo? = null, index: Int = currentEpisodeIndex) {
        ShortDramaLogger.e(TAG) { "goToDetailPage isFromDetail:${isFromDetailPage()},isContinuePlay:$isContinuePlay,${episodeInfo?.index}" }
        // 从详情页进来的,关闭当前页面,播放的剧集由详情页更新
        if (isFromDetailPage()) {
            requireActivity().finish()
            if (!isContinuePlay) {
                // Carries the drama's item ID and the tapped episode index; nothing is posted for
                // continue play, leaving playback unchanged.
                LiveDataBus.get().with("refresh_playing_episode")
                        .postValue(DramaEvents.RefreshPlayingEpisode(drama?.itemID, episodeInfo?.index))
            }
        } else {
            // Otherwise opens the detail page: continue play starts at the drama's playIndex with
            // autoplay on, and an episode tap opens the chosen index without autoplay.
            drama?.let { currentDrama ->
                mHomeModuleProvider.openShortDramaDetail(
                        dramaInfo = currentDrama,
                        autoPlay = isContinuePlay,
                        selectIndex = if (isContinuePlay) currentDrama.playIndex else index,
                        moduleParams = ModuleParams(moduleID = "history_list_drama", moduleName = "短剧历史记录")
                )
            }
        }
    }

    private fun openReport(dramaUuid: Int?, dramaName: String) {
        ARouter.getInstance().build("/yoliUserProfile/report").withString("report_params_title", dramaName)
                .withInt("report_params_drama_uuid", dramaUuid ?: -1)
                .navigation()
    }

    private fun createRecommendParams() = ModuleParams(moduleID = "detail_list_card", moduleName = "短剧详情页推荐内容卡")

    private fun createDefaultModuleParams() = ModuleParams(
            moduleID = trackPageID(),
            moduleName = pageParams()?.pageName ?: ""
    )

    private fun trackEvent(eventId: String, targetId: String, moduleParams: ModuleParams = createDefaultModuleParams()) {
        // Each event combines the item context, the module params, the passed-in drama when params
        // exist, and the page params before reporting.
        PageContext.from(itemContext)
                .applyModuleParams(moduleParams)
                .applyOptionalShortDrama(-1, params?.drama)
                .applyPageParams(pageParams())
                .report(eventId, targetId)
    }
}
