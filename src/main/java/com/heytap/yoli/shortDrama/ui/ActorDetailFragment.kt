/*
 * Shows one actor's detail page: a collapsing header with name, avatars, description and a tinted
 * background, above a two-column list of the dramas they appear in. Loading starts in showLoading,
 * which onFirstVisible, the retry button and network changes all call; it asks the view model for
 * a refresh, and results come back through the actorInfo observer. A non-null result goes to
 * bindActorResult, which fills the header, background and list. A null result ends both refresh
 * indicators and shows an error page only if no actor has been shown yet. The app bar offset
 * listener fades the small toolbar title in and the large header out as the page scrolls.
 */
package com.heytap.yoli.shortDrama.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.utils.dp
import com.heytap.common.utils.px
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ActorInfo
import com.heytap.yoli.commoninterface.data.drama.DramaActorResult
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.heytap.yoli.shortDrama.viewmodel.ActorDetailViewModel
import com.dalreren.perftest.ColorUtils
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.getTypefaceWithWeight
import com.dalreren.perftest.ClickGuard
import com.dalreren.perftest.isSupportDarkTheme
import com.dalreren.perftest.setDarkMode
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.applyOptionalShortDrama
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.FragmentActorDetailBinding
import com.melvalor.drama.ui.pinchview.AvatarZoomDialog
import com.melvalor.drama.widget.adapter.CommonListAdapter
import kotlin.math.abs

/**
 * 短剧演员页
 */
class ActorDetailFragment : BaseFragment(), NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Created lazily and kept for the fragment's whole life, so every later onCreateView call
     * returns this same inflated view.
     */
    private val binding: FragmentActorDetailBinding by lazy {
        FragmentActorDetailBinding.inflate(layoutInflater)
    }

    private val viewModel: ActorDetailViewModel by viewModels(factoryProducer = { ActorDetailViewModel.FACTORY })

    private val itemContext by lazy {
        ItemContext(this)
    }

    companion object {
        private const val TAG = "DramaActorFragment"
        private const val SPAN_COUNT = 2
    }

    /**
     * Keeps -1 only when the fragment has no arguments; if the bundle lacks the key, getLong
     * returns 0, so trackPageID then gives "page_actor_0".
     */
    private var actorId = -1L
    private var dramaUuid = -1
    /**
     * Zero means no colour was passed in, and applyBgColor then uses the resource colour instead.
     */
    private var actorCoverColor = 0
    private var adapter: CommonListAdapter? = null

    /**
     * Set in bindActorInfo; the offset listener fades the small avatar stroke only while this is
     * true.
     */
    private var hasBigAvatar = false

    /**
     * Id of the last actor bound to the page, or 0 if none. showErrorState falls back to it when
     * the current result has no id.
     */
    private var shownActorId = 0L

    /**
     * Screen bounds of the large avatar, taken on the first tap and reused on later taps as the
     * start of the zoom dialog.
     */
    private var avatarRect: Rect? = null
    private var location: IntArray = IntArray(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the base class's onCreate, so actorId, dramaUuid and the cover colour are
        // already set while it runs.
        readArguments()
        super.onCreate(savedInstanceState)
    }

    private fun readArguments() {
        arguments?.let { bundle ->
            actorId = bundle.getLong("drama_actor_id")
            dramaUuid = bundle.getInt("drama_uuid", -1)
            actorCoverColor = bundle.getInt("drama_actor_avatar_color")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Registered here and removed in onDestroyView, so network changes reach onNetworkChanged
        // only while a view exists.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        return binding.root.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        binding.appBar.removeOnOffsetChangedListener(offsetListener)
        viewModel.actorInfo.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeData()
    }

    private fun initViews() {
        binding.appBar.addOnOffsetChangedListener(offsetListener)
        binding.dramaActorSmallTitle.topToolbarBack.setOnClickListener {
            onBackClick()
        }
        binding.topToolbarBackStateView.setOnClickListener {
            onStateBackClick()
        }
        // List items get this module's params before the adapter is built from the same
        // itemContext.
        itemContext.bindModuleParams(moduleParams)
        adapter = CommonListAdapter(itemContext)
        binding.starringList.adapter = adapter
        val manager = GridLayoutManager(context, SPAN_COUNT)
        binding.starringList.layoutManager = manager
        // View type 1300 takes one of the two columns, so two such items share a row. Every other
        // type spans both columns, including a null type when the adapter is missing.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter?.getItemViewType(position)) {
                    1300 -> 1
                    else -> 2
                }
            }
        }
        binding.dramaActorDetail.actorImage.setOnClickListener {
            onAvatarClick(it)
        }
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, isFailStatus: Boolean) {
                showLoading()
            }
        })
        setupRefreshLayout()

    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.apply {
            setEnableOverScrollDrag(true)
            setFooterMaxDragRate(3f)
            setRefreshHeader(STRecyclerViewHeader(context))
            setRefreshFooter(STRecycleViewFooter(context))
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // With no network, pull-to-refresh loads nothing here; the header is only
                    // closed later, when a result or a null reaches the observer.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadData(true)
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData(false)
                }

            })
        }
    }

    private fun setTopIconTint(color: Int) {
        binding.dramaActorSmallTitle.topToolbarBack.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP,
        )
    }

    override fun onNetworkChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        // Any change in network type shows the loading state and reloads the page, even if content
        // is already shown.
        showLoading()
    }

    private val offsetListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alphaV = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            binding.dramaActorSmallTitle.dramaActorTitle.apply {
                alpha = alphaV
            }
            binding.dramaActorSmallTitle.actorImage.apply {
                alpha = alphaV
            }
            if (hasBigAvatar) {
                binding.dramaActorSmallTitle.actorImageStroke.apply {
                    alpha = alphaV
                }
            }
            binding.viewLine.apply {
                alpha = alphaV
            }

            binding.dramaActorDetail.container.apply {
                alpha = 1 - alphaV
            }

            activity?.let {
                // The decor view gets dark mode whenever the theme supports it, or while the
                // header is fully expanded (offset 0); otherwise it is turned off.
                if (it.isSupportDarkTheme() ||
                    verticalOffset == 0
                ) {
                    it.window.decorView.setDarkMode(true)
                } else {
                    it.window.decorView.setDarkMode(false)
                }
            }

            // The back icon is tinted only at the two ends: black once fully collapsed, white once
            // fully expanded. Between those, it keeps whichever tint was set last.
            when (alphaV) {
                1.0f -> {
                    val currentIconColor = ResourceHelper.getColor(
                        R.color.short_drama_black,
                    )
                    setTopIconTint(currentIconColor)
                }

                0.0f -> {
                    val currentIconColor = Color.WHITE
                    setTopIconTint(currentIconColor)
                }
            }

        }

    override fun onFirstVisible() {
        super.onFirstVisible()
        showLoading()
    }


    override fun onPageVisible() {
        super.onPageVisible()
    }

    override fun pageParams(): PageParams? {
        // Keeps the base page params and replaces only the page name.
        return super.pageParams()?.copy(pageName = "演员详情页")
    }

    private fun observeData() {
        viewModel.actorInfo.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                bindActorResult(result)
            } else {
                // Both indicators are finished here, because the null result may have come from
                // either a refresh or a load-more.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                showErrorState()
            }
        }
    }

    private fun onBackClick() {
        requireActivity().finish()
    }

    private fun onStateBackClick() {
        requireActivity().finish()
    }

    private fun loadData(isRefresh: Boolean) {
        viewModel.loadDramaActorInfo(isRefresh, actorId, dramaUuid)
    }

    private fun bindActorResult(result: DramaActorResult) {
        // Hides the loading or error frame that showLoading or showErrorState made visible.
        binding.frameLayoutStateView.visibility = View.GONE

        // Pull-to-refresh is turned off after the first good result. Later loads come only from
        // load-more, which is enabled while the result's hasMore is true.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(result.hasMore)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        applyBgColor(actorCoverColor, result.actorInfo)
        bindActorInfo(result.actorInfo)
        shownActorId = result.actorInfo.id ?: 0L
        // A result without a starring list leaves the adapter's current items in place.
        result.starringList?.let {
            adapter?.replaceItems(it)
        }

        // Waits for the list's next layout pass, so onScrollIdle runs after the new items are laid
        // out.
        binding.starringList.runOnceOnGlobalLayout {
            adapter?.onScrollIdle()
        }
    }

    private fun applyBgColor(actorCoverColor: Int, actorInfo: ActorInfo) {
        // A cover colour of 0, which is what a missing argument gives, falls back to the light
        // resource colour; any other value is logged and used as is.
        if (actorCoverColor == 0) {
            applyBackground(
                ResourceHelper.getColor(R.color.short_drama_cl_eee9ea),
                actorInfo
            )
        } else {
            ShortDramaLogger.e(TAG) { "外部携带背景颜色：$actorCoverColor" }
            applyBackground(actorCoverColor, actorInfo)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindActorInfo(actorInfo: ActorInfo) {
        with(binding.dramaActorSmallTitle) {
            dramaActorTitle.text = actorInfo.name
        }
        with(binding.dramaActorDetail) {
            dramaActorTitle.text = actorInfo.name
            dramaActorTitle.typeface = getTypefaceWithWeight(900)
        }
        binding.starringTitle.typeface = getTypefaceWithWeight(900)
        // An empty or null big-avatar URL hides the stroke and shows the default background image,
        // cropped to fill.
        hasBigAvatar = !TextUtils.isEmpty(actorInfo.getBigAvatar())
        binding.dramaActorDetail.actorImageStroke.visibility =
            if (hasBigAvatar) View.VISIBLE else View.GONE
        if (hasBigAvatar) {
            Glide.with(this)
                .load(actorInfo.getBigAvatar())
                .into(binding.dramaActorDetail.avatarImageBg)
        } else {
            binding.dramaActorDetail.avatarImageBg.setImageResource(R.drawable.drama_actor_detail_desc_default_bg)
            binding.dramaActorDetail.avatarImageBg.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // The small title avatar and the large header avatar are loaded at two requested sizes,
        // 16.px and 64.px.
        val imageLoader = ImageLoader2
        imageLoader.loadImage(
            binding.dramaActorSmallTitle.actorImage,
            actorInfo.getAvatarByPixels(16.px),
            ConfigFactory.createConfig()
        )
        imageLoader.loadImage(
            binding.dramaActorDetail.actorImage,
            actorInfo.getAvatarByPixels(64.px),
            ConfigFactory.createConfig()
        )
        // Both the description heading and its text are hidden when the description is empty or
        // null.
        binding.dramaActorDetail.dramaDesTitle.visibility =
            if (TextUtils.isEmpty(actorInfo.desc)) View.GONE else View.VISIBLE
        binding.dramaActorDetail.dramaDes.visibility =
            if (TextUtils.isEmpty(actorInfo.desc)) View.GONE else View.VISIBLE
        binding.dramaActorDetail.dramaDes.text = actorInfo.desc
        binding.starringNum.text =
            ResourceHelper.getString(
                R.string.y_short_drama_detail_episode_num,
                actorInfo.participationNum
            )

    }


    /**
     * Built from the argument id, not from the id in the loaded result.
     */
    override fun trackPageID() = "page_actor_$actorId"

    private fun showErrorState() {
        val result = viewModel.actorInfo.value
        // Uses the current result's actor id if there is one, otherwise shownActorId. A failed
        // load after an actor has been shown therefore keeps the existing content and shows no
        // error page.
        val actorId = result?.actorInfo?.id ?: shownActorId
        // 没有数据时展示网络异常页面
        if (actorId <= 0) {
            binding.frameLayoutStateView.visibility = View.VISIBLE
            val rootView: View = requireActivity().window.decorView
            val context = requireContext()
            // Dark mode follows only the theme while the error page is shown.
            rootView.setDarkMode(context.isSupportDarkTheme())
            // Picks the failure view when the network is up and the no-network view when it is
            // down.
            if (NetworkUtils.isNetworkAvailable()) {
                binding.stateView.showFailure(null)
            } else {
                binding.stateView.showNoNetwork(null)
            }
        }
    }

    private fun showLoading() {
        binding.frameLayoutStateView.visibility = View.VISIBLE
        binding.stateView.showLoading()
        // Always asks for a refresh, so a retry or network change reloads from the start instead
        // of appending a page.
        loadData(true)
    }

    private fun applyBackground(color: Int, actorInfo: ActorInfo) {
        with(binding.dramaActorDetail) {
            container.setBackgroundColor(color)
            // Fills the header container with the solid colour, and viewBg with a gradient built
            // from that colour at several alpha values.
            val (baseColors, topColors, positions) = createGradientColors(color, actorInfo)
            viewBg.background =
                ColorUtils.createGradientDrawable(baseColors, positions, topColors)
            // With a description, both the background and the avatar image are set to 200dp high.
            // Without one, their sizes are left as they are.
            if (!TextUtils.isEmpty(actorInfo.desc)) {
                val params = viewBg.layoutParams
                params.height = 200.dp
                binding.dramaActorDetail.viewBg.layoutParams = params
                val avatarParams = binding.dramaActorDetail.avatarImageBg.layoutParams
                avatarParams.height = 200.dp
                binding.dramaActorDetail.avatarImageBg.layoutParams = avatarParams
            }
        }
    }

    private fun createGradientColors(
        baseColor: Int,
        actorInfo: ActorInfo
    ): Triple<IntArray, IntArray, FloatArray> {
        // A non-empty description selects the two-stop gradient; otherwise the three-stop one is
        // used.
        val useBigGradientMask = !TextUtils.isEmpty(actorInfo.desc)
        ShortDramaLogger.e(TAG) { "calculateGradientColors useBigGradientMask:$useBigGradientMask" }
        val baseAlphaColors = intArrayOf(
            ColorUtils.applyAlpha(baseColor, 0.8f),
            ColorUtils.applyAlpha(baseColor, 0.9f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
        )
        val topAlphaColors = intArrayOf(
            ColorUtils.applyAlpha(baseColor, 0.8f),
            ColorUtils.applyAlpha(baseColor, 0.9f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
        )

        val baseSmallAlphaColors = intArrayOf(
            ColorUtils.applyAlpha(baseColor, 0.8f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
        )
        val topSmallAlphaColors = intArrayOf(
            ColorUtils.applyAlpha(baseColor, 0.8f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
            ColorUtils.applyAlpha(baseColor, if (useBigGradientMask) 1f else 0.99f),
        )

        // With a description, the base stops are 0.8 and 1.0 alpha at positions 0 and 1. Without
        // one, they are 0.8, 0.9 and 0.99 at positions 0, 0.5 and 1.
        val baseColors = if (useBigGradientMask) baseSmallAlphaColors else baseAlphaColors
        val topColors = if (useBigGradientMask) topSmallAlphaColors else topAlphaColors

        val positions =
            if (useBigGradientMask) floatArrayOf(0f, 1f) else floatArrayOf(0f, 0.5f, 1f)
        return Triple(baseColors, topColors, positions)

    }

    private fun onAvatarClick(view: View) {
        // Drops taps that ClickGuard reports as too fast, and taps on an actor with no big avatar.
        // The report event is sent only when the dialog is opened.
        if (ClickGuard.isFastClick()) {
            return
        }
        val bigAvatar =
            viewModel.actorInfo.value?.actorInfo?.getBigAvatar()

        if (TextUtils.isEmpty(bigAvatar)) {
            return
        }
        showBigAvatar(view)
        reportEvent("actorJump", "actorPhoto")
    }

    private fun showBigAvatar(view: View) {
        // Position and bounds are read only on the first tap; later dialogs reuse that rect and
        // location.
        if (avatarRect == null) {
            avatarRect = Rect()
            view.getGlobalVisibleRect(avatarRect)
            view.getLocationOnScreen(location)
        }
        activity?.let {
            var bigAvatar: String? = null
            var showDialog: AvatarZoomDialog? = null
            // The dialog is built only when a rect exists. It gets the current big-avatar URL and
            // the avatar's on-screen x and y as its origin.
            avatarRect?.let { rect ->
                viewModel.actorInfo.value?.actorInfo?.getBigAvatar().also { avatar ->
                    bigAvatar = avatar
                }
                showDialog =
                    AvatarZoomDialog(it, bigAvatar, rect, location[0].toFloat(), location[1].toFloat())
            }
            ShortDramaLogger.i(TAG, "showBigImage: x = ${location[0]},  y= ${location[1]}, bound = $avatarRect")
            showDialog?.show()
        }
    }

    private fun reportEvent(key: String, value: String, videoInfo: ShortDramaInfo? = null) {
        // This local ModuleParams() hides the moduleParams property, so the report gets a default
        // instance, not the actor list card values.
        val moduleParams = ModuleParams()
        PageContext.from(itemContext)
            .applyModuleParams(moduleParams)
            .applyOptionalShortDrama(-1, videoInfo)
            .applyPageParams(pageParams())
            .report(key, value)
    }

    /**
     * The getter builds a new instance on each access; initViews binds it into itemContext for the
     * list items.
     */
    private val moduleParams: ModuleParams
        get() = ModuleParams(
            moduleID = "actor_list_card",
            moduleName = "演员详情页列表卡",
        )
}
