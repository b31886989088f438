package com.melvalor.drama.portal.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.theater.TheaterRandomWatch
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.TheaterConfigManager
import com.melvalor.drama.portal.state.TheaterState
import com.melvalor.drama.portal.viewmodel.RankingsAction
import com.melvalor.drama.portal.viewmodel.TheaterViewModel
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.theater.databinding.FragmentTheaterBinding

/**
 * The theater page ("theater" channel): its category tabs over one theater list, the category
 * panel, and the random-watch button. The list ([TheaterListView]) reports its loading and
 * scrolling here; its items tell the page when a drama was opened.
 */
class TheaterFragment : BaseFragment() {

    companion object {
        private const val TAG = "TheaterFragment"
        private const val PAGE_ID = "page_home_theater"
        private const val RANDOM_WATCH = "random_watch"
    }

    private var binding: FragmentTheaterBinding? = null
    private val viewModel: TheaterViewModel by viewModels { TheaterViewModel.factory }
    private val itemContext by lazy { ItemContext(this) }

    private var channelId = ""
    private var listLoaded = false
    private var dramaClicked = false
    private var jumpedToDetail = false
    private var randomWatch: TheaterRandomWatch? = null

    /** The categories of the tabs; the first is the recommend tab (no category). */
    private val tabCategories = ArrayList<ShortDramaCategory>()

    /** The sub-categories picked in the category panel, shown instead of a tab's category. */
    private var panelSelection: List<ShortDramaCategory> = emptyList()

    private val tabSelectedListener = object : COUITabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: COUITab?) {
            val index = tab?.let { tabIndexOf(it) } ?: return
            panelSelection = emptyList()
            showCategory(tabCategories.getOrNull(index)?.takeIf { index > 0 })
        }

        override fun onTabUnselected(tab: COUITab?) {}

        /** A second tap on the shown tab goes back to the top of its list. */
        override fun onTabReselected(tab: COUITab?) {
            binding?.theaterListView?.scrollToTop()
        }
    }

    override fun trackPageID(): String = PAGE_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentTheaterBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = readChannelInfo()?.channelId ?: ""
        val binding = binding ?: return
        binding.theaterListView.bind(PAGE_ID, channelId, true, itemContext, viewModel, viewLifecycleOwner) {
            // A pull-to-refresh also asks for the random-watch button again.
            viewModel.getRandomConfig()
        }
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.selectCategory.setOnClickListener { showCategoryPanel() }
        binding.theaterRandomWatch.visibility = View.GONE
        binding.theaterRandomWatch.setOnClickListener { pickRandomDrama() }

        viewModel.state.observe(viewLifecycleOwner) { updateTabs(it) }
        viewModel.randomWatch.observe(viewLifecycleOwner) { showRandomWatch(it) }
        viewModel.handleIntent(RankingsAction.Refresh, true, channelId, PAGE_ID)
        viewModel.getRandomConfig()
    }

    override fun onResume() {
        super.onResume()
        // Back from a drama's detail page: the covers play again.
        if (jumpedToDetail || dramaClicked) {
            jumpedToDetail = false
            dramaClicked = false
            binding?.theaterListView?.resumeRecyclerPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.theaterListView?.pauseRecyclerPlay()
    }

    override fun onDestroyView() {
        binding?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        binding = null
        super.onDestroyView()
    }

    private fun readChannelInfo(): ChannelInfo? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            args.getSerializable("channelInfo") as? ChannelInfo
        } else {
            args.getSerializable("channelInfo", ChannelInfo::class.java)
        }
    }

    /** One tab a category the server sent (the recommend tab first); the list shows the first. */
    private fun updateTabs(state: TheaterState) {
        val binding = binding ?: return
        if (state.isLoading) return
        val categories = state.categoryList.map { it.category }
        binding.theaterListView.setHasCategory(categories.isNotEmpty())
        binding.selectCategory.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
        binding.tabLayout.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
        if (categories.isEmpty()) {
            // No categories (or they failed to load): the list alone, which shows its own
            // empty or error state.
            tabCategories.clear()
            showCategory(null)
            return
        }
        if (categories.map { it.oppoCategory } == tabCategories.map { it.oppoCategory }) return
        tabCategories.clear()
        tabCategories.addAll(categories)
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabLayout.removeAllTabs()
        categories.forEach { category ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                text = category.oppoCategory
                tag = category
            })
        }
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.tabLayout.getTabAt(0)?.let { binding.tabLayout.selectTab(it) }
        showCategory(null)
    }

    private fun tabIndexOf(tab: COUITab): Int {
        val tabLayout = binding?.tabLayout ?: return -1
        for (i in 0 until tabLayout.getTabCount()) {
            if (tabLayout.getTabAt(i) == tab) return i
        }
        return -1
    }

    /** Shows [category]'s list (null: the recommend list), from the cache where it was loaded. */
    private fun showCategory(category: ShortDramaCategory?) {
        binding?.theaterListView?.setCategories(listOfNotNull(category))
    }

    private fun showCategoryPanel() {
        if (!isAdded || childFragmentManager.isStateSaved) return
        val firstCategories: List<UnifiedTheaterCategoryEntity> = viewModel.categories.value ?: return
        val panel = TheaterCategorySelectPanelFragment().apply {
            itemContext = this@TheaterFragment.itemContext
            firstCategoryList = firstCategories
            originSelectedList = panelSelection
            selectedCategoryCallBack = { selected ->
                panelSelection = selected
                binding?.theaterListView?.setCategories(selected, true)
            }
        }
        COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(panel)
        }.show(childFragmentManager, "theater_category_panel")
    }

    private fun showRandomWatch(config: TheaterRandomWatch?) {
        val view = binding?.theaterRandomWatch ?: return
        randomWatch = config
        val now = System.currentTimeMillis()
        val inTime = config != null &&
            (config.effectiveTimeStart ?: 0L) <= now && now <= (config.effectiveTimeEnd ?: Long.MAX_VALUE)
        if (config == null || !inTime || config.dramaId.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        ImageLoader2.instance.load(view, config.imageUrl)
        view.visibility = if (listLoaded) View.VISIBLE else View.GONE
    }

    /** The random-watch button opens the drama its config names; once used it is not offered again. */
    private fun pickRandomDrama() {
        val config = randomWatch
        val callback = RandomWatchCallback(this)
        val dramaId = config?.dramaId
        if (config == null || dramaId.isNullOrEmpty()) {
            callback.onCancel()
            return
        }
        AppSpStore.setRandomWatchId(config.id ?: "")
        randomWatch = null
        binding?.theaterRandomWatch?.visibility = View.GONE
        callback.onDramaPicked(ShortDramaInfo().also {
            it.id = dramaId
            it.title = config.title ?: ""
            it.source = config.source ?: ""
        })
    }

    /** The module params a module of this page ([module], e.g. "random_watch") reports with. */
    fun moduleParams(module: String): ModuleParams =
        if (module == RANDOM_WATCH) ModuleParamsFactory.fromRandomWatch(0)
        else ModuleParams(moduleID = module, moduleName = module)

    fun openDramaDetail(drama: ShortDramaInfo, params: ModuleParams) {
        setDramaClicked(true)
        ProviderRegistry.of(IHomeModuleProvider::class.java)
            .openShortDramaDetail(drama, true, drama.playIndex, 0, params)
    }

    fun reportDramaExposure(drama: ShortDramaInfo, params: ModuleParams) {
        ProviderRegistry.of(IHomeModuleProvider::class.java)
            .reportDramaItemClick(0, params, drama, pageParams())
    }

    /** A second tap on the theater tab: back to the top, and the list loads again. */
    fun onPullRefresh() {
        val listView = binding?.theaterListView ?: return
        listView.scrollToTop()
        listView.resetAndRefresh()
    }

    /** Whether the list has its items; the random-watch button shows only over a loaded list. */
    fun setListLoaded(loaded: Boolean) {
        listLoaded = loaded
        showRandomWatch(randomWatch)
    }

    /** The random-watch button steps aside while the list is dragged. */
    fun onListScrollDragging() {
        binding?.theaterRandomWatch?.animate()?.alpha(0.3f)?.setDuration(200)?.start()
    }

    fun onListScrollIdle() {
        binding?.theaterRandomWatch?.animate()?.alpha(1f)?.setDuration(200)?.start()
    }

    /** Logs where the list came to rest. */
    fun onListScrollStopped() {
        ShortDramaLogger.logDebug(TAG) { "list stopped at ${binding?.theaterListView?.getListScrollDistance()}" }
    }

    fun isAutoPlayEnabled(): Boolean =
        TheaterConfigManager.isCoverPlaySwitchOn() && binding?.theaterListView?.isTheaterCoverPlay() == true

    fun setDramaClicked(clicked: Boolean) {
        dramaClicked = clicked
    }

    fun setJumpedToDetail(jumped: Boolean) {
        jumpedToDetail = jumped
    }

    /** Whether a drama's detail page was opened from this page since it last showed. */
    fun isOpenDramaDetail(): Boolean = dramaClicked || jumpedToDetail
}
