/*
 * Shows a two-page pager, with the follow list and watch history, under a tab strip and a toolbar,
 * and drives one batch-edit mode across all of them. onCreate reads the first tab's title from the
 * arguments. onCreateView then inflates the binding, builds the pager and tab mediator, resets
 * edit mode, wires the toolbar buttons and subscribes to a bus event that leaves edit mode. The
 * isEditMode flag is the shared state: setEditMode pushes it to the toolbar widgets, tabs, pager
 * swiping, the main tab service and the current child page. Select, delete, refresh, pull-refresh
 * and statistics calls are passed on to the child at the pager's current position.
 */
package com.melvalor.drama.follow.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.setTextSizeInDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.ExtendedPageStatistics
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.NavigationTabView
import com.dalreren.perftest.ChildPageCallback
import com.dalreren.perftest.DeletableFragment
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.PageStateListener
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ScreenUtils2
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.databinding.LayoutFollowPageFragmentBinding
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ISearchModuleProvider

import java.util.ArrayList
import java.util.HashMap

class FollowPageFragment : BaseFragment(), NavigationTabView.TabChangeInterceptor, PageStateListener,
    ExtendedPageStatistics, DeletableFragment {

    companion object {
        private const val TAG = "FollowPageFragment"
    }

    private lateinit var binding: LayoutFollowPageFragmentBinding
    private var tabLayoutMediator: COUITabLayoutMediator? = null
    private var isEditMode = false
    /**
     * Set when the fragment is constructed; parseArguments replaces it only when arguments exist,
     * and initViewPager uses it for the first tab and for FollowFragment.
     */
    private var tabName = ResourceResolver.instance.getString(R.string.follow_txt)
    private var pagerAdapter: COUIFragmentStateAdapter? = null

    private fun observeRefreshEvent() {
        // The observer is registered with this fragment as owner, and onDestroyView removes the
        // same channel name.
        LiveDataBus.get()
                .with("event_refresh_follow_edit")
                .observe(this) { onRefreshEvent(it) }
    }

    private fun onRefreshEvent(data: Any?) {
        // The payload is ignored; the event only matters while the fragment is attached and
        // already in edit mode.
        if (isAdded && isEditMode) {
            // 退出编辑状态
            setEditMode(false)
        }
    }

    private fun parseArguments() {
        arguments?.let {
            // Below API 33 the untyped getSerializable is used, and any value that is not a
            // TabInfo becomes null; from API 33 the typed overload does the check.
            val tabInfoVo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val value = it.getSerializable("tab_info")
                if (value is TabInfo) value else null
            } else {
                it.getSerializable("tab_info", TabInfo::class.java)
            }
            ShortDramaLogger.i(TAG, "follow initParams tabInfoVo = $tabInfoVo")
            // Falls back to the default follow title when there is no TabInfo or its tabName is
            // null.
            tabName = tabInfoVo?.tabName
                    ?: ResourceResolver.instance.getString(R.string.follow_txt)
        }
    }

    private fun setupToolbar() {
        // 根据状态栏高度调整顶部内边距
        val statusBarHeight =
            ScreenUtils2.getStatusBarHeight(context)
        // Pushes the whole layout below the status bar by padding its top edge with the status bar
        // height.
        binding.coordinatorLayout.setPadding(0, statusBarHeight, 0, 0)
        binding.toolbarEditView.apply {
            // setEditMode(false) runs earlier in onCreateView and also hides search while editing;
            // this line repeats the check for the non-edit state.
            search.visible(CommonConfigManager.isSearchSwitchOn)

            search.setOnClickListener(::onSearchClick)

            followTitleEdit.setOnClickListener(::onEditClick)
            followTitleCancle.setOnClickListener(::onCancelClick)
            followTitleSelect.setOnClickListener(::onSelectClick)
        }
    }

    private fun onEditClick(view: View) {
        // Edit mode is entered only with a network connection; without one the user gets the
        // network error toast and the state does not change.
        if (NetworkUtils.isNetworkAvailable()) {
            setEditMode(true)
        } else {
            ToastEx.makeText(
                    ContextListenerHub.getInstance().context,
                            ResourceResolver.instance.getString(R.string.drama_text_net_error)
            ).show()
        }
    }

    private fun onSearchClick(view: View) {
        // When the fragment is detached and context is null, neither the search screen nor the
        // click report happens.
        context?.let {
            ProviderRegistry.getProvider(ISearchModuleProvider::class.java).startSearchActivity(it)
            // 搜索点击埋点
            reportSearchClick()
        }
    }

    /**
     * Tab 绑定逻辑
     */
    private fun configureTab(tabName: ArrayList<String>, tab: COUITab, position: Int) {
        // The names list has two entries, matching the two fragments in initViewPager, so position
        // is 0 or 1.
        tab.text = tabName[position]
        ShortDramaLogger.e(TAG) {
            "Tab bound at position: $position with text: ${tab.text}"
        }
    }

    private val MODULE_FUNCTION_TYPE: String = "search_button"
    private val MODULE_FUNCTION_NAME: String = "search_button"

    /**
     * 搜索按钮点击埋点
     */
    private fun reportSearchClick() {
        val extra: MutableMap<String, String> = HashMap()
        extra["functionName"] = MODULE_FUNCTION_NAME
        extra["functionType"] = MODULE_FUNCTION_TYPE

        // Takes the statistics parameters of the currently shown child, which may be null, so the
        // report is tied to that child page.
        val pageParams = extraPageParams()
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
                .reportModuleExpose(
                        extra, pageParams, "click"
                )
    }


    /**
     * Only the zero-count text depends on the mode. For example, 0 selected in edit mode gives the
     * mobile select title, 0 outside edit mode gives the plain select title, and 3 in either mode
     * formats the already-selected string with 3.
     */
    private fun updateSelectTitle(selectedCount: Int, immerse: Boolean) {
        val text = if (isEditMode) {
            if (selectedCount <= 0) {
                getString(R.string.drama_text_follow_mobile_select_title)
            } else {
                String.format(
                        resources.getString(R.string.drama_already_account_selected), selectedCount
                )
            }
        } else {
            if (selectedCount <= 0) {
                getString(R.string.drama_text_follow_select_title)
            } else {
                String.format(
                        resources.getString(R.string.drama_already_account_selected), selectedCount
                )
            }
        }
        binding.toolbarEditView.followTitleEditTitle.text = text
        // requireActivity throws if the fragment is no longer attached when a selection change
        // arrives.
        ProviderRegistry.getProvider(IMainTabActService::class.java)
            .updateBottomImmerse(immerse, this.requireActivity())
    }

    private fun initViewPager() {
        val tabName = ArrayList<String>()
        tabName.add(this.tabName)
        tabName.add(ResourceResolver.instance.getString(R.string.follow_history_txt))

        // Both children are created once, up front, and createFragment hands back these same
        // instances by position.
        val fragments = arrayListOf(
                FollowFragment.newInstance(this.tabName),
                HistoryFragment()
            )

        pagerAdapter = object : COUIFragmentStateAdapter(this) {
            override fun createFragment(position: Int) =
                fragments[position].also { fragment ->
                    ShortDramaLogger.i(TAG, "Creating fragment for position: $position -> $fragment")
                }
            override fun getItemCount() = fragments.size

        }

        binding.pager.also {
            it.adapter = pagerAdapter
            // Opens on the follow page (index 0).
            it.setCurrentItem(0)
        }
        ShortDramaLogger.e(TAG) {
            "Adapter set with ${pagerAdapter?.itemCount} items," +
                    "Current item set to: ${binding.pager.currentItem}"
        }

        // The mediator calls configureTab for each tab, with the local two-entry names list, and
        // attach creates the tabs from the adapter. That is why tabCount is only checked
        // afterwards.
        tabLayoutMediator = COUITabLayoutMediator(binding.followTabs, binding.pager) { tab, position ->
            configureTab(tabName, tab, position)
        }
        tabLayoutMediator?.attach()

        // 设置首个 Tab 的初始字号为 18
        binding.followTabs.apply {
            // The size listener is added after attach, so the tab that is selected at the start
            // gets its 18dp size set here directly.
            if (tabCount > 0) {
                getTabAt(0)?.view?.textView?.setTextSizeInDp(18f)
            }
        }

        // Tab 切换时微调字大小
        binding.followTabs.addOnTabSelectedListener(TabTextSizeListener())
    }

    override fun extraPageParams(): PageParams? {
        // Statistics can be asked for before onCreateView or before the adapter exists; null is
        // returned in those cases.
        if (!this::binding.isInitialized) return null
        val adapter = pagerAdapter ?: return null
        val currentItem = binding.pager.currentItem
        return (adapter.getFragmentWithPosition(currentItem) as? PageStatistics)?.pageParams()
    }

    fun createPresenter() = ItemContext(this)

    /**
     * Called by a child page. The label switches between the all_select and select_all strings
     * depending on whether everything is selected.
     */
    override fun onSelectionChanged(isAllSelected: Boolean, selectedCount: Int, immerse: Boolean) {
        binding.toolbarEditView.followTitleSelect.text = if (isAllSelected) {
            ResourceResolver.instance.getString(R.string.all_select)
        } else {
            ResourceResolver.instance.getString(R.string.select_all)
        }
        updateSelectTitle(selectedCount, immerse)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // 通知显示有声书悬浮窗
        LiveDataBus.get().with("audio_book_floating_show").postValue(true)
    }

    override fun updateEditVisibility(visible: Boolean) {
        binding.toolbarEditView.apply {
            // The edit button shows only when a child asks for it and the page is not already
            // editing.
            if (!isEditMode && visible) {
                followTitleEdit.visible(true)
            } else {
                followTitleEdit.visible(false)
            }
        }
    }

    override fun setEditMode(editMode: Boolean) {
        // Must be assigned first, because every following line reads isEditMode rather than the
        // parameter.
        this.isEditMode = editMode
        // 子页面是否允许手势滑动切换
        binding.pager.isUserInputEnabled = !isEditMode
        binding.toolbarEditView.apply {
            search.visible(CommonConfigManager.isSearchSwitchOn && !isEditMode)
            followTitleSelect.visible(isEditMode)
            followTitleCancle.visible(isEditMode)
            followTitleEditTitle.visible(isEditMode)
        }
        binding.followTabs.visible(!isEditMode)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // 同步编辑状态到主页面和当前子页面
        ProviderRegistry.getProvider(IMainTabActService::class.java)
                .updateImmersive(isEditMode, this.requireActivity())
        // Forwarded only to the child at the current position; the other child is not told about
        // the mode change.
        getCurrentPageCallback()?.setEditMode(editMode)
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // 在批量管理状态禁止切page
        if (isEditMode) return
        // The values follow the ViewPager2 scroll states: 0 is idle and 1 is dragging; 2
        // (settling) falls through to else.
        when (state) {
            0 -> {
                // When user is idle, enable user input.
                binding.pager.isUserInputEnabled = true
            }
            1 -> {
                // When user is dragging, disable user input.
                binding.pager.isUserInputEnabled = false
            }
            else -> {
                // When user is settling, do nothing.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that tabName is ready before any view or child fragment
        // uses it.
        parseArguments()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to container. initViewPager must run before setEditMode,
        // which reads the pager, toolbar and tabs from this binding.
        binding = LayoutFollowPageFragmentBinding.inflate(inflater, container, false)
        initViewPager()
        setEditMode(false)
        setupToolbar()
        observeRefreshEvent()
        // The inflated root has no parent yet, so rootView resolves to the root itself.
        return binding.root.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detach mediator
        tabLayoutMediator?.detach()
        LiveDataBus.get().remove("event_refresh_follow_edit")
    }

    fun onPullRefresh() {
        // Only a page that BaseFragment reports as effectively visible passes the pull-refresh on
        // to its current child.
        if (isEffectivelyVisible()) {
            getCurrentPageCallback()?.onPullRefresh()
        }
    }

    /**
     * Returns null when the pager adapter is not a COUIFragmentStateAdapter or the current child
     * does not implement ChildPageCallback, and every caller then does nothing.
     */
    private fun getCurrentPageCallback(): ChildPageCallback? {
        val followAdapter = binding.pager.adapter as? COUIFragmentStateAdapter
        return followAdapter?.getFragmentWithPosition(binding.pager.currentItem) as? ChildPageCallback
    }

    private fun onCancelClick(view: View) {
        setEditMode(false)
    }

    private fun onSelectClick(view: View) {
        // The select-all button only asks the current child to refresh its edit state; that child
        // then reports back through onSelectionChanged.
        getCurrentPageCallback()?.onEditStateRefresh()
    }

    override fun refreshCurrentPage() {
        getCurrentPageCallback()?.refreshCurrentPage()
    }

    /** The main page's delete dialog was confirmed: the current child deletes what it selected. */
    override fun confirmDelete() {
        (getCurrentPageCallback() as? DeletableFragment)?.confirmDelete()
    }

    override fun isEditing(): Boolean = isEditMode

    override fun pageParams(): PageParams? {
        // Several supertypes declare pageParams, so Kotlin requires the explicit
        // super<ExtendedPageStatistics> call to pick its default.
        return super<ExtendedPageStatistics>.pageParams()
    }

    override fun skipStat(): Boolean {
        return super<ExtendedPageStatistics>.skipStat()
    }

    /**
     * Tab 切换时微调字大小的监听器
     * - 选中：text 增至 18dp
     * - 未选中：text 缩至 16dp
     */
    class TabTextSizeListener : COUITabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: COUITab?) {
            // A null tab or a tab without a view or text view is skipped by the safe calls.
            tab?.view?.textView?.setTextSizeInDp(18f)
        }

        override fun onTabUnselected(tab: COUITab?) {
            tab?.view?.textView?.setTextSizeInDp(16f)
        }

        override fun onTabReselected(tab: COUITab?) {
        }
    }
}

// 可见时为 VISIBLE，否则为 GONE；仅在状态变化时更新
private fun View.visible(show: Boolean) {
    val target = if (show) View.VISIBLE else View.GONE
    if (visibility != target) {
        visibility = target
    }
}
