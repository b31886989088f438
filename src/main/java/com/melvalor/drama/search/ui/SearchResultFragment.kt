/*
 * Shows search results for the keyword held by SearchResultViewModel and switches among a status
 * view, a short result grid with recommendation tabs, a no-match view with those tabs, and a paged
 * main grid. The result observer in observeViewModels drives the flow. Loading, no-network and
 * error states go to dispatchSearchState, which shows the status view. Every other state ends
 * load-more, picks a layout from the result count through showResultState, and resets the press
 * button. Recommendation categories from SearchRecommendViewModel feed initViewPager, which builds
 * one SearchRecommendFragment per category and binds them to the tabs. The ModuleParams held by
 * itemContext are shared by both adapters and by onItemClick.
 */
package com.melvalor.drama.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.textview.COUITextView
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.dalreren.perftest.ClickGuard
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StatReporter
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.hasText
import com.dalreren.perftest.setModuleParams
import com.dalreren.perftest.SearchResultItem
import com.dalreren.perftest.SearchResultState
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.R
import com.melvalor.drama.search.bean.PageState
import com.melvalor.drama.search.databinding.SearchResultFragmentLayoutBinding
import com.melvalor.drama.search.ui.adapter.SearchResultAdapter
import com.melvalor.drama.search.utils.SearchTabReportHelper
import com.melvalor.drama.search.viewmodel.SearchRecommendViewModel
import com.melvalor.drama.search.viewmodel.SearchResultViewModel
import com.melvalor.drama.utils.DeepSeekUtils

/**
 * 搜索结果Fragment
 */
class SearchResultFragment : SearchBaseFragment(), NetworkUtils.NetworkChangeListener,
    SearchResultAdapter.OnItemClickListener {

    /**
     * Scoped to the activity through requireActivity(), so other fragments on the same activity
     * share this instance and its categoriesLiveData; lazy, so it is first resolved after the
     * fragment is attached.
     */
    private val recommendViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchRecommendViewModel::class.java)
    }

    /**
     * Obtained from the ViewModelProvider of requireActivityX(), so keyWord and resultLiveData are
     * read from that owner's instance rather than one owned by this fragment.
     */
    private val searchResultViewModel by lazy {
        ViewModelProvider(requireActivityX()).get(SearchResultViewModel::class.java)
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchResultFragmentLayoutBinding
    /**
     * Backs searchResultRecyclerviewMain, the paged grid used for more than MANY_MATCH_THRESHOLD
     * results; load-more pages are appended to it.
     */
    private var manyAdapter: SearchResultAdapter? = null
    /**
     * Backs searchResultRecyclerview, the short grid shown above the recommendation tabs for 1 to
     * MANY_MATCH_THRESHOLD results.
     */
    private var fewAdapter: SearchResultAdapter? = null
    /**
     * Set to true by the first press click in non-AI mode and set back to false by every settled
     * result, so the press flow runs at most once per result set.
     */
    private var hasPressed = false
    private var tabReportHelper: SearchTabReportHelper? = null
    /**
     * Replaced on each initViewPager call and detached in onDestroyView.
     */
    private var tabLayoutMediator: COUITabLayoutMediator? = null

    /**
     * Lazily built around this fragment; both adapters and onItemClick read the same ModuleParams
     * through it.
     */
    private val itemContext by lazy {
        ItemContext(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the listener follows the fragment's
        // lifecycle rather than its view's.
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = SearchResultFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    override fun onDestroyView() {
        // tabReportHelper is cleared so the next initViewPager builds a new helper on the new
        // binding's ViewPager instead of reusing one tied to the destroyed view.
        super.onDestroyView()
        // 解除TabLayout绑定
        tabLayoutMediator?.detach()
        // 注销页面切换监听器
        tabReportHelper?.unregisterPageCallback()
        tabReportHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order of setup: button, status view (loading), the two grids with their adapters,
        // LiveData observers, then the refresh footer.
        initGivePressButton()
        // 初始化页面状态视图
        initPageStatus()
        // 初始化RecyclerView
        initRecyclerViews()
        // 观察ViewModel中的数据变化
        observeViewModels()
        // 初始化刷新布局
        initRefreshLayout()
    }

    override fun onNetworkChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        // Any change of network type hides the status view, whatever the old and new types are.
        dismissLoadingOrError()
    }

    override fun onItemsUpdated() {}

    /**
     * Reports a "videoJump" event on "videoCard" through the IHomeModuleProvider from
     * ProviderRegistry. The module params come from itemContext, whose searchName the result
     * observer updates, so the report carries the latest keyword.
     */
    override fun onItemClick(position: Int, dramaInfo: ShortDramaInfo) {
        (ProviderRegistry.of(IHomeModuleProvider::class.java) as IHomeModuleProvider).reportDramaEvent(
            position,
            itemContext.getModuleParams(),
            dramaInfo,
            pageParams(),
            "videoJump",
            "videoCard"
        )
    }

    override fun pageParams(): PageParams? {
        // Yields null when the base page params are null; otherwise copies them with the page name
        // set.
        return super.pageParams()?.let {
            PageParamsUtils.withPageName(it, "搜索结果页")
        }
    }

    override fun trackPageID(): String {
        return "page_search_result"
    }

    private fun initGivePressButton() {
        // 查找UI元素
        val searchGivePress: COUITextView = binding.searchGivePress
        StViewScaleUtils.attachSharedScaleListener(searchGivePress, searchGivePress)
        // The label is chosen from the AI flag at setup time, while the click handler below reads
        // the flag again at click time.
        if (ShortDramaServerConfigManager.isAiEntryEnabled()) {
            searchGivePress.text = getString(R.string.search_result_recommend_text_ai_tip)
        } else {
            searchGivePress.text = getString(R.string.search_recommend_text_tip)
        }
        searchGivePress.setOnClickListener {
            // Repeated taps inside the ClickGuard window are dropped before either branch runs.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            if (ShortDramaServerConfigManager.isAiEntryEnabled()) {
                jumpToDeepSeek()
            } else {
                // Without a network the click ends here, leaving hasPressed false so a later tap
                // can still press.
                if (!requireActivityX().checkNetwork()) {
                    return@setOnClickListener
                }
                if (!hasPressed) {
                    // If the fragment has no context, nothing changes and hasPressed stays false;
                    // otherwise the button turns grey with the pressed text, the click is reported
                    // and a toast is shown.
                    context?.let {
                        searchGivePress.background = ContextCompat.getDrawable(
                            it,
                            R.drawable.search_content_press_btn_gey_bg
                        )
                        searchGivePress.text =
                            ResourceHelper.getString(R.string.search_pressed)
                        searchGivePress.setTextColor(
                            ResourceHelper.getColor(R.color.press_text_color)
                        )
                        reportPressCard()
                        hasPressed = true
                        ToastEx.makeText(
                            ContextListenerHub.getInstance().getContext(),
                            ResourceHelper.getString(R.string.search_toast_pressed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.run {
            // Pull-to-refresh is disabled; only the footer load-more gesture is active, and the
            // footer may be dragged up to 3 times its height.
            setEnableOverScrollDrag(true)
            setFooterMaxDragRate(3f)
            configureRebound()
            setEnableRefresh(false)
            setRefreshFooter(STRecycleViewFooter(requireActivity()))
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    this@SearchResultFragment.searchResultViewModel.run {
                        // A blank keyword sends no request; otherwise the current keyword is
                        // searched again with true as the second argument.
                        if (keyWord.hasText()) {
                            searchWordResult(keyWord, true)
                        }
                    }
                }
            })
        }
    }

    private fun observeViewModels() {
        // The emitted list is not used; initViewPager reads categoriesLiveData.value itself, so
        // every emission rebuilds the pager from the latest categories.
        recommendViewModel.categoriesLiveData.observe(
            viewLifecycleOwner
        ) { categories ->
            // 提供给Fragment创建的时机
            ShortDramaLogger.i(TAG, "initArgumentWithTag load categoryList initViewPager")
            this.initViewPager()
        }
        searchResultViewModel.resultLiveData.observe(
            viewLifecycleOwner
        ) { result ->
            dispatchSearchState(result)
            // Runs for every page state except LOADING, NO_NET_WORK and ERROR, LOADING_MORE
            // included. A result whose action is "redirectWeb" returns early only inside
            // dispatchSearchState, so it still reaches this block when its pageState is not one of
            // those three.
            if (!(result.pageState === PageState.LOADING || result.pageState === PageState.NO_NET_WORK || result.pageState === PageState.ERROR)) {
                // Writes the keyword into the shared ModuleParams so later click reports from
                // either grid carry it; skipped if no params were set.
                itemContext.getModuleParams()?.searchName = searchResultViewModel.keyWord
                // 无论是加载更多还是新搜索，都要结束刷新
                binding.refreshLayout.finishLoadMore()
                // Load-more on the refresh layout stays enabled only while the result reports more
                // pages.
                if (!result.hasMore) {
                    binding.refreshLayout.setEnableLoadMore(false)
                    manyAdapter?.setHasMore(true)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                    manyAdapter?.setHasMore(false)
                }
                // 判断是否为加载更多操作
                if (result.pageState === PageState.LOADING_MORE) {
                    // 追加搜索结果到现有列表
                    manyAdapter?.addData(result.results)
                } else {
                    // 根据结果数量判断显示模式
                    val matchState = when {
                        result.results.isEmpty() -> ResultState.NO_MATCHING
                        result.results.size in 1..MANY_MATCH_THRESHOLD -> ResultState.FEW_MATCHING
                        else -> ResultState.MANY_MATCHING
                    }
                    showResultState(matchState, result.results)
                }
                // The status view is hidden after the layout has been chosen.
                dismissLoadingOrError()
                // Both adapters get onScrollIdle after their grid's next layout pass, even when
                // that grid is hidden.
                binding.searchResultRecyclerview.runOnceOnGlobalLayout {
                    fewAdapter?.onScrollIdle()
                }
                binding.searchResultRecyclerviewMain.runOnceOnGlobalLayout {
                    manyAdapter?.onScrollIdle()
                }
                // 查找UI元素
                val searchGivePress: TextView = binding.searchGivePress
                // 修改TextView的文本和背景
                if (ShortDramaServerConfigManager.isAiEntryEnabled()) {
                    searchGivePress.text =
                        getString(R.string.search_result_recommend_text_ai_tip)
                } else {
                    searchGivePress.text =
                        getString(R.string.search_recommend_text_tip)
                    hasPressed = false
                    context?.let {
                        searchGivePress.background = ContextCompat.getDrawable(
                            it,
                            R.drawable.search_content_give_press_btn_red_bg
                        )
                        searchGivePress.setTextColor(
                            ResourceHelper.getColor(R.color.press_btn_text_color)
                        )
                    }
                }
            }
        }
    }

    /**
     * Reported as a "click" on "press" in module "search_result_card", with this page's params.
     */
    private fun reportPressCard() {
        StatReporter.reportFunctionClick(
            pageParams(), "search_result_card", "press", null, "click",
        )
    }

    private fun jumpToDeepSeek() {
        // Passes the current keyword; the click is reported only when pageParams() is not null.
        DeepSeekUtils.jumpToDeepSeek(context, "search", searchResultViewModel.keyWord)
        pageParams()?.let {
            DeepSeekUtils.reportDeepSeekClick(it, "search_result_deepseek")
        }
    }

    private fun initViewPager() {
        val categories: List<UnifiedTheaterCategoryEntity>? =
            recommendViewModel.categoriesLiveData.value
        // Null or empty categories trigger a load request, and its result comes back through the
        // categories observer, which calls this method again.
        if (categories.isNullOrEmpty()) {
            recommendViewModel.loadRecommendCategory(trackPageID())
        }
        // Only null stops here; an empty list goes on and installs a pager with no pages and no
        // tabs.
        if (categories == null) {
            return
        }
        // 创建Fragment列表
        val fragments: MutableList<Fragment> = ArrayList()
        // One SearchRecommendFragment per category, in list order, so page and tab indexes match
        // category indexes.
        for (entity in categories) {
            val recommendFragment = SearchRecommendFragment.newInstance(
                entity.category.categoryId,
                entity.category.oppoCategory,
                object : SearchRecommendFragment.ParamsProvider {
                    override fun getModuleParams(): ModuleParams {
                        // moduleType "2" marks recommendation cards, while "1" is used for the
                        // result grids.
                        return ModuleParams(
                            moduleID = "search_result_card",
                            moduleName = entity.category.oppoCategory,
                            moduleType = "2"
                        )
                    }

                    // Delegates at call time, so the recommendation pages always read this
                    // fragment's current page params.
                    override fun getPageParams(): PageParams? {
                        return this@SearchResultFragment.pageParams()
                    }

                },
            )
            fragments.add(recommendFragment)
        }

        // 设置ViewPager适配器
        binding.searchViewPager.adapter =
            object : COUIFragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

        // 将TabLayout与ViewPager绑定
        tabLayoutMediator = COUITabLayoutMediator(
            binding.searchTabLayout,
            binding.searchViewPager
        ) { tab: COUITab, position: Int ->
            tab.text = categories[position].category.oppoCategory
        }
        tabLayoutMediator?.attach()

        // 注册页面切换监听器
        if (tabReportHelper == null) {
            tabReportHelper =
                SearchTabReportHelper(binding.searchViewPager)
        }
        tabReportHelper?.setPageParams(pageParams())?.setCategories(categories)
    }

    private fun createGridLayoutManager(forMain: Boolean): GridLayoutManager {
        // Two columns in both grids.
        val spanCount = 2
        val manager = GridLayoutManager(context, spanCount)
        // Only the main grid widens its footer: any position at or past the adapter's data size
        // spans both columns, and every other cell takes one.
        if (forMain) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 底部（加载更多）占满所有列
                    return if (isManyFooterPosition(position)) manager.spanCount else 1
                }
            }
        }
        return manager
    }

    private fun initRecyclerViews() {
        fewAdapter = SearchResultAdapter(this, this.itemContext)
        manyAdapter = SearchResultAdapter(this, this.itemContext)
        // The keyword here is whatever keyWord holds at view creation; the result observer updates
        // searchName on every settled result.
        itemContext.setModuleParams(
            ModuleParams(
                moduleID = "search_result_card",
                moduleName = "搜索结果页卡",
                moduleType = "1",
                searchName = searchResultViewModel.keyWord
            )
        )
        // This fragment implements OnItemClickListener, so clicks in either grid arrive at
        // onItemClick.
        fewAdapter?.setCallBack(this)
        manyAdapter?.setCallBack(this)
        binding.searchResultRecyclerview.run {
            adapter = fewAdapter
            layoutManager = createGridLayoutManager(false)
        }
        binding.searchResultRecyclerviewMain.run {
            adapter = manyAdapter
            layoutManager = createGridLayoutManager(true)
        }
    }


    // 判断是否是底部（加载更多）为了获取主面板中的数据（响应所有情况中多条结果的面板）
    private fun isManyFooterPosition(position: Int): Boolean {
        // 获取适配器的数据数量
        val dataCount = manyAdapter?.getData()?.size ?: 0
        // 如果 position 大于等于数据数量，说明是最后一个 item，也就是底部的加载更多
        return position >= dataCount
    }

    /**
     * The loading state is shown before any result arrives, so the screen is never blank while the
     * first search runs.
     */
    private fun initPageStatus() {
        binding.searchPageStatus.run {
            setLoadingText(R.string.search_loading)
            visibility = View.VISIBLE
            showLoading()
        }
    }

    /**
     * Sets the visibility of the same eight views as hideAllResultViews for each state, then
     * resets the app bar offset so a collapse from an earlier result does not carry over.
     */
    private fun showResultState(result_state: ResultState, data: List<SearchResultItem>) {
        when (result_state) {
            // 无匹配结果（用于显示无结果的推荐项）
            ResultState.NO_MATCHING -> {
                binding.searchResultRecyclerviewMain.visibility = View.GONE
                binding.searchResultRecyclerview.visibility = View.GONE
                binding.searchAppBarLayout.visibility = View.VISIBLE
                binding.searchNoMatchingTip.visibility = View.VISIBLE
                binding.searchViewPager.visibility = View.VISIBLE
                binding.searchTabLayout.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.searchRecommendTextTip.visibility = View.VISIBLE
                initViewPager()
                // The exposure uses page params from PageDataProvider, not this fragment's
                // pageParams(); nothing is reported if they are null.
                PageDataProvider.getCurrentPageData()?.pageParams?.let {
                    DeepSeekUtils.reportDeepSeekExposure(
                        it,
                        "search_result_deepseek"
                    )
                }
            }
            // 匹配到少量结果（用于显示少量结果区域的推荐项）（在1到5条之间）
            ResultState.FEW_MATCHING -> {
                binding.searchResultRecyclerview.visibility = View.VISIBLE
                binding.searchAppBarLayout.visibility = View.VISIBLE
                binding.searchResultRecyclerviewMain.visibility = View.GONE
                binding.searchNoMatchingTip.visibility = View.GONE
                binding.searchViewPager.visibility = View.VISIBLE
                binding.searchTabLayout.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.searchRecommendTextTip.visibility = View.VISIBLE
                // Replaces the short grid's data with a copy of the list, then rebuilds the
                // recommendation tabs below it.
                fewAdapter?.setData(data.toMutableList())
                initViewPager()
            }
            // 匹配到多条结果（用于显示多条结果区域的推荐项）（大于5条结果）
            ResultState.MANY_MATCHING -> {
                binding.searchResultRecyclerviewMain.visibility = View.VISIBLE
                binding.searchResultRecyclerview.visibility = View.GONE
                binding.searchAppBarLayout.visibility = View.GONE
                binding.searchNoMatchingTip.visibility = View.GONE
                binding.searchViewPager.visibility = View.GONE
                binding.searchTabLayout.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                binding.searchRecommendTextTip.visibility = View.GONE
                // A new result set replaces the main grid's data and scrolls back to the first
                // item.
                manyAdapter?.setData(data.toMutableList())
                binding.searchResultRecyclerviewMain.scrollToPosition(0)
            }
        }
        resetAppBarOffset()
    }

    // 重置AppBarLayout的偏移量
    private fun resetAppBarOffset() {
        val appBarLayout = binding.searchAppBarLayout
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        // Only an AppBarLayout.Behavior has an offset to reset; any other behavior leaves the app
        // bar as it is. An offset of 0 shows the app bar fully expanded.
        if (behavior is AppBarLayout.Behavior) {
            val appBarBehavior = behavior
            if (appBarBehavior.topAndBottomOffset != 0) {
                appBarBehavior.topAndBottomOffset =
                    0 // 将偏移量重置为0
            }
        }
    }

    private fun dispatchSearchState(state: SearchResultState) {
        // A "redirectWeb" result leaves the status view unchanged.
        if ("redirectWeb" == state.action) {
            return
        }
        // States other than the three listed leave the status view as it is; the result observer
        // hides it after it lays out the results.
        when (state.pageState) {
            PageState.LOADING -> showLoading()
            PageState.NO_NET_WORK -> showNoNetwork()
            PageState.ERROR -> showError()
            else -> {}
        }
    }

    /**
     * The status view takes over the screen while every result area is hidden.
     */
    private fun showLoading() {
        binding.searchPageStatus.run {
            visibility = View.VISIBLE
            showLoading()
            // 隐藏所有结果区域
            hideAllResultViews()
        }
    }

    /**
     * Shows the no-network message with a visible retry label.
     */
    private fun showNoNetwork() {
        binding.searchPageStatus.run {
            visibility = View.VISIBLE
            showNoNetworkDefault()
            setSubMsgText(ResourceHelper.getString(R.string.search_no_net_err))
            setRetryViewVisibility(true)
            setRetryText(R.string.search_str_net_err)
            // 隐藏所有结果区域
            hideAllResultViews()
        }
    }

    /**
     * A server-error toast goes with the failure view; the retry label is hidden.
     */
    private fun showError() {
        binding.searchPageStatus.run {
            visibility = View.VISIBLE
            ToastEx.makeText(
                ContextListenerHub.getInstance().getContext(),
                ResourceHelper.getString(R.string.str_server_err),
                Toast.LENGTH_SHORT
            ).show()
            showFailureDefault()
            setRetryViewVisibility(false)
            // 隐藏所有结果区域
            hideAllResultViews()
        }
    }

    /**
     * Hides all eight result views that showResultState toggles.
     */
    private fun hideAllResultViews() {
        binding.searchResultRecyclerviewMain.visibility = View.GONE
        binding.searchResultRecyclerview.visibility = View.GONE
        binding.searchAppBarLayout.visibility = View.GONE
        binding.searchNoMatchingTip.visibility = View.GONE
        binding.searchViewPager.visibility = View.GONE
        binding.searchTabLayout.visibility = View.GONE
        binding.refreshLayout.visibility = View.GONE
        binding.searchRecommendTextTip.visibility = View.GONE
    }

    private fun dismissLoadingOrError() {
        binding.searchPageStatus.run {
            // The status view is put into its success state, then hidden.
            showSuccess()
            visibility = View.GONE
        }
    }

    /**
     * The state is chosen in the result observer from the size of a non-load-more result.
     */
    enum class ResultState {
        NO_MATCHING,  // 无匹配结果
        FEW_MATCHING,  // 匹配到少量结果(在1到5条之间)
        MANY_MATCHING // 匹配到多条结果(大于5条结果)
    }

    companion object {
        const val TAG = "SearchResultFragment"

        /**
         * Inclusive upper bound for FEW_MATCHING: 5 results use the short grid and 6 use the main
         * grid.
         */
        const val MANY_MATCH_THRESHOLD = 5
    }
}
