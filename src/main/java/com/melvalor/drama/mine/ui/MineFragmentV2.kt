/*
 * Builds a profile-style tab page: a collapsible app bar with account, coin, welfare and banner
 * views sits above a tab strip and a pager of three child pages. initLayout hands binding views to
 * inherited fields, and initViews wires the header, click handlers and pager. The app bar offset
 * listener keeps headHeight, remainingScroll and isCollapsed current. setEditMode reads those
 * values to resize the app bar, toggles header views, pager swiping and immersive state, and
 * forwards the flag to the visible child page through getCurrentTabFragment.
 */
package com.melvalor.drama.mine.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getPx
import com.heytap.common.utils.setMarginTop
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.yolibanner.YoliBanner
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.widget.welfare.LuckyBagController
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.startFlexibleActivity
import com.dalreren.perftest.ChildTabPage
import com.dalreren.perftest.ClickGuard
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.MainTabPage
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.applyDefaultTypeface
import com.dalreren.perftest.resolveStatSource
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.adapter.MineBannerAdapter
import com.melvalor.drama.mine.bean.BannerBean
import com.melvalor.drama.mine.databinding.MaintabFragmentMineNewBinding
import com.melvalor.drama.mine.ui.like.MyLikesFragment
import com.melvalor.drama.mine.ui.settings.SettingEntranceActivity
import com.melvalor.drama.provider.IFollowModuleProvider
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.utils.FeedBackCustomerServiceUtils
import kotlin.math.abs
import kotlin.math.min

/**
 * Also implements MainTabPage, so the host can drive edit mode, reselection, selection counts and
 * page scroll state from outside.
 */
class MineFragmentV2 : MineBaseFragment(), MainTabPage {

    companion object {
        const val TAG: String = "MineFragmentV2"
    }

    /**
     * Single source of edit-mode state; onSelectionChanged, onPageScrollStateChanged and the bus
     * observer all check it before acting.
     */
    private var isEditMode = false
    /**
     * Casts the holder's binding to this layout's binding type on first access and reuses that
     * instance afterwards; the cast throws if the holder carries another binding.
     */
    private val binding: MaintabFragmentMineNewBinding by lazy { viewBinding.binding as MaintabFragmentMineNewBinding }
    private val welfareManager: ShortDramaWelfareManager by lazy { ShortDramaWelfareManager.getInstance() }
    private val itemContext: ItemContext by lazy { ItemContext(this) }
    private var tabMediator: COUITabLayoutMediator? = null

    /**
     * Measured app bar height in pixels; stays 0 until the first global layout callback in
     * initViews runs.
     */
    private var headHeight: Int = 0
    /**
     * Header pixels still on screen, headHeight minus the absolute offset: with headHeight 600 and
     * offset -200 it is 400.
     */
    private var remainingScroll: Int = 0
    /**
     * True only when the offset equals the full scroll range; animateAppBarHeight then uses a zero
     * duration.
     */
    private var isCollapsed: Boolean = false
    /**
     * Last offset passed on to a child page, used to drop repeated callbacks carrying the same
     * offset.
     */
    private var lastVerticalOffset = 0

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange

            ShortDramaLogger.e(TAG) { "scrollRange: $scrollRange; offset: $verticalOffset" }

            isCollapsed = scrollRange == abs(verticalOffset)
            remainingScroll = headHeight - abs(verticalOffset)
            // Fades the top background over the first getPx(40f) pixels of scroll: if that returns
            // 120, offset -60 gives alpha 0.5, and -120 or beyond hides it fully.
            val alpha = min(1f, abs(verticalOffset).toFloat() / getPx(40f))
            binding.viewTopBg.alpha = 1 - alpha

            // Child pages are told only about real offset changes, not about every callback.
            if (lastVerticalOffset != verticalOffset) {
                lastVerticalOffset = verticalOffset
                getCurrentTabFragment()?.onAppBarOffsetChanged()
            }
        }

    /**
     * Returns null unless the adapter is a COUIFragmentStateAdapter and the current page
     * implements ChildTabPage, so every caller uses a safe call.
     */
    private fun getCurrentTabFragment(): ChildTabPage? {
        return (binding.pager.adapter as? COUIFragmentStateAdapter)
            ?.getFragmentWithPosition(binding.pager.currentItem) as? ChildTabPage
    }

    /**
     * titles and fragments are index-aligned; the mediator reads titles[position] for every
     * adapter position, so a page added without a title throws.
     */
    private fun initViewPager() {
        val titles = mutableListOf(
            ResourceHelper.getString(R.string.short_drama_followed),
            ResourceHelper.getString(R.string.short_drama_last_view),
            ResourceHelper.getString(R.string.short_drama_myfavorite)
        )
        // All three pages are created once here, and the adapter hands back these same instances
        // instead of building new ones per position.
        val fragments = mutableListOf(
            ProviderRegistry.getProvider(IFollowModuleProvider::class.java)
                .createDefaultFragment(),
            ProviderRegistry.getProvider(IFollowModuleProvider::class.java)
                .createFragment(ResourceHelper.getString(R.string.short_drama_last_view)),
            MyLikesFragment.newInstance(true)
        )

        val adapter = object : COUIFragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())

        binding.pager.setAdapter(adapter)

        // Each tab gets its title, loses its default background and is sized to 14 sp; the
        // selected look comes from TabSelectedListener instead.
        tabMediator = COUITabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setText(titles[position])

            tab.view?.background = null
            tab.view?.textView?.textSize = 14F
        }
        // attach builds the tabs from the adapter's item count, so the typeface loop below only
        // finds tabs after this call.
        tabMediator!!.attach()

        // 添加字重
        val tabLayout = binding.tabLayout
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.view?.textView?.applyDefaultTypeface()
        }
    }

    /**
     * The order matters: the title margin depends on the status bar height, and the offset
     * listener has to exist before the header is measured.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()

        val statusBarHeight = ScreenUtils2.getStatusBarHeight(context)
        binding.titleLayout.setMarginTop(statusBarHeight)

        StatusBarHelper.setupToolbarWithTitleText(
            activity as AppCompatActivity,
            binding.mineAccountContainer,
            tabName
        )
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
        // measuredHeight is only valid after layout, so the header height is read once on the
        // first global layout, treating the bar as fully expanded.
        binding.appBar.runOnceOnGlobalLayout {
            headHeight = binding.appBar.measuredHeight
            remainingScroll = headHeight
            ShortDramaLogger.e(TAG) { "head height: $headHeight" }
        }
        binding.title.alpha = 1f

        // 设置点击事件
        binding.cancel.setOnClickListener { onCancelClick(it) }
        binding.selectAll.setOnClickListener { onSelectAllClick(it) }
        binding.settings.setOnClickListener { onSettingsClick(it) }

        // 反馈与客服
        if (FeatureFlags2.isFeedbackEnabled() && DeviceUtil.isSupportedDevice()) {
            binding.feedBack.visibility = View.VISIBLE
            binding.feedBack.setOnClickListener { onFeedbackClick(it) }
        }

        initViewPager()
    }

    private fun onCancelClick(view: View) {
        setEditMode(false)
    }

    private fun onSelectAllClick(view: View) {
        getCurrentTabFragment()?.toggleSelectAll()
    }

    /**
     * Opens settings and then records the click under the settings function type.
     */
    private fun onSettingsClick(view: View) {
        requireActivity().startFlexibleActivity(
            Intent(activity, SettingEntranceActivity::class.java),
            false, false, false, false
        )
        trackFunctionClick("set_list", "mine_function")
    }

    /**
     * Hands the shared profile views to fields declared outside this class; on an unsupported
     * device the account card is hidden.
     */
    override fun initLayout() {
        // 账号卡片
        loginView = binding.mineAccountContainer
        if (!DeviceUtil.isSupportedDevice()) {
            loginView?.apply {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        }
        vipCard = binding.mineAccountCard
        // 金币与现金
        goldView = binding.myCoinsLayout
        goldText = binding.myCoinsTextview
        cashView = binding.myEarningsLayout
        cashText = binding.myEarningsTextview
        // 福利卡片
        welfareContainer = binding.cardWelfare
        welfareClickView = binding.collectWelfareLayout
        welfareSecondaryView = binding.collectWelfareBtn
        // 广告
        bannerContainer = binding.bannerLayout
        pageIndicator = binding.indicator
        // Unchecked cast; the adapter and bean types are taken on trust from the layout's banner
        // view.
        banner = binding.banner as YoliBanner<BannerBean, MineBannerAdapter>
    }

    /**
     * Steps run in order: drop fast repeat clicks, record the click, stop if detached. In basic
     * mode it only asks for privacy consent, whose callback is empty, so the feedback page does
     * not open. Otherwise it opens feedback for logged-in users and asks others to log in.
     */
    private fun onFeedbackClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        trackFunctionClick("帮助与客服", "feedback_service")
        val activity = activity ?: return
        if (AppSpStore.isBasicFunctionMode()) {
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .requestPrivacyConsent(activity) {
                }
        } else {
            if (isLoggedIn) {
                FeedBackCustomerServiceUtils.initFeedbackSdk()
                FeedBackCustomerServiceUtils.getToFeedbackActivity(activity)
            } else {
                requestLogin()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The observer is bound to the fragment's own lifecycle; a refresh event leaves edit mode
        // only while the fragment is attached and editing.
        LiveDataBus.get().with("event_refresh_follow_edit").observe(this) {
            if (isAdded && isEditMode) {
                setEditMode(false)
            }
        }

        return binding.root
    }

    /**
     * Removes the offset listener and the bus channel, so the channel's observers go with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        LiveDataBus.get().remove("event_refresh_follow_edit")
    }

    override fun onReselected() {
        getCurrentTabFragment()?.onReselected()
    }

    /**
     * Ignored while the fragment is detached; otherwise the pull refresh goes to the visible child
     * page only.
     */
    fun triggerPullRefresh() {
        if (!isAdded) return
        getCurrentTabFragment()?.onPullRefresh()
    }

    override fun isBannerShowing(): Boolean {
        return bannerContainer?.visibility == View.VISIBLE
    }

    /**
     * Bound banners change the header height, so headHeight and remainingScroll are measured again
     * after the next layout.
     */
    override fun onBannersBound() {
        super.onBannersBound()
        binding.appBar.runOnceOnGlobalLayout {
            headHeight = binding.appBar.measuredHeight
            remainingScroll = headHeight
            ShortDramaLogger.e(TAG) { "head height (on banner loaded): $headHeight" }
        }
    }

    /**
     * Returns early unless the welfare task is paused. The lucky bag is created at most once, and
     * only while attached with a drama task present, then laid out and reported.
     */
    override fun onWelfareResumed() {
        super.onWelfareResumed()
        if (!welfareManager.isTaskPaused()) {
            ShortDramaLogger.i(TAG, "not support reward")
            return
        }
        if (luckyBagController == null && isAdded && welfareManager.getViewDramaTask() != null) {
            luckyBagController = LuckyBagController.create(
                requireActivity(),
                binding.root
            )
            luckyBagController?.updateLayout()
            reportWelfareParams()
        }
    }

    /**
     * Delegates to MainTabPage's implementation.
     */
    override fun onTabVisibleChanged(visible: Boolean) {
        super<MainTabPage>.onTabVisibleChanged(visible)
    }

    /**
     * Ignored outside edit mode. For example, 3 selected items show the selected-count title with
     * "3", 0 shows the plain edit title, and selectAll switches the button between clear-all and
     * select-all.
     */
    override fun onSelectionChanged(selectAll: Boolean, selectItemCnt: Int, isMarginShow: Boolean) {
        if (isEditMode) {
            binding.selectAll.text =
                if (selectAll) getString(R.string.short_drama_clear_all) else getString(R.string.short_drama_select_all)
            binding.editTitle.text =
                if (selectItemCnt > 0) {
                    getString(R.string.short_drama_has_selected, selectItemCnt.toString())
                } else {
                    getString(R.string.short_drama_edit)
                }

            ProviderRegistry.getProvider(IMainTabActService::class.java)
                .updateBottomImmerse(isMarginShow, requireActivity())
        }
    }

    /**
     * Sends the function name and type with the page params resolved from the item context's
     * fragment, or null params when that fragment is not a PageStatistics.
     */
    private fun trackFunctionClick(functionName: String, functionType: String) {
        val extInfo = mutableMapOf<String, String>()
        extInfo["functionName"] = functionName
        extInfo["functionType"] = functionType
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .reportModuleExpose(extInfo, (itemContext.getFragment() as? PageStatistics)?.resolveStatSource()?.pageParams(), "click")
    }

    /**
     * Swiping between pages is off while editing so the selection stays on one page. The bottom
     * immerse is reset to false here and later set again by onSelectionChanged.
     */
    override fun setEditMode(enable: Boolean) {
        isEditMode = enable

        // 设置页面是否可滑动
        binding.pager.setUserInputEnabled(!isEditMode)

        // 编辑模式下隐藏顶部背景和标题图片
        binding.viewTopBg.visibility = if (isEditMode) View.GONE else View.VISIBLE
        binding.imageTitle.visibility = if (isEditMode) View.GONE else View.VISIBLE

        updateEditModeViews(isEditMode)

        // 修改 app bar 高度
        animateAppBarHeight(isEditMode)

        ProviderRegistry.getProvider(IMainTabActService::class.java)
            .updateImmersive(isEditMode, requireActivity())
        // 通知当前子 fragment
        getCurrentTabFragment()?.setEditMode(isEditMode)

        ProviderRegistry.getProvider(IMainTabActService::class.java)
            .updateBottomImmerse(false, requireActivity())

        // The lucky bag is hidden during edit mode only while the welfare task is paused;
        // otherwise its visibility is left alone.
        if (welfareManager.isTaskPaused()) {
            luckyBagController?.setVisibleState(!isEditMode)
        }
    }

    /**
     * Edit mode hides the normal header actions and removes the pager's top padding. Leaving edit
     * mode restores them with getPx(9) padding and resets the edit title. Feedback comes back only
     * under the same condition initViews uses.
     */
    private fun updateEditModeViews(isEditMode: Boolean) {
        if (isEditMode) {
            binding.title.visibility = View.GONE
            binding.settings.visibility = View.GONE
            binding.feedBack.visibility = View.GONE

            binding.cancel.visibility = View.VISIBLE
            binding.editTitle.visibility = View.VISIBLE
            binding.selectAll.visibility = View.VISIBLE

            binding.pager.setPadding(binding.pager.paddingLeft, getPx(0), binding.pager.paddingRight, binding.pager.paddingBottom)
        } else {
            binding.title.visibility = View.VISIBLE
            binding.settings.visibility = View.VISIBLE
            binding.cancel.visibility = View.GONE
            binding.editTitle.visibility = View.GONE
            binding.editTitle.text = getString(R.string.short_drama_edit)
            binding.selectAll.visibility = View.GONE

            binding.pager.setPadding(binding.pager.paddingLeft, getPx(9), binding.pager.paddingRight, binding.pager.paddingBottom)
            // 反馈与客服
            if (FeatureFlags2.isFeedbackEnabled() && DeviceUtil.isSupportedDevice()) {
                binding.feedBack.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The bar is made invisible, keeping its space, while editing. If more than half the header
     * shows, its height is animated. Entering animates from remainingScroll to 0 and leaving from
     * 0 to headHeight: with headHeight 600 and remainingScroll 400, entry animates 400 to 0 over
     * 300 ms. With remainingScroll 200 no animation runs, and the height jumps to 0 or getPx(40).
     */
    private fun animateAppBarHeight(editMode: Boolean) {
        val parent = binding.appBar
        parent.visibility = if (editMode) View.INVISIBLE else View.VISIBLE
        if (remainingScroll > headHeight / 2) {
            val lp = parent.layoutParams
            ValueAnimator.ofInt(
                if (editMode) remainingScroll else 0,
                if (editMode) 0 else headHeight,
            ).apply {
                duration = if (isCollapsed) 0 else 300
                addUpdateListener { animator ->
                    lp.height = animator.animatedValue as Int
                    parent.layoutParams = lp
                }
                start()
            }
        } else {
            val lp = parent.layoutParams
            lp.height =
                if (!editMode) getPx(40) else 0
            parent.layoutParams = lp
        }
    }

    /**
     * Skipped in edit mode so the swipe lock from setEditMode holds. Outside it, value 0 enables
     * swiping, 1 disables it, and any other value leaves it as it is.
     */
    override fun onPageScrollStateChanged(position: Int) {
        super<MainTabPage>.onPageScrollStateChanged(position)

        if (isEditMode) return

        if (position == 0) {
            binding.pager.setUserInputEnabled(true)
        } else if (position == 1) {
            binding.pager.setUserInputEnabled(false)
        }
    }

    override fun isInEditMode(): Boolean {
        return isEditMode
    }

    /**
     * Edit mode needs a network connection; without one a toast is shown and the page stays in
     * normal mode.
     */
    override fun enterEditMode() {
        super<MainTabPage>.enterEditMode()
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(
                ContextListenerHub.getInstance().getContext(),
                R.string.short_drama_net_unavailable, Toast.LENGTH_SHORT
            ).show()
            return
        }
        setEditMode(true)
    }

    override fun provideItemContext(): ItemContext {
        return itemContext
    }

    /**
     * A selected tab gets fixed padding and the selected background, while an unselected one only
     * swaps its background and keeps its padding. Both reapply the default typeface.
     */
    class TabSelectedListener : COUITabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: COUITab?) {
            tab?.view?.textView?.apply {
                setPadding(getPx(25.5F), getPx(8F), getPx(25.5F), getPx(8F))
                setBackgroundResource(R.drawable.drawable_tab_selected)
                applyDefaultTypeface()
            }
        }

        override fun onTabUnselected(tab: COUITab?) {
            tab?.view?.textView?.apply {
                setBackgroundResource(R.drawable.drawable_tab_unselected)
                applyDefaultTypeface()
            }
        }

        override fun onTabReselected(tab: COUITab?) { }

    }

    /**
     * Inflates a new binding on every call; the lazy binding property reads it back through
     * viewBinding.
     */
    override fun getViewBinding(): ViewBindingHolder {
        return ViewBindingHolder(MaintabFragmentMineNewBinding.inflate(layoutInflater))
    }
}
