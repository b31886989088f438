/*
 * Shows the "mine" tab page: watch history, latest liked drama, app version status, cache size and
 * cleanup, and links to likes, about and developer settings. The base class drives the lifecycle:
 * initLayout hands it the shared account, coin, welfare and banner views, initViews wires clicks
 * and the history list, and initData starts loading and registers observers. History flows from
 * viewModel.historyList into the adapter, while version, cache and like state come from
 * PlatformViewModel, CacheSizeHelper and LiveDataBus channels. The flags cacheCleared,
 * refreshSource and latestPraiseDramaTitle carry state from those observers to later clicks and
 * events.
 */
package com.melvalor.drama.mine.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getPx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.NavigationTabView.TabChangeInterceptor
import com.heytap.yoli.component.view.yolibanner.YoliBanner
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.widget.welfare.LuckyBagController
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.CacheSizeHelper
import com.dalreren.perftest.CleanCacheTools
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.VersionNameProvider
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.applyNormalTypeface
import com.dalreren.perftest.launchActivity
import com.dalreren.perftest.setDefaultTypeface
import com.dalreren.perftest.withFlexibleOptions
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.adapter.MineBannerAdapter
import com.melvalor.drama.mine.bean.BannerBean
import com.melvalor.drama.mine.databinding.MaintabFragmentMinePageBinding
import com.melvalor.drama.mine.ui.settings.EnvironmentChangeActivity
import com.melvalor.drama.mine.ui.settings.about.AboutActivity
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.viewmodel.PlatformViewModel

class MineFragment : MineBaseFragment(), TabChangeInterceptor {

    /**
     * Keeps every other field the base class supplies and only replaces pageName, so the stats for
     * this page carry its own name; if the base returns null, null is passed on.
     */
    override fun pageParams(): PageParams? {
        return super.pageParams()?.copy(pageName = "我的页")
    }

    /**
     * Resolved once on first access by casting the holder built in getViewBinding, then reused for
     * every later access.
     */
    private val binding by lazy {
        viewBinding.binding as MaintabFragmentMinePageBinding
    }

    private val welfareManager by lazy {
        ShortDramaWelfareManager.getInstance()
    }

    /**
     * Scoped to the hosting activity, so version info and upgrade state are shared with anything
     * else in that activity that asks for PlatformViewModel.
     */
    private val platformViewModel by lazy {
        HeytapViewModelProviders.of(requireActivity()).get(PlatformViewModel::class.java)
    }

    private lateinit var historyAdapter: AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>
    private var historyController: ItemContext? = null
    private var historyOffset = 0
    private var historyCardView: View? = null
    private var historyRecyclerView: RecyclerView? = null

    /**
     * Formats and clears the cache; also keeps the last formatted total via setTotalCacheSize.
     */
    private val cacheManager = CleanCacheTools()
    private val versionNameProvider = VersionNameProvider()
    private var lastRefreshTime = -1L
    /**
     * Starts true, so the clear-cache click does nothing until the cache-size observer reports a
     * non-zero size.
     */
    private var cacheCleared = true
    private var latestPraiseDramaTitle: String? = ""
    /**
     * Holds the payload of the last "event_refresh_history" event as text; the history observer
     * compares it to decide whether to scroll back to the start.
     */
    private var refreshSource: String = "notify refreshing history"

    override fun getViewBinding() = ViewBindingHolder(
        MaintabFragmentMinePageBinding.inflate(
            layoutInflater
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the base onCreate, so whatever it sets up is already in place when the base
        // class's own creation logic runs.
        initParams()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call is still made for its side effects, but its returned view is ignored in
        // favour of this page's binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes, by key, the three bus channels this fragment registers in initData and
        // registerObservers.
        LiveDataBus.get().remove("event_refresh_history")
        LiveDataBus.get().remove("like_drama")
        LiveDataBus.get().remove("latest_liked_drama_name")
    }

    override fun onNetworkChanged(
        isConnected: Boolean,
        networkType: Int,
        networkSubType: Int,
        isMetered: Boolean
    ) {
        super.onNetworkChanged(
            isConnected,
            networkType,
            networkSubType,
            isMetered
        )
        // Network callbacks can arrive while the fragment is detached; returning early keeps
        // viewModel from being asked to load for a page with no host.
        if (!isAdded) {
            return
        }
        // Only a reconnect triggers a reload; losing the network leaves the current history shown.
        if (isConnected) {
            viewModel.loadHistory()
        }
    }

    override fun onPageVisible() {
        super.onPageVisible()
        val isNetworkAvailable: Boolean = NetworkUtils.isNetworkAvailable()
        // Both conditions must hold; with no network or no login, the previous data stays on
        // screen.
        if (isNetworkAvailable && isLoggedIn) {
            viewModel.refreshOnSessionChanged()
        }
    }

    override fun onWelfareResumed() {
        super.onWelfareResumed()
        // The lucky bag is only built while the welfare task is paused; otherwise a log line is
        // the only effect.
        if (welfareManager.isTaskPaused()) {
            // The null check makes this a one-time creation: later resumes reuse the existing
            // controller and skip the layout update and report below.
            if (luckyBagController == null && isAdded && welfareManager.getViewDramaTask() != null) {
                binding.let {
                    luckyBagController = LuckyBagController.create(
                        requireActivity(),
                        it.root
                    )
                }
                luckyBagController?.updateLayout()
                reportWelfareParams()
            }
        } else {
            ShortDramaLogger.i(TAG, "not support reward ")
        }
    }

    /**
     * Observers registered here use viewLifecycleOwner for view-bound data, but the two bus
     * observers at the end use the fragment itself, so they follow the fragment's lifecycle rather
     * than the view's.
     */
    override fun initData() {
        if (!isAdded) {
            return
        }
        super.initData()
        ShortDramaLogger.e(TAG) { "here goes the request" }
        viewModel.loadHistory()
        viewModel.historyList.observe(viewLifecycleOwner) {
            ShortDramaLogger.e(TAG) { "here comes the data: ${it.size},adapter.dataList :${historyAdapter.items.size}" }
            // In basic function mode the card stays hidden whatever the list holds, and the
            // adapter is left untouched.
            if (AppSpStore.isBasicFunctionMode()) {
                historyCardView?.visibility = View.GONE
                return@observe
            }
            if (it.isEmpty()) {
                historyAdapter.clearItems()
                historyCardView?.visibility = View.GONE
            } else {
                // Non-empty adapter means the card was already shown, so new data is handed to the
                // theater provider to merge into the existing adapter without animating again.
                if (historyAdapter.items.isNotEmpty()) {
                    historyCardView?.visibility = View.VISIBLE

                    ProviderRegistry.getProvider(ITheaterModuleProvider::class.java)
                        .setFeedsData(
                            historyAdapter,
                            it
                        )

                    // Only when the last refresh event carried this value does the list jump back
                    // to its first item.
                    if (refreshSource == "refresh_history_with_del") {
                        historyRecyclerView?.scrollToPosition(0)
                    }
                } else {
                    // First non-empty result: data goes straight into the adapter and the card
                    // grows from zero to full height.
                    historyCardView?.apply card@{
                        visibility = View.VISIBLE
                        historyAdapter.replaceData(it)

                        // Expand the history card from zero height once it gets its first items.
                        val layoutParams = layoutParams
                        // Final height is 206 dp converted to pixels, so with a density of 3 the
                        // animation runs from 0 to 618 px over 400 ms.
                        val endHeight = DensityUtils.dp2px(context, 206f)
                        ValueAnimator.ofInt(0, endHeight).apply {
                            duration = 400

                            addUpdateListener { animation ->
                                layoutParams.height = animation.animatedValue as Int
                                // Reassigning layoutParams, not just changing the height field, is
                                // what makes the card request a new layout on each frame.
                                this@card.layoutParams = layoutParams
                            }

                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Posted so the one-pixel horizontal nudge runs after the
                                    // layout caused by the last height change has been processed.
                                    historyRecyclerView?.post {
                                        historyRecyclerView?.smoothScrollBy(1, 0)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                            start()
                        }
                    }

                }
            }
        }

        platformViewModel.upgradeLiveData.observe(viewLifecycleOwner) {
            platformViewModel.versionInfo?.let {
                // A missing version code counts as 0, which can never exceed the installed
                // version, so the status then reads as latest.
                val newVersionCode = it.appVersionCode ?: 0
                // Only a strictly higher server code shows the red "update" label; equal codes
                // show "latest" in the normal colour.
                if (newVersionCode > AppUtils.getClientVersionCode(context)) {
                    binding.tvVersionStatus.text = getString(R.string.mine_update)
                    binding.tvVersionStatus.setTextColor(resources.getColor(R.color.coui_color_discolor_red))
                    binding.tvVersionStatus.setDefaultTypeface()
                } else {
                    binding.tvVersionStatus.text = getString(R.string.mine_latest)
                    binding.tvVersionStatus.setTextColor(
                        resources.getColor(R.color.clean_cache_text_enable)
                    )
                    binding.tvVersionStatus.applyNormalTypeface()
                }
            }
        }

        // This observer is bound to the view lifecycle, so it is removed when this fragment's
        // view is destroyed.
        viewModel.latestLikeName.observe(viewLifecycleOwner) { name ->
            binding.latestPraiseDramaView.text = name.truncateTitle()
        }

        CacheSizeHelper.getCacheSizeLiveData(requireActivity())
            .observe(viewLifecycleOwner) { cacheSize ->
                val cacheSize = cacheManager.formatCacheSize(requireActivity(), cacheSize)
                cacheManager.setTotalCacheSize(cacheSize)
                val res = ResourceResolver

                // Zero cache hides the size label and marks the cache as cleared, which turns the
                // clear button into a no-op until a non-zero size arrives.
                if (cacheSize == res.getString(R.string.zero_size)) {
                    cacheCleared = true
                    binding.tvCacheSize.visibility = View.GONE
                    binding.tvCacheSize.text = res.getString(R.string.no_cache)
                    binding.clearNow.text = res.getString(R.string.clean_cache)
                    binding.clearNow.setTextColor(res.getColor(R.color.clean_cache_text_enable))
                } else {
                    cacheCleared = false
                    binding.tvCacheSize.visibility = View.VISIBLE
                    binding.tvCacheSize.text = cacheSize
                    binding.clearNow.text = res.getString(R.string.clean_now)
                    binding.clearNow.setTextColor(res.getColor(R.color.coui_color_discolor_red))
                }
            }

        LiveDataBus.get().with("event_refresh_history")
            .observe(this) {
                ShortDramaLogger.e(TAG) { "event on refresh history: $it" }

                if (isAdded) {
                    // The event payload is stored as text before reloading, so the history
                    // observer sees the source of this refresh when the new list arrives.
                    refreshSource = it.toString()
                    viewModel.loadHistory()
                }
            }

        val bus = LiveDataBus.get().with("latest_liked_drama_name")
        // Sticky observation replays the last posted title on registration, so a like made before
        // this page existed still shows here.
        bus.observeSticky(this) { title ->
            latestPraiseDramaTitle = title as? String
            binding.latestPraiseDramaView.text = latestPraiseDramaTitle?.truncateTitle() ?: ""

        }
    }

    override fun shouldInterceptSelect(tag: String?): Boolean {
        // Both interception checks defer to the interface's default behaviour rather than the base
        // fragment's.
        return super<TabChangeInterceptor>.shouldInterceptSelect(tag)
    }

    override fun shouldInterceptReselect(tag: String?): Boolean {
        return super<TabChangeInterceptor>.shouldInterceptReselect(tag)
    }

    /**
     * Like events are sticky as well, so the latest like or unlike is applied as soon as the
     * observer registers.
     */
    override fun registerObservers() {
        super.registerObservers()

        val bus = LiveDataBus.get().with("like_drama", DramaEvents.LikeDramaEvent::class.java)
        bus.observeSticky(this) {
            if (it.liked) {
                // A like shows the first drama's title; an event with no dramas yields null, which
                // displays as an empty label.
                latestPraiseDramaTitle = it.dramas.firstOrNull()?.title
                binding.latestPraiseDramaView.text = (latestPraiseDramaTitle ?: "").truncateTitle()
            } else {
                val unLikeDramaTitle = it.dramas.firstOrNull()?.title
                // An unlike clears the label only when it matches the title currently remembered,
                // so unliking some other drama leaves it alone.
                if (unLikeDramaTitle != null && unLikeDramaTitle == latestPraiseDramaTitle) {
                    binding.latestPraiseDramaView.text = ""
                }
            }
        }

    }

    override fun initLayout() {
        // These assignments give the base class its views; they must run before the base logic
        // that fills the account, coin, welfare and banner areas.
        loginView = binding.mineAccountContainer
        // On non-pad devices the account area is hidden; initViews hides the same container again.
        if (!DeviceUtil.isPad()) {
            loginView?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
        vipCard = binding.mineAccountCard
        goldView = binding.myCoinsLayout
        goldText = binding.myCoinsTextview
        cashView = binding.myEarningsLayout
        cashText = binding.myEarningsTextview
        welfareContainer = binding.cardWelfare
        welfareClickView = binding.collectWelfareLayout
        welfareSecondaryView = binding.collectWelfareBtn
        bannerContainer = binding.bannerLayout
        pageIndicator = binding.indicator
        // Unchecked cast of the binding's banner to the concrete item and adapter types the base
        // class expects.
        banner = binding.banner as YoliBanner<BannerBean, MineBannerAdapter>
    }

    override fun trackPageID(): String {
        return "page_mine"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews() {
        super.initViews()
        // Top padding equal to the status bar height keeps the content below the status bar.
        val statusBarHeight = ScreenUtils2.getStatusBarHeight(context)
        binding.containerLayout.setPadding(0, statusBarHeight, 0, 0)
        StatusBarHelper.setupToolbarWithTitleText(
            activity as AppCompatActivity,
            binding.cardHistory,
            tabName
        )
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        if (!DeviceUtil.isPad()) {
            binding.spaceForThirdBrand.visibility = View.VISIBLE
            binding.mineAccountContainer.visibility = View.GONE
        }
        // Toolbar and title start hidden and only appear once the page scrolls.
        binding.layoutToolbar.root.visibility = View.GONE
        binding.layoutToolbar.toolbar.titleView.visibility = View.GONE
        // Fade the toolbar title in while the page scrolls.
        binding.scrollContainer.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.layoutToolbar.toolbar.titleView.visibility =
                if (scrollY > 0) View.VISIBLE else View.GONE
            // Alpha rises linearly over the first 40 (converted by getPx) pixels of scroll: if
            // that converts to 120 px, scrollY 60 gives alpha 0.5 and 120 or more gives 1.
            val appBarMarginTop = 40f
            binding.layoutToolbar.toolbar.titleView.alpha =
                if (scrollY > appBarMarginTop.getPx()) 1f else scrollY.toFloat() / appBarMarginTop.getPx()
            // The toolbar root is shown only while the title has any opacity, so at scrollY 0 it
            // is gone again.
            binding.layoutToolbar.root.visibility =
                if (binding.layoutToolbar.toolbar.titleView.alpha > 0f) View.VISIBLE else View.GONE
            binding.layoutToolbar.toolbar.setBackgroundResource(R.color.color_detail_background_top_1)
        }
        binding.layoutAppVersion.setOnClickListener {
            checkAppVersion()
        }
        historyCardView = binding.cardHistory
        historyRecyclerView = binding.mineHistoryRv
        // The controller is given the history RecyclerView before the adapter is created from it,
        // so the adapter built by the theater provider can reach the list.
        val controller = ItemContext(this).apply {
            recyclerView = historyRecyclerView
        }
        historyAdapter = ProviderRegistry.getProvider(ITheaterModuleProvider::class.java)
            .createFeedsAdapter(controller)
        historyController = controller

        // Horizontal layout: history items scroll sideways inside the card.
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        historyRecyclerView?.layoutManager = layoutManager
        historyRecyclerView?.adapter = historyAdapter

        binding.layoutMyPraises.setOnClickListener {
            // Opens the likes page for a result under REQUEST_CODE_LIKES, then reports the click
            // with the function type and name below.
            ARouter.getInstance()
                .build("/likes/my_likes")
                .withFlexibleOptions(requireActivity())
                .navigation(requireActivity(), REQUEST_CODE_LIKES)

            val map = hashMapOf(
                "functionType" to "mine_function",
                "functionName" to "like_click"
            )

            ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
                .reportModuleExpose(
                    map,
                    pageParams(),
                    "click"
                )
        }
        binding.tvVersionName.text = versionNameProvider.getVersionName(requireActivity())

        binding.layoutClearCache.setOnClickListener {
            // Ignores clicks while the last reported cache size was zero.
            if (cacheCleared) {
                return@setOnClickListener
            }

            val cleanAlertDialog =
                COUIAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.clean_cache_title)
                    .setMessage(R.string.clean_cache_text)
                    .setNegativeButton(
                        R.string.cancel,
                        null
                    )
                    .setPositiveButton(
                        R.string.sure
                    ) { dialog, _ ->
                        clearCache()
                        dialog?.dismiss()
                    }
                    .create()
            // Colouring is done in the show listener, when the dialog's buttons exist; both
            // buttons use the same red.
            cleanAlertDialog.setOnShowListener {
                val buttonColor = ResourceResolver.getColor(R.color.coui_color_discolor_red)
                cleanAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(buttonColor)
                cleanAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(buttonColor)
            }
            cleanAlertDialog.show()
        }

        binding.layoutAbout.setOnClickListener {
            Intent(activity, AboutActivity::class.java).apply {
                requireActivity().launchActivity(this)
            }
        }
        // The developer entry is shown only when the debug flag allows developer tools in release
        // builds.
        binding.layoutDev.visibility =
            if (DebugConfig.ENABLE_DEVELOP_TOOLS_IN_RELEASE) View.VISIBLE else View.GONE
        binding.layoutDeveloper.setOnClickListener {
            val intent = Intent(requireActivity(), EnvironmentChangeActivity::class.java)
            startActivity(intent)
        }
    }

    private fun checkAppVersion() {
        // Without cached version info a fresh upgrade check is requested; with it, stateLiveData
        // is set so the existing info can be acted on again.
        if (platformViewModel.versionInfo == null) {
            platformViewModel.loadUpgradeInfo(true)
        } else {
            platformViewModel.stateLiveData.value = true
        }
    }

    /**
     * Only starts the cleanup; the size label changes when CacheSizeHelper's live data next
     * reports a value.
     */
    private fun clearCache() {
        cacheManager.clearCache(requireActivity())
    }

    /**
     * Cuts titles longer than MAX_TITLE_LENGTH: a 10-character title keeps its first 7 characters
     * plus "...", while a 7-character title is returned unchanged.
     */
    private fun String.truncateTitle(): String {
        return if (this.length > MAX_TITLE_LENGTH) {
            this.substring(0, MAX_TITLE_LENGTH) + "..."
        } else {
            this
        }
    }

    companion object {
        private const val MAX_TITLE_LENGTH = 7
        /**
         * Request code passed when the likes page is opened from the praises entry.
         */
        const val REQUEST_CODE_LIKES = 100

        const val VALUE_TRUE_STRING = "1"
        const val VALUE_FALSE_STRING = "0"
        const val MODE_DEFAULT = 2
        const val TAG = "MinePageFragment"
    }
}
