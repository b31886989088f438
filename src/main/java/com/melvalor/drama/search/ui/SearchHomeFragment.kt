/*
 * Builds the search-ready page: a history block of past keywords, a hot-word list with a refresh
 * button, and a paged set of recommendation tabs. onCreateView sets up the views first and then
 * wires the data. A fragment-scoped view model feeds the hot list, while activity-scoped view
 * models signal history changes, search loading state and recommendation categories. History is
 * re-read from the view model on reset, on each visibility dispatch and on a change signal, unless
 * privacy consent is still needed, in which case it is hidden. Clearing history runs through a
 * confirmation dialog, then a 400 ms collapse animation, then the view model's clear.
 */
package com.melvalor.drama.search.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.animation.COUIMoveEaseInterpolator
import com.coui.appcompat.chip.COUIChip
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.searchhistory.COUISearchHistoryView
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.heytap.common.utils.dp
import com.heytap.common.utils.runWithTrigger
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SearchHistoryItem
import com.dalreren.perftest.SearchKeyListener
import com.dalreren.perftest.SearchPageCallback
import com.dalreren.perftest.SearchResultState
import com.dalreren.perftest.SearchStatReporter
import com.dalreren.perftest.setDefaultTypeface
import com.dalreren.perftest.setModuleParams
import com.dalreren.perftest.withPageName
import com.melvalor.drama.search.R
import com.melvalor.drama.search.bean.PageState
import com.melvalor.drama.search.databinding.SearchHomeFragmentLayoutBinding
import com.melvalor.drama.search.ui.adapter.SearchAdapter
import com.melvalor.drama.search.utils.SearchTabReportHelper
import com.melvalor.drama.search.viewmodel.SearchHomeViewModel
import com.melvalor.drama.search.viewmodel.SearchRecommendViewModel
import com.melvalor.drama.search.viewmodel.SearchResultViewModel
import com.melvalor.drama.search.viewmodel.SearchViewModel
import com.melvalor.drama.viewmodel.bean.RankWord

/**
 * 通用搜索准备页，包括最近搜索，排行榜和搜索推荐列表
 */
class SearchHomeFragment : BaseFragment(), SearchPageCallback {

    companion object {
        const val TAG = "SearchHomeFragment"
    }

    /**
     * lazy keeps one binding for the life of the fragment object, so onCreateView returns the same
     * root view every time it runs.
     */
    private val binding by lazy { SearchHomeFragmentLayoutBinding.inflate(layoutInflater) }
    /**
     * Scoped to this fragment, unlike the activity-scoped view models observed in initData.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(SearchHomeViewModel::class.java) }

    /**
     * Created in initHotView and null until then, so every use goes through a safe call.
     */
    private var searchAdapter: SearchAdapter? = null

    /**
     * Assigned in onAttach.
     */
    private var searchListener: SearchKeyListener? = null
    /**
     * Refilled in place by buildHistoryItems, and this same list object is handed to the history
     * view.
     */
    private val historyItems = mutableListOf<SearchHistoryItem>()

    private val hiddenWords = HashSet<String>()
    /**
     * shownWords gains each filtered history word the first time it is displayed, unless that word
     * is in hiddenWords; both sets are emptied when the user confirms deletion.
     */
    private val shownWords = HashSet<String>()
    /**
     * Reassigned on each category binding and detached in onDestroyView.
     */
    private var tabMediator: COUITabLayoutMediator? = null

    /** 搜索页面Tab埋点辅助类 */
    private var tabReportHelper: SearchTabReportHelper? = null

    // 删除确认弹窗
    private var clearHistoryDialog: AlertDialog? = null

    // ==================== 弹窗逻辑 ====================

    /** 删除确认弹窗 */
    private fun showClearDialog() {
        // The dialog needs a context, so nothing is shown while the page isn't effectively visible
        // or once the fragment is detached.
        if (!isEffectivelyVisible() || context == null) return
        // A non-null field means the dialog has not been dismissed yet, so a repeat tap shows the
        // same dialog rather than building a second one.
        if (clearHistoryDialog == null) {
            clearHistoryDialog = AlertDialogFactory.DialogParams().apply {
                setTheme(2132019029)
                setCustomMessage(getString(R.string.search_clear_history))
                // The confirm button empties the word sets and starts the collapse; the view model
                // history itself is cleared only when the animation ends.
                setNeutralButton(
                    R.string.search_clear_delete,
                    DialogInterface.OnClickListener { di, _ ->
                        hiddenWords.clear()
                        shownWords.clear()
                        deleteHistoryWithAnimation()
                        di.dismiss()
                    },
                    ResourceResolver.getColor(R.color.search_black_coloraccent_orange),
                )
                setNegativeButton(
                    R.string.search_clear_cancel,
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                    },
                    ResourceResolver.getColor(R.color.search_black_coloraccent_orange),
                )
            }.build().createDialog(context)
            // Dropping the reference on dismiss makes the next tap build a fresh dialog.
            clearHistoryDialog?.setOnDismissListener { clearHistoryDialog = null }
        }
        clearHistoryDialog?.show()
    }

    // ==================== 删除历史 ====================

    private fun deleteHistoryWithAnimation() {
        // The animated value scales the captured height from full to zero; for example, with h =
        // 300 px, a value of 0.5 sets the height to 150 px.
        val animator = ObjectAnimator.ofFloat(1f, 0f)
        val params = binding.historyView.layoutParams
        // Read once before the animation starts; a view that has never been measured gives 0, and
        // the collapse then stays at 0 px throughout.
        val h = binding.historyView.measuredHeight
        animator.interpolator = COUIMoveEaseInterpolator()
        animator.duration = 400
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            // Writing layoutParams back on every frame makes the view relayout at the new height.
            params.height = (h * value).toInt()
            binding.historyView.layoutParams = params
        }

        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    // Content disappears at once while the empty space then shrinks.
                    binding.historyView.visibility = View.INVISIBLE
                }
            }
        )

        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // In the platform animator a cancel is followed by onAnimationEnd, so the
                    // history is cleared even if the collapse is cancelled.
                    onHistoryCleared()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
        )

        animator.start()
    }

    /** 当用户确认通过对话框删除时调用 */
    private fun onHistoryCleared() {
        // The stored history is cleared first, then hideHistory sets the view to GONE and removes
        // its chips.
        viewModel.clearHistory()
        hideHistory()
    }

    override fun reset() {
        // Re-reads the history, so any words stored since the last refresh appear.
        refreshHistory()
    }

    /**
     * @return Context。
     */
    private fun getItemContext(): ItemContext {
        val itemContext = ItemContext(this)
        // Gives the hot-word adapter the same module ID as the recommendation tabs but a fixed
        // module name.
        itemContext.setModuleParams(
            ModuleParams(
                moduleID = "search_rec_list_card",
                moduleName = "搜索页推荐内容卡",
                moduleType = "2",
            )
        )
        return itemContext
    }

    private fun initData() {
        // Assigned before loadHotList, so the view model already holds the page ID when the load
        // starts.
        viewModel.pageId = trackPageID()
        viewModel.loadHotList()
        viewModel.liveData.observe(viewLifecycleOwner) {
            // Each emission shows the hot block, sets its title from currentHotWord or an empty
            // string, and replaces the adapter's list.
            binding.hotWordsView.isVisible = true
            binding.hotSearch.text = viewModel.currentHotWord?.title ?: ""
            searchAdapter?.setItemList(it)
            // onScrollIdle runs only once, after the next global layout, when the new rows have
            // positions.
            binding.hotSearchRecycler.runOnceOnGlobalLayout { searchAdapter?.onScrollIdle() }
        }

        // The activity-scoped models are shared with the host; if there is no activity, only an
        // error is logged and none of these observers are registered.
        activity?.let { onAttachedActivity ->
            ViewModelProvider(onAttachedActivity).get(SearchViewModel::class.java).historyChangedLiveData.observe(viewLifecycleOwner) {
                // Only a true signal triggers a refresh; false is ignored.
                if (it) refreshHistory()
            }

            ViewModelProvider(onAttachedActivity).get(SearchResultViewModel::class.java).resultLiveData.observe(viewLifecycleOwner) { state ->
                if (isAdded) {
                    // Guarded by isAdded so state changes delivered while detached do not touch
                    // the views.
                    handleSearchState(state)
                }
            }

            ViewModelProvider(onAttachedActivity).get(SearchRecommendViewModel::class.java).apply {
                categoriesLiveData.observe(viewLifecycleOwner) { categories ->
                    bindCategoryTabs(categories)
                }
                // Called after the observer is registered, so the loaded categories reach
                // bindCategoryTabs.
                loadRecommendCategory(trackPageID())
            }
        } ?: ShortDramaLogger.logErrorMsg(TAG, "not attached to an activity.")
    }

    /** Titles the history block; its look and clicks are set in initHistoryView. */
    private fun setupHistoryView(historyView: COUISearchHistoryView) {
        // Sets the text of the same text view that initHistoryView later restyles.
        historyView.findViewById<AppCompatTextView>(R.id.cou_flow_empty_view).setText(R.string.search_history_title)
    }

    private fun initHistoryView() {
        // 隐私合规：未同意隐私时隐藏搜索历史
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()) {
            // Returns before any padding or listeners are set, so while consent is pending the
            // block stays hidden and has no click handling.
            hideHistory()
            return
        }
        binding.historyView.apply {
            // 16 dp on the start and end, and 12 dp on the top and bottom.
            setPaddingRelative(
                16.dp, // 开始
                12.dp, // Top
                16.dp, // 结束
                12.dp // 底部
            )

            deleteIcon.setImageResource(R.drawable.search_history_clear)
            setOnItemClickListener { item ->
                (item as? SearchHistoryItem)?.run {
                    searchListener?.onSearchKey(keyword, "historyQuery", position.toString())
                }
            }

            val clearTextView = findViewById<AppCompatTextView>(R.id.cou_flow_empty_view)
            clearTextView.setDefaultTypeface()
            clearTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            val clearIcon = findViewById<AppCompatImageView>(R.id.cou_flow_delete)
            val left = 1.dp
            // The clear icon gets 1 dp of padding on all four sides.
            clearIcon.setPadding(left, left, left, left)
            clearIcon.setOnClickListener { onClickClearHistory(it) }
            val flow = flowContainer
            val topMargin = 10.dp
            // The cast requires the chip container's parent to use margin layout params; the
            // container then sits 10 dp below the title row.
            val layoutParams = flow.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topMargin
            flowContainer.layoutParams = layoutParams
        }
    }

    /** 当点击历史记录中的删除按钮时调用。 */
    private fun onClickClearHistory(v: View) = v.runWithTrigger {
        (activity as SearchMainActivity).hideKeyboard() // 当清除弹窗弹出时隐藏键盘。
        // The click is reported even when showClearDialog returns early without showing anything.
        showClearDialog()
        reportDeleteClick()
    }

    private fun initHotView() {
        with(binding.hotSearchRecycler) {
            layoutManager = object : LinearLayoutManager(context) {
                // Vertical scrolling of the hot list is turned off.
                override fun canScrollVertically(): Boolean = false
            }
            searchAdapter = SearchAdapter(getItemContext())
            adapter = searchAdapter
        }
        StViewScaleUtils.attachSharedScaleListener(binding.refreshHotSearchButton, binding.refreshHotSearchButton)
        binding.refreshHotSearchButton.setOnClickListener {
            // The refreshed words arrive through the liveData observer in initData, not from this
            // call.
            viewModel.refreshVisibleWords()
            reportRefreshClick()
        }
    }

    private fun setupViews() {
        setupHistoryView(binding.historyView)
        // initHotView must create searchAdapter before initData's observer can fill it.
        initHotView()
        initHistoryView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The views come first, so the adapter and history view exist before any data arrives.
        setupViews()
        initData()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement SearchKeyListener; history clicks are then
        // silently ignored.
        searchListener = context as? SearchKeyListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the tab mediator, the report callback and any open dialog, so none of them
        // outlives the view.
        tabMediator?.detach()
        tabReportHelper?.unregisterPageCallback()
        clearHistoryDialog?.dismiss()
        clearHistoryDialog = null
    }

    /** 显示搜索准备页面内容 */
    fun showContentState() {
        // Reverses the LOADING branch of handleSearchState; does nothing while the fragment is not
        // added.
        if (isAdded) {
            binding.stateView.isVisible = false
            binding.appbarLayout.isVisible = true
            binding.viewPager.isVisible = true
        }
    }

    override fun dispatchVisible(isVisibleToUser: Boolean) {
        super.dispatchVisible(isVisibleToUser)
        // History is re-read both when the page becomes visible and when it becomes hidden.
        refreshHistory()
    }

    /**
     * 搜索页面埋点参数
     */
    override fun pageParams(): PageParams? {
        // Adds the page name to the base params; the reports and the recommendation tabs use these
        // params.
        return withPageName(super.pageParams(), "搜索准备页")
    }

    /**
     * Also used as the view model's pageId and when loading recommendation categories.
     */
    override fun trackPageID(): String = "page_search_ready"

    /**
     * 上报刷新按钮点击
     */
    private fun reportRefreshClick() {
        val params = HashMap<String, String>()
        params["functionName"] = "refresh"
        params["functionType"] = "search_rec_word_card"
        // Both click reports send a function name and type, with the event "click".
        SearchStatReporter.report(params, pageParams(), "click")
    }

    /**
     * 上报删除按钮点击
     */
    private fun reportDeleteClick() {
        val params = HashMap<String, String>()
        params["functionName"] = "delete"
        params["functionType"] = "search_history_card"
        SearchStatReporter.report(params, pageParams(), "click")
    }

    private fun showHistory() {
        binding.historyView.visibility = View.VISIBLE
        // 重置历史视图状态（例如：如果之前在动画中被隐藏）
        binding.historyView.alpha = 1f
        // The collapse animation leaves the height at 0 px, so without this reset a later
        // showHistory would keep the block collapsed.
        binding.historyView.layoutParams.height = -2 // 包裹内容
    }

    private fun hideHistory() {
        binding.historyView.visibility = View.GONE
        // Also removes the chips, so a hidden block never shows stale words.
        binding.historyView.clearAll()
    }

    private fun buildHistoryItems(words: List<RankWord>) {
        historyItems.clear()
        // Indexes start at 0 and follow the order of the filtered words.
        words.forEachIndexed { index, word ->
            historyItems.add(SearchHistoryItem(word.word, index))
        }
    }

    /** 从缓存中刷新最近搜索记录 */
    private fun refreshHistory() {
        // 隐私合规：未同意隐私时隐藏搜索历史
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()) {
            hideHistory()
            return
        }
        // A null result from extractWords becomes an empty list, which hides the block.
        applyHistoryWords(viewModel.extractWords(this).orEmpty())
    }

    /** 根据给定词更新历史视图 */
    private fun applyHistoryWords(words: List<String>) {
        val filteredWords = RankWord.parseWordList(words.toMutableList())
        // A null or empty parse result hides the block instead of showing an empty one.
        if (filteredWords.isNullOrEmpty()) {
            hideHistory()
            return
        }
        showHistory()
        // 跟踪哪些词曾被显示过
        filteredWords.forEach { word ->
            if (!shownWords.contains(word.word) && !hiddenWords.contains(word.word)) {
                // A word already shown or present in hiddenWords is not added again.
                shownWords.add(word.word)
            }
        }
        buildHistoryItems(filteredWords)
        binding.historyView.setItems(historyItems)

        // Posted so it runs after the current UI work, once setItems has had the chance to create
        // the chips.
        binding.historyView.post {
            updateChipColors()
        }
    }

    /**
     * 统一设置历史标签的未选中背景色。
     */
    private fun updateChipColors() {
        // The posted work can run after detach, so resource access is skipped when the fragment is
        // not added.
        if (isAdded) {
            val unselectedColor = ResourceResolver.getColor(R.color.search_background_color)
            // Only chip children are recolored; any other views are skipped.
            binding.historyView.flowContainer.visibleChips.forEach { view ->
                (view as? COUIChip)?.setUncheckedBackgroundColor(unselectedColor)
            }
        }
    }

    private fun handleSearchState(state: SearchResultState) {
        // LOADING swaps the tabs for a loading indicator, ERROR restores the content, and any
        // other state leaves visibility as it is.
        if (state.pageState == PageState.LOADING) {
            binding.stateView.isVisible = true
            binding.stateView.showLoading()
            binding.appbarLayout.isVisible = false
            binding.viewPager.isVisible = false
        } else if (state.pageState == PageState.ERROR) {
            showContentState()
        }
    }

    private fun bindCategoryTabs(categories: List<UnifiedTheaterCategoryEntity>) {
        // An empty list leaves the existing adapter and tabs in place.
        if (categories.isEmpty()) return
        // A factory is prepared for each category, and the adapter creates a new fragment
        // instance by position each time one is requested.
        val fragments = categories.map { category -> {
            // Each list entry is a factory, so every createFragment call builds a new
            // SearchRecommendFragment for that category.
            SearchRecommendFragment.newInstance(
                category.category.categoryId,
                category.category.oppoCategory,
                object : SearchRecommendFragment.ParamsProvider {
                    override fun getModuleParams() = ModuleParams(
                        moduleID = "search_rec_list_card",
                        moduleName = category.category.oppoCategory,
                        moduleType = "2"
                    )

                    override fun getPageParams(): PageParams? {
                        // Resolved at call time, so the child fragment always gets this fragment's
                        // current page params.
                        return this@SearchHomeFragment.pageParams()
                    }
                }
            )
        } }

        // A new adapter replaces the old one on every non-empty category list.
        binding.viewPager.adapter = object : COUIFragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]()
        }

        tabMediator = COUITabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = categories[position].category.oppoCategory
        }.also { it.attach() }

        if (tabReportHelper == null) {
            // Created once per fragment; later bindings only update its page params and
            // categories.
            tabReportHelper = SearchTabReportHelper(binding.viewPager)
        }
        tabReportHelper?.setPageParams(pageParams())?.setCategories(categories)
    }

}
