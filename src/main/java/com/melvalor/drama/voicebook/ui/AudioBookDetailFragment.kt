/*
 * Runs an audiobook detail screen that shows the book header, a paged chapter list and player
 * controls, and keeps them in step with the play controller owned by the host activity. Book info
 * and chapter pages come from a view model scoped to the activity. Progress, play state and
 * prev/next availability arrive on LiveDataBus channels, and most handlers drop events that belong
 * to another book. Each finished chapter page goes through applyChapterListState, which replaces
 * or merges adapter data and pushes the list to the controller. User actions go to the controller;
 * disableControls keeps controls locked until a playing event re-enables them through
 * onPlaybackStarted.
 */
package com.melvalor.drama.voicebook.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.heytap.browser.player.ui.widget.TimeBar
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.stat.AdStatUtil
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.utils.FeedVideoInterestInfoConvert
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.FloatingAudioBookParam
import com.heytap.yoli.commoninterface.data.voicebook.UpdateProgressBean
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.dalreren.perftest.AdEventReporter
import com.dalreren.perftest.AdReport
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.FoldOrExpandListener
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.FormatUtils
import com.dalreren.perftest.AudioBookStatParams
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.SystemBarUtils
import com.dalreren.perftest.WindowStyleHelper
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.addAudioBookInfo
import com.dalreren.perftest.addModuleParams
import com.dalreren.perftest.addPageParams
import com.dalreren.perftest.addPositionAndBookInfo
import com.dalreren.perftest.buildBookPlayParams
import com.dalreren.perftest.getVoiceModuleParams
import com.dalreren.perftest.setPlayScene
import com.dalreren.perftest.setVoiceModuleParams
import com.dalreren.perftest.toModuleParamMap
import com.dalreren.perftest.toParamsMap
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.utils.PoolParam
import com.melvalor.drama.utils.ShortDramaBottomAdHelper
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.adapter.AudioBookChapterAdapter
import com.melvalor.drama.voicebook.bean.ChapterListState
import com.melvalor.drama.voicebook.databinding.VoiceBookDetailFragmentLayoutBinding
import com.melvalor.drama.voicebook.viewmodel.AudioBookDetailViewModel
import kotlin.math.abs

/**
 * 听书详情页 Fragment
 *
 * 该 Fragment 是听书核心页面逻辑的实现载体，承担着 UI 管理、播放状态同步、交互响应等所有工作。
 */
class AudioBookDetailFragment : BaseFragment(), FoldOrExpandListener,
    COUIBottomSheetDialogFragment.OnDismissListener {
    companion object {
        private const val TAG = "AudioBookDetailFragment"
        /**
         * Used as the fragment tag when the speed bottom sheet is shown through
         * childFragmentManager.
         */
        private const val SPEED_SHEET_TAG = "bottom_sheet_speed_setting"
    }

    /**
     * Paired with onPageVisible so the bottom ad timer runs only while the page is visible.
     */
    override fun onPageInvisible() {
        super.onPageInvisible()
        pauseBottomAd()
    }

    override fun onPageVisible() {
        super.onPageVisible()
        resumeBottomAd()
    }

    /**
     * The isPaused check keeps pauseTimer from being called on an already paused timer. When ads
     * are disabled, or after onDestroyView, the helper is null and nothing happens.
     */
    private fun pauseBottomAd() {
        bottomAdHelper?.let {
            if (!it.isPaused()) {
                it.pauseTimer()
            }
        }
    }

    /**
     * Mirror of pauseBottomAd: it only resumes a timer that is currently paused, and does nothing
     * without a helper.
     */
    private fun resumeBottomAd() {
        bottomAdHelper?.let {
            if (it.isPaused()) {
                it.resumeTimer()
            }
        }
    }

    /**
     * The cast ties this fragment to AudioBookDetailActivity. requireActivity throws when the
     * fragment is detached, so callers must run while attached.
     */
    internal fun getPlayerActivity(): AudioBookDetailActivity =
        requireActivity() as AudioBookDetailActivity

    /**
     * The report is skipped silently when there is no book info. Position -1 is passed, and
     * chapterInfo is attached only by callers that have one, such as a chapter click.
     */
    private fun reportPlayEvent(eventType: String, chapterInfo: AudioBookChapterInfo? = null) {
        val bookInfo = viewModel?.bookInfo ?: return

        AudioBookStatParams.fromItemContext(itemContext)
            .addModuleParams(itemContext.getVoiceModuleParams())
            .addPositionAndBookInfo(-1, bookInfo, chapterInfo)
            .addPageParams(pageParams())
            .reportVideoState(eventType)
    }

    /**
     * Called from onResume, so every resume sends one exposure report with position 0 for the
     * current book.
     */
    private fun reportPageView() {
        val bookInfo = viewModel?.bookInfo ?: return

        AudioBookStatParams.fromItemContext(itemContext)
            .addModuleParams(itemContext.getVoiceModuleParams())
            .addPositionAndBookInfo(0, bookInfo)
            .addPageParams(pageParams())
            .reportExpose()
    }

    /**
     * LinkedHashMap keeps insertion order, and each later putAll overwrites equal keys. Book play
     * params therefore win over module params, which win over page params. The ad callbacks add
     * their own fields on top of this map.
     */
    private fun buildReportParams(): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        params.putAll(PageParamsUtils.pageParamsToMap(pageParams()))
        params.putAll(toModuleParamMap(itemContext.getVoiceModuleParams()))
        viewModel?.bookInfo?.let {
            params.putAll(toParamsMap(it.buildBookPlayParams(playScene = "inner_flow_tingshu")))
        }
        return params
    }

    /**
     * Built on first access. onCreate fills in its module params and play scene before any report
     * or playback call reads them.
     */
    private val itemContext by lazy { ItemContext(this) }

    /**
     * Returns null when the base class has no page params; otherwise it returns a copy with only
     * the page name replaced.
     */
    override fun pageParams(): PageParams? {
        return super.pageParams()?.copy(pageName = "听书详情页")
    }

    override fun trackPageID(): String = "page_inner_flow_tingshu"

    /**
     * Called by the book description view when the introduction is folded or expanded, because
     * bindBookInfo registers this fragment as its listener.
     */
    override fun onFoldOrExpand() {
        reportPlayEvent("desc")
    }

    /**
     * Inflated once on first access and reused for every later call, including onDestroyView
     * cleanup.
     */
    private val binding by lazy { VoiceBookDetailFragmentLayoutBinding.inflate(layoutInflater) }
    /**
     * The view model is scoped to the activity, so the book info and chapter state live as long as
     * the activity does. The lazy keeps whatever the first access returns, so a first access
     * before attach would leave it null for good.
     */
    private val viewModel: AudioBookDetailViewModel? by lazy {
        if (isAdded) {
            ViewModelProvider(
                requireActivity(),
                AudioBookDetailViewModel.factory
            )[AudioBookDetailViewModel::class.java]

        } else {
            ShortDramaLogger.logErrorMsg(TAG, "Fragment $this not attached to an activity.")
            null
        }
    }

    /**
     * Converted to pixels through the dp extension and compared against the vertical finger delta
     * in isSwipeWithinThreshold.
     */
    private val scrollThreshold = 5.dp
    /**
     * A first visible adapter position below this value counts as near the top. For example, 3
     * qualifies and 4 does not.
     */
    private val visibleItemThreshold = 4

    /**
     * Starts true, so the first finished chapter state replaces the adapter data. Every paging
     * request sets it to false, so the pages that follow are merged through addData instead.
     */
    private var isRefreshingList: Boolean = true
    /**
     * True only while the app bar offset is exactly 0, which means it is fully expanded.
     */
    private var isAppBarExpanded = true
    /**
     * Set while the user drags the seek bar so incoming progress events do not move the thumb
     * under the finger.
     */
    private var isUserSeeking: Boolean = false
    internal var chapterAdapter: AudioBookChapterAdapter? = null

    /**
     * Stays null when the server switch disables audiobook ads, and is reset to null after destroy
     * in onDestroyView.
     */
    private var bottomAdHelper: ShortDramaBottomAdHelper? = null
    private var speedSheetFragment: COUIBottomSheetDialogFragment? = null
    private var speedSettingFragment: SpeedSettingFragment? = null
    /**
     * Assigned in initChapterList before the RecyclerView touch listener that uses it is
     * installed.
     */
    private lateinit var gestureDetector: GestureDetector
    /**
     * Holds the last y seen by the scroll callback. It is never reset between gestures, so the
     * first scroll of a new gesture is measured against where the previous gesture ended.
     */
    private var lastTouchY: Float = 0f

    private var bufferingAnimator: ObjectAnimator? = null
    /**
     * Set when a previous-page load starts and cleared when the next non-loading chapter state is
     * applied. Until then, shouldLoadPrevPage stays false, so repeated scroll callbacks cannot
     * queue the same request.
     */
    private var isPreloadBlocked = false

    /**
     * Example: with totalScrollRange 300 and verticalOffset -240, the ratio is 0.8. The top
     * background alpha becomes 0.2, the toolbar cover and title show, and the back arrow is tinted
     * black. At offset 0, alpha is 1, the toolbar items are hidden and the arrow is white.
     */
    private val offsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            isAppBarExpanded = verticalOffset == 0
            binding.viewTopBg.alpha = 1 - abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

            // Tablets always get the light status bar mode; phones get it only while the bar is
            // fully expanded.
            if (DeviceUtil.isTablet() || isAppBarExpanded) {
                SystemBarUtils.setStatusBarLightMode(requireActivity().window.decorView, true)
            } else {
                SystemBarUtils.setStatusBarLightMode(requireActivity().window.decorView, false)
            }
            if (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange > 0.7f) {
                // The visibility checks avoid setting a value the view already has, since this
                // listener fires on every scroll step.
                if (binding.voiceBookTitle.bookToolbarImage.visibility != View.VISIBLE) {
                    binding.voiceBookTitle.bookToolbarImage.visibility = View.VISIBLE
                }
                if (binding.voiceBookTitle.bookToolbarTitle.visibility != View.VISIBLE) {
                    binding.voiceBookTitle.bookToolbarTitle.visibility = View.VISIBLE
                }

            } else {
                if (binding.voiceBookTitle.bookToolbarImage.visibility != View.GONE) {
                    binding.voiceBookTitle.bookToolbarImage.visibility = View.GONE
                }
                if (binding.voiceBookTitle.bookToolbarTitle.visibility != View.GONE) {
                    binding.voiceBookTitle.bookToolbarTitle.visibility = View.GONE
                }

            }
            // Uses the same 0.7 ratio as the toolbar visibility, so the back arrow tint switches
            // together with the collapsed title.
            if (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange > 0.7f) {
                binding.voiceBookTitle.topToolbarBack.setColorFilter(
                    ResourceHelper.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP
                )

            } else {
                binding.voiceBookTitle.topToolbarBack.setColorFilter(
                    Color.WHITE, PorterDuff.Mode.SRC_ATOP
                )
            }
        }

    //region Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after attach, so this first read of the lazy view model finds the fragment
        // added and resolves it.
        itemContext.setVoiceModuleParams(viewModel?.jumpParam?.moduleParams)
        itemContext.setPlayScene("inner_flow_tingshu")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view comes from the lazily inflated binding rather than from the inflater and
        // container passed in.
        return binding.root.rootView
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initPlayerControls creates the buffering animator that disableControls starts in the
        // branch below, so the setup calls must run before it.
        initToolbar()
        observeViewModel()
        bindBookInfo()
        initChapterList()
        initRefreshLayout()
        initPlayerControls()
        initBottomAdView(view)

        // When the controller holds another book or none, playback restarts from this book's
        // history. When it already holds this book but is paused, the controls are locked and play
        // is called; the next playing event unlocks them.
        if (!isPlayerOnThisBook()) {
            ShortDramaLogger.logDebug(TAG) {
                "onViewCreated 当前播放控制器与事件推送的播放信息不一致，加载播放历史进行马上播放"
            }
            resumePlaybackHistory()
        } else {
            val serviceController = getPlayerActivity().getPlayController()
            serviceController?.let {
                if (!it.isPlaying) {
                    ShortDramaLogger.logDebug(TAG) { "onViewCreated 播报服务播放列表已加载，准备播放" }
                    disableControls()
                    it.play("inner_flow_tingshu", itemContext.getVoiceModuleParams())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reportPageView()
    }

    /**
     * The detached-state work depends on whether the controller is still playing. If it is not,
     * the floating widget is closed and the audiobook page is opened through the service provider.
     * If it is, a floating widget is requested with the current book info.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)

        LiveDataBus.get().remove("voice_book_play_progress")
        LiveDataBus.get().remove("voice_book_play_state")
        LiveDataBus.get().remove("voice_book_play_have_next")
        LiveDataBus.get().remove("voice_book_play_have_prev")

        binding.recycleView.clearOnScrollListeners()
        val isPlaying = getPlayerActivity().getPlayController()?.isPlaying == true

        if (!isPlaying) {
            LiveDataBus.get().with("event_close_floating_widget").postValue(0)
            // The fragment context may be gone at this point, so the globally configured context
            // is used as a fallback.
            val useContext = context ?: ConfigProvider.getInstance().getContext()
            ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java)
                .openVoiceBookPage(useContext, 4, null, null)
        } else {
            LiveDataBus.get().with("event_should_show_float_widget", FloatingAudioBookParam::class.java)
                .postValue(FloatingAudioBookParam(isPlaying, viewModel?.bookInfo))
        }

        // Nulling the ad helper turns the later pause and resume calls from page visibility
        // changes into no-ops.
        bufferingAnimator?.cancel()
        bottomAdHelper?.destroy()
        bottomAdHelper = null
    }

    /**
     * Registered as the speed sheet's dismiss listener in showSpeedDialog. It stops the speed
     * panel's timer whenever the sheet closes.
     */
    override fun onDismiss() {
        ShortDramaLogger.logDebug(TAG) { "dialog dismissed" }
        speedSettingFragment?.cancelTimer()
    }

    //endregion

    //region Core Setup Methods

    private fun initToolbar() {
        // The back arrow closes the whole host activity, not just this fragment.
        binding.voiceBookTitle.topToolbarBack.setOnClickListener { requireActivity().finish() }
        binding.voiceBookTitle.bookToolbarTitle.text = viewModel?.bookInfo?.bookName
        ImageLoader2.loadImage(binding.voiceBookTitle.bookToolbarImage, viewModel?.bookInfo?.coverUrl)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This listener is removed in onDestroyView so a destroyed view is never updated.
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Chapter state is observed with the view lifecycle. The bus channels are observed with the
     * activity lifecycle and can outlive this view, so each of those handlers first returns when
     * the fragment is no longer added.
     */
    private fun observeViewModel() {
        viewModel?.chapterListState?.observe(viewLifecycleOwner) { state ->
            applyChapterListState(state)
        }

        LiveDataBus.get().with("voice_book_play_progress", UpdateProgressBean::class.java)
            .observe(requireActivity()) { state: UpdateProgressBean ->
                if (!isAdded) {
                    return@observe
                }
                val playInfo = getCurrentPlayInfo()
                // Progress needs this book to be both current and playing. The state and playing
                // handlers below only need it to be current.
                if (!isCurrentBookPlaying(playInfo?.bookId)) {
                    return@observe
                }
                if (isUserSeeking) {
                    return@observe
                }

                binding.voicePlay.timeSeekBar.apply {
                    // Progress is in milliseconds, and non-positive values are ignored. For
                    // example, 125000 sets the bar to 125000 and passes 125 seconds to the time
                    // label formatter.
                    if (state.progress > 0) {
                        setPosition(state.progress)
                        binding.voicePlay.tvCurrentTime.text =
                            FeedVideoInterestInfoConvert.toVideoLength(state.progress.toInt() / 1000)
                    }
                }
            }

        LiveDataBus.get().with("voice_book_play_state", Int::class.java)
            .observe(requireActivity()) { state: Int? ->
                if (!isAdded) {
                    return@observe
                }
                val playInfo = getCurrentPlayInfo()
                if (!isCurrentBook(playInfo?.bookId)) {
                    return@observe
                }
                state?.let {
                    // Only a posted state of 8 is acted on here, and it switches the button to the
                    // play icon; other values leave the UI unchanged.
                    if (it == 8) {
                        binding.voicePlay.ivPlayOrPause.setBackgroundResource(R.drawable.voice_book_play_icon)
                    }
                }
            }

        LiveDataBus.get().with("event_voice_book_is_playing", Boolean::class.java)
            .observe(requireActivity()) { playing ->
                if (!isAdded) {
                    return@observe
                }
                val playInfo = getCurrentPlayInfo()
                if (!isCurrentBook(playInfo?.bookId)) {
                    return@observe
                }
                // A playing event is what re-enables the controls locked by disableControls,
                // through onPlaybackStarted.
                if (playing) {
                    binding.voicePlay.ivPlayOrPause.setBackgroundResource(R.drawable.voice_book_pause_icon)
                    onPlaybackStarted()
                    updateHighlightPlaying(true)
                } else {
                    binding.voicePlay.ivPlayOrPause.setBackgroundResource(R.drawable.voice_book_play_icon)
                    updateHighlightPlaying(false)
                }
            }

        LiveDataBus.get().with("voice_book_play_have_next", Boolean::class.java)
            .observe(requireActivity()) { have ->
                if (!isAdded) {
                    return@observe
                }
                // Stored for enableControls to read later. updatePlayStateUi can overwrite it with
                // values derived from chapter numbers.
                viewModel?.hasNext = have
            }

        LiveDataBus.get().with("voice_book_play_have_prev", Boolean::class.java)
            .observe(requireActivity()) { have ->
                if (!isAdded) {
                    return@observe
                }
                viewModel?.hasPrevious = have
            }
    }

    /**
     * Missing book fields fall back to null text or zero popularity, so binding never fails on
     * partial book info.
     */
    private fun bindBookInfo() {
        ImageLoader2.loadImage(binding.voiceBook.bookImage, viewModel?.bookInfo?.coverUrl)
        binding.voiceBook.bookTitle.text = viewModel?.bookInfo?.bookName
        val hotNum = viewModel?.bookInfo?.popularity ?: 0
        val hotNumDesc: String? = ResourceHelper.getFormattedString(
            R.string.voice_book_hot_num_desc,
            FormatUtils.formatCountWithPrecision(hotNum.toLong(), true)
        )
        binding.voiceBook.bookHotNum.text = hotNumDesc
        val isCompleted = viewModel?.bookInfo?.isFinishedStatus() == true
        val statusText = if (isCompleted) {
            ResourceHelper.getString(R.string.voice_book_is_over)
        } else {
            ResourceHelper.getString(R.string.voice_book_no_over)
        }
        binding.voiceBook.bookStatus.text = statusText

        // Each category gets a new chip with a 6dp right margin. bookSign receives the list only
        // when categories is non-null.
        val textViews = mutableListOf<TextView>()
        viewModel?.bookInfo?.categories?.let { categories ->
            categories.forEach {
                val textView = TextView(requireContext())
                textView.text = it.name
                textView.setPadding(3.dp, 1.dp, 3.dp, 1.dp)
                textView.textSize = 11f
                textView.setBackgroundResource(R.drawable.voice_book_sign_bg)
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                val parent = textView.parent
                if (parent is ViewGroup) {
                    parent.removeView(textView)
                }
                val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, 0, 6.dp, 0)
                textView.layoutParams = layoutParams
                textViews.add(textView)
            }
            binding.voiceBook.bookSign.setChildren(textViews)
        }
        // A null introduction becomes an empty string. This fragment is registered as the fold or
        // expand listener so toggling it is reported.
        binding.voiceBook.bookDesc.setContent(viewModel?.bookInfo?.introduction ?: "")
        binding.voiceBook.bookDesc.setFoldOrExpandListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initChapterList() {
        // The item context receives the RecyclerView before the adapter is built with it.
        itemContext.recyclerView = binding.recycleView
        chapterAdapter = AudioBookChapterAdapter(
            itemContext, createChapterClickListener(), viewLifecycleOwner
        )

        binding.recycleView.adapter = chapterAdapter
        gestureDetector = GestureDetector(
            requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                // The delta is the current y minus the last stored y. Example: at a density of 3,
                // the threshold is 15px. A move from 400 to 420 gives 20px and is rejected, while
                // a move from 400 to 390 gives -10px and can trigger a previous-page load.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    val topY = e2.y
                    val totalDeltaY = topY - lastTouchY
                    lastTouchY = topY

                    if (isSwipeWithinThreshold(totalDeltaY) && isNearListTop() && shouldLoadPrevPage()) {
                        isRefreshingList = false
                        isPreloadBlocked = true
                        // shouldLoadPrevPage is true only when the first chapter number is above
                        // 1, which requires a non-empty list, so first() has an element here.
                        viewModel?.loadPreviousChapters(chapterAdapter?.getChapters()?.first())
                    }
                    return true
                }
            })

        // Returning false after feeding the detector leaves normal RecyclerView scrolling
        // untouched.
        binding.recycleView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        binding.voiceBookChapterTitle.chapterTotalTable.text =
            ResourceHelper.getFormattedString(
                R.string.voice_book_chapter_total, viewModel?.bookInfo?.chapterTotalNum ?: 0
            )
    }

    private fun initPlayerControls() {
        // One full turn per second, repeating until cancelled. disableControls starts it,
        // enableControls pauses it, and onDestroyView cancels it.
        bufferingAnimator = ObjectAnimator.ofFloat(binding.voicePlay.bufferingView, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        // Scrubbing raises isUserSeeking so progress events are ignored. The seek and the
        // play_schedule report happen only when the drag stops.
        binding.voicePlay.timeSeekBar.addListener(object : TimeBar.TimeBarListener {
            override fun onScrubStart(timeBar: TimeBar?, position: Long) {
                // Positions are in milliseconds; for example, 61000 shows as 61 seconds.
                binding.voicePlay.tvCurrentTime.text =
                    FeedVideoInterestInfoConvert.toVideoLength(position.toInt() / 1000)
            }

            override fun onScrubMove(timeBar: TimeBar?, position: Long) {
                isUserSeeking = true
            }

            override fun onScrubStop(timeBar: TimeBar?, position: Long, canceled: Boolean) {
                isUserSeeking = false
                getPlayerActivity().getPlayController()?.seekTo(position)
                reportPlayEvent("play_schedule")
            }
        })

        var lastEpisodeAmi = binding.voicePlay.ivLastEpisode
        // Gives each control the same 0.9 press-scale feedback.
        StViewScaleUtils.setScaleAnimateListener(lastEpisodeAmi, false, 0.9f)

        var playOrPauseAmi = binding.voicePlay.ivPlayOrPause
        StViewScaleUtils.setScaleAnimateListener(playOrPauseAmi, false, 0.9f)

        var nextEpisodeAmi = binding.voicePlay.ivNextEpisode
        StViewScaleUtils.setScaleAnimateListener(nextEpisodeAmi, false, 0.9f)

        var playSpeedBtnAmi = binding.voicePlay.setPlaySpeedBtn
        StViewScaleUtils.setScaleAnimateListener(playSpeedBtnAmi, false, 0.9f)

        // 播放或暂停点击事件
        binding.voicePlay.ivPlayOrPause.setOnClickListener {
            ShortDramaLogger.logDebug(TAG) { "onPlayOrPauseClick: " }
            // There are three cases. If this book is playing, it is paused and 1 is posted. If the
            // controller holds another book or none, playback restarts from history. Otherwise the
            // loaded chapter resumes with fixed module params. Both play cases post 0.
            if (isPlayingCurrentBook()) {
                reportPlayEvent("pause")
                getPlayerActivity().getPlayController()?.pause()
                LiveDataBus.get().with("audio_book_play_state").postValue(1)
            } else {
                if (getCurrentPlayInfo()?.bookId != viewModel?.bookInfo?.voiceBookId) {
                    reportPlayEvent("play")
                    resumePlaybackHistory()
                    LiveDataBus.get().with("audio_book_play_state")
                        .postValue(0)
                } else {
                    reportPlayEvent("play")
                    getPlayerActivity().getPlayController()?.run {
                        play(
                            "inner_flow_tingshu",
                            ModuleParams(
                                moduleID = "page_inner_flow_tingshu",
                                smodule = "page_inner_flow_tingshu"
                            )
                        )
                    }
                    LiveDataBus.get().with("audio_book_play_state")
                        .postValue(0)
                }
            }
        }
        // 下一集播放
        binding.voicePlay.ivNextEpisode.setOnClickListener {
            // checkNetworkAvailable returns true when there is no network, after showing a toast,
            // so the click stops here.
            if (checkNetworkAvailable()) {
                return@setOnClickListener
            }
            reportPlayEvent("next_ep")
            // The adjacent chapter is converted to play info. The play is skipped when either the
            // chapter or the book info is missing.
            playAdjacentChapter(isNext = true) { next ->
                next?.let { toPlayInfo(it) }?.let { playInfo ->
                    getPlayerActivity().getPlayController()?.playChapter(
                        playInfo, null, "inner_flow_tingshu", itemContext.getVoiceModuleParams()
                    )
                }
            }
        }
        // 上一集播放
        binding.voicePlay.ivLastEpisode.setOnClickListener {
            if (checkNetworkAvailable()) {
                return@setOnClickListener
            }
            reportPlayEvent("last_ep")
            playAdjacentChapter(isNext = false) { previous ->
                previous?.let { toPlayInfo(it) }?.let { playInfo ->
                    getPlayerActivity().getPlayController()?.playChapter(
                        playInfo, null, "inner_flow_tingshu", itemContext.getVoiceModuleParams()
                    )
                }
            }
        }
        // The stored speed is applied to the controller and the label once at setup; later changes
        // come from the speed sheet.
        val currentPlaySpeed = AppSpStore.getAudioBookPlaySpeed()
        binding.voicePlay.playSpeedTv.text = "${currentPlaySpeed}x"
        getPlayerActivity().getPlayController()?.setPlaySpeed(currentPlaySpeed)
        binding.voicePlay.setPlaySpeedBtn.setOnClickListener { showSpeedDialog() }
    }

    /**
     * Pull-to-refresh is disabled, so only the footer load-more gesture fetches data. It always
     * appends after the last loaded chapter.
     */
    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            setEnableOverScrollDrag(true)
            setFooterMaxDragRate(3f)
            configureRebound()
            setEnableRefresh(false)
            setRefreshFooter(STRecycleViewFooter(requireActivity()))
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    isRefreshingList = false
                    // lastOrNull passes null when the adapter holds no chapters yet.
                    viewModel?.reloadFromChapter(chapterAdapter?.getChapters()?.lastOrNull())
                }
            })
        }
    }

    private fun initBottomAdView(view: View) {
        // With ads disabled, only the status bar colour is set and no helper is created, so every
        // later ad call becomes a no-op.
        if (!ShortDramaServerConfigManager.isAudiobookAdEnabled()) {
            setStatusBarColor(R.color.white_ffffff)
            return
        }
        val appContext = requireContext().applicationContext
        // A missing book id or source becomes an empty string in the pool parameters.
        val poolParam = PoolParam(
            viewModel?.bookInfo?.voiceBookId ?: "",
            viewModel?.bookInfo?.source ?: "",
            FlowAdType.FEEDS_SDK.type
        )
        val adCallback = object : ShortDramaBottomAdHelper.BottomAdCallback {
            override fun onAdEvent(
                entity: UnifiedAdTransparentEntity?, adSource: String, extMap: Map<String, String>?, clickType: String
            ) {
                // The ad's extMap is used when it is given. Otherwise the fields are built through
                // AdReport, with "-1" for any missing entity value. adClickType is written last,
                // so it overrides any equal key from either source.
                val params = buildReportParams()
                if(extMap != null){
                    params.putAll(extMap)
                }else{
                    val adBuilder = AdReport.Builder()
                    adBuilder.setAdLocation("feedsAdUnderInnerTingShu")
                        .setAdSource("feedsSdk")
                        .setAdId(entity?.id ?: "-1")
                        .setAdType(entity?.uniqueAd?.let { AdStatUtil.convertBottomAdType(it) } ?: "-1")
                        .setAdTitle(entity?.uniqueAd?.title ?: "-1")
                        .setAdGoUrl(entity?.uniqueAd?.action?.targetUrl ?: "-1")
                    params.putAll(adBuilder.build().toMap())
                }
                ShortDramaLogger.logDebug(TAG) { "initBottomBarAdView: reportAdClick -> $params" }
                params["adClickType"] = clickType
                // The first argument is true for click events and false for the exposure report in
                // onAdExposed.
                AdEventReporter.report(true, params)
            }

            override fun onAdExposed(entity: UnifiedAdTransparentEntity?, extMap: Map<String, String>?) {
                val params = buildReportParams()
                if(extMap != null){
                    params.putAll(extMap)
                }
                AdEventReporter.report(false, params)
            }

            // Hides the bottom bar and restores the white status bar, which matches the state when
            // ads are disabled.
            override fun onFallback() {
                binding.llBottomView.visibility = View.GONE
                setStatusBarColor(R.color.white_ffffff)
            }

            override fun onViewReady(view: View) {
                attachBottomAdView(view)
            }

            override fun onViewDetached(view: View) {
                attachBottomAdView(view)
            }
        }

        // The counter is started before the first refill.
        bottomAdHelper = ShortDramaBottomAdHelper(
            appContext, poolParam, adCallback, ShortDramaServerConfigManager.BottomAdType.VOICE_BOOK
        ).apply {
            startCounter()
            refill()
        }
    }

    //endregion

    //region Data & State Management

    private fun updatePlayStateUi() {
        // Does nothing unless this book is playing. Example: chapter 1 of 20 gives hasPrevious
        // false and hasNext true, while chapter 20 of 20 gives hasNext false.
        if (isPlayingCurrentBook()) {
            binding.voicePlay.ivPlayOrPause.setBackgroundResource(R.drawable.voice_book_pause_icon)
            getCurrentPlayInfo()?.let { playInfo ->
                highlightChapter(playInfo.chapterId)
                viewModel?.hasPrevious = playInfo.chapterNum != 1
                viewModel?.hasNext = playInfo.chapterNum != playInfo.chapterTotalNum
                updatePrevButton(viewModel?.hasPrevious)
                updateNextButton(viewModel?.hasNext)
                updateDuration(playInfo.chapterId)
            }
        }
    }

    /**
     * The comparison is on ids that may be null. A missing controller together with missing book
     * info compares equal, so it returns true.
     */
    private fun isPlayerOnThisBook(): Boolean = getPlayerActivity().getPlayController()?.getPlayInfo()?.getAudioId() == viewModel?.bookInfo?.voiceBookId

    /**
     * Requires the controller to be playing and to hold this book's audio id.
     */
    internal fun isPlayingCurrentBook(): Boolean = getPlayerActivity().getPlayController()?.isPlaying == true && getPlayerActivity().getPlayController()?.getPlayInfo()?.getAudioId() == viewModel?.bookInfo?.voiceBookId

    /**
     * A null id is never treated as the current book. Besides matching the id, this also needs the
     * controller to be playing.
     */
    private fun isCurrentBookPlaying(bookId: String?): Boolean {
        if (bookId == null) return false
        return bookId == viewModel?.bookInfo?.voiceBookId &&
            getPlayerActivity().getPlayController()?.isPlaying == true
    }

    private fun isCurrentBook(bookId: String?): Boolean {
        if (bookId == null) return false
        return bookId == viewModel?.bookInfo?.voiceBookId
    }

    /**
     * 播放上一集或下一集
     */
    private fun playAdjacentChapter(
        isNext: Boolean,
        onPlay: (AudioBookChapterInfo?) -> Unit
    ) {

        // The current index is found by the controller's chapter id. indexOfFirst gives -1 when
        // that chapter is not loaded, which makes nextIndex 0 and clamps prevIndex to 0.
        val localList = chapterAdapter?.getChapters()
        val currentIndex = chapterAdapter?.let { adapter ->
            localList?.indexOfFirst { it.chapterId == getCurrentPlayInfo()?.chapterId } ?: 0
        } ?: 0

        // Example: chapters 11 to 20 are loaded and chapter 15 is at index 4, so next is 5 and
        // previous is 3. At index 9 the next index stays 9 because it is clamped to the loaded
        // list.
        val nextIndex = (currentIndex + 1).let { if (it < (chapterAdapter?.itemCount ?: 0)) it else currentIndex }
        val prevIndex = (currentIndex - 1).let { if (it >= 0) it else 0 }

        if (isNext) {
            // copy() hands the callback a separate instance rather than the adapter's own item.
            val nextChanterInfo = localList?.get(nextIndex)?.copy()
            onPlay(nextChanterInfo)
        } else {
            // At the first loaded item, the previous page is fetched when one exists. Playback
            // then starts in the load callback with the chapter it supplies, instead of from the
            // local list.
            if (currentIndex == 0 && shouldLoadPrevPage()) {
                isRefreshingList = false
                isPreloadBlocked = true
                viewModel?.loadPreviousChapters(localList?.first()) {
                    onPlay(it)
                }
            } else {
                val prevChapterInfo = localList?.get(prevIndex)?.copy()
                onPlay(prevChapterInfo)
            }
        }
    }

    /**
     * 构建听书播放信息对象
     */
    internal fun toPlayInfo(chapterInfo: AudioBookChapterInfo): AudioBookPlayInfo? {
        // Returns null without book info. Missing chapter title, id, cover, position and book name
        // become empty strings or 0.
        return viewModel?.bookInfo?.let {
            with(it) {
                AudioBookPlayInfo(
                    voiceBookId, chapterInfo.chapterNum,
                    chapterInfo.chapterTitle ?: "",
                    chapterInfo.chapterId ?: "",
                    coverUrl ?: "",
                    chapterInfo.playPosition ?: 0,
                    chapterInfo.duration,
                    chapterInfo.chapterPlayUrl,
                    bookName ?: "",
                    chapterTotalNum,
                    source
                )
            }
        }
    }

    /**
     * 恢复播放历史或从头开始播放
     */
    private fun resumePlaybackHistory() {
        // Nothing plays when the book has no realCurrentChapter. The controller's position wins
        // when it holds this book and has moved past 0. Otherwise a fully played last chapter
        // restarts from 0, and any other chapter keeps its history position.
        viewModel?.bookInfo?.let { book ->
            val netChapter = book.realCurrentChapter ?: return
            val playInfo = toPlayInfo(netChapter) ?: return
            // 优先使用播放服务中的进度，其次处理最后一章已播完的情况
            if (isPlayerOnThisBook() && (getPlayerActivity().getPlayController()?.currentPosition ?: 0L) > 0L) {
                playInfo.playPosition = getPlayerActivity().getPlayController()?.currentPosition ?: 0L
                ShortDramaLogger.logInfoMsg(TAG, "play history from playService playPosition:${getPlayerActivity().getPlayController()?.currentPosition}")
            }else if (netChapter.chapterNum == playInfo.chapterTotalNum &&  (netChapter.playPosition ?: 0L) >= netChapter.duration) {
                playInfo.playPosition = 0L
                ShortDramaLogger.logInfoMsg(TAG, "play history from net :${playInfo.playPosition}")
            }

            startPlayback(playInfo)
        }
    }

    /**
     * 同步书籍信息到播放器引擎
     */
    private fun syncBookInfoToPlayer(bookList: List<AudioBookChapterInfo>) {
        ShortDramaLogger.logDebug(TAG) { "syncBookInfoToPlayController: $bookList" }
        // Each loaded chapter becomes play info carrying the book fields. Without book info, the
        // list total passed to the controller is -1 while each item carries 0.
        getPlayerActivity().getPlayController()?.let { controller ->
            val playInfoList = bookList.map { book ->
                AudioBookPlayInfo(
                    viewModel?.bookInfo?.voiceBookId ?: "",
                    book.chapterNum,
                    book.chapterTitle ?: "",
                    book.chapterId ?: "",
                    viewModel?.bookInfo?.coverUrl ?: "",
                    book.playPosition ?: 0,
                    book.duration,
                    book.chapterPlayUrl,
                    viewModel?.bookInfo?.bookName ?: "",
                    viewModel?.bookInfo?.chapterTotalNum ?: 0,
                    viewModel?.bookInfo?.source ?: ""
                )
            }
            controller.setChapterList(
                playInfoList,
                viewModel?.bookInfo?.chapterTotalNum ?: -1
            )
        }
    }

    /**
     * 更新高亮正在播放的章节
     */
    private fun onPlaybackStarted() {
        // Runs when a playing event reaches this fragment. It stops unless this book is the one
        // playing, then highlights the chapter, unlocks the controls, may prefetch the next page
        // and refreshes the duration.
        val playingInfo = getCurrentPlayInfo()
        if (playingInfo == null || !isAdded || !isCurrentBookPlaying(playingInfo.bookId)) {
            return
        }

        highlightChapter(playingInfo.chapterId)
        enableControls()
        maybePreloadNextPage(playingInfo.chapterNum)
        updateDuration(playingInfo.chapterId)
    }

    /**
     * 高亮章节列表中的特定章节项
     */
    private fun highlightChapter(chapterId: String?) {
        // A chapter id of "-1" is skipped, as is any id that is not in the loaded list.
        if (chapterId == "-1") return
        val targetPos = chapterAdapter?.getChapters()
            ?.indexOfFirst { it.chapterId == chapterId } ?: -1
        if (targetPos == -1) return
        ShortDramaLogger.logDebug(TAG) { "refreshTargetPositionHighLight:$targetPos" }
        chapterAdapter?.highlightItem(targetPos)
    }

    /**
     * 更新高亮章节项的正在播放状态
     */
    private fun updateHighlightPlaying(isPlaying: Boolean) {
        // Marks the first highlighted chapter with the new playing flag and redraws only that row.
        chapterAdapter?.getChapters()?.let { list ->
            list.firstOrNull {
                it.isHighLight == true
            }?.isPlaying = isPlaying
            chapterAdapter?.let { adapter ->
                val index = list.indexOfFirst { it.isHighLight == true }
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * 更新上一集按钮的可用状态
     */
    private fun updatePrevButton(hasPre: Boolean?) {
        // A null value counts as false. Disabled buttons are dimmed to 0.3 alpha.
        binding.voicePlay.ivLastEpisode.isEnabled = hasPre == true
        binding.voicePlay.ivLastEpisode.alpha = if (hasPre == true) {
            1.0f
        } else {
            0.3F
        }
    }

    /**
     * 更新下一集按钮的可用状态
     */
    private fun updateNextButton(hasNext: Boolean?) {
        binding.voicePlay.ivNextEpisode.isEnabled = hasNext == true
        binding.voicePlay.ivNextEpisode.alpha = if (hasNext == true) {
            1.0f
        } else {
            0.3F
        }
    }

    /**
     * 更新当前章节的总时长显示和进度条时长
     */
    private fun updateDuration(findChapterId: String?) {
        // Durations are in milliseconds, and an unknown chapter gives 0. For example, 754000 shows
        // 754 seconds and sets the seek bar length to 754000.
        var currentChapterDuration: Long = 0
        chapterAdapter?.getChapters()?.let { list ->
            currentChapterDuration =
                list.firstOrNull { findChapterId == it.chapterId }?.duration ?: 0
        }

        binding.voicePlay.tvTotalTime.text =
            FeedVideoInterestInfoConvert.toVideoLength((currentChapterDuration / 1000).toInt())
        binding.voicePlay.timeSeekBar.setDuration(currentChapterDuration)
    }

    /**
     * Example: with chapters up to 20 loaded out of 100, chapter 19 triggers the next page fetch
     * because 19 > 18, while chapter 18 does not. Nothing is fetched once the current chapter
     * reaches the book total.
     */
    private fun maybePreloadNextPage(currentChapterNum: Int) {
        val localAdapterList = chapterAdapter?.getChapters()
        val lastPos = localAdapterList?.lastOrNull()?.chapterNum ?: 0

        val hasNextChapter = (currentChapterNum < (viewModel?.bookInfo?.chapterTotalNum ?: 0)) && (currentChapterNum > lastPos - 2)
        ShortDramaLogger.logDebug(TAG) { "bookChapterChangedListener 是否可以获取下一页数据:${hasNextChapter}" }
        if (hasNextChapter) {
            ShortDramaLogger.logInfoMsg(TAG, "bookChapterChangedListener 提前获取下一页啦")
            isRefreshingList = false
            viewModel?.reloadFromChapter(chapterAdapter?.getChapters()?.lastOrNull())
        }
    }

    private fun applyChapterListState(state: ChapterListState) {
        // The no-data view is shown when there are no more pages and hidden when there are. It is
        // only changed while the network is connected.
        if (NetworkUtils.isNetworkConnected() && binding.noDataView.visibility != (if (state.isHasMore) View.GONE else View.VISIBLE)) {
            binding.noDataView.visibility = if (state.isHasMore) View.GONE else View.VISIBLE
        }
        when {
            // On error, load-more stays enabled and the footer finishes as failed, so the user can
            // drag again to retry.
            state.isError -> {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.voice_book_network_error_retry,
                    Toast.LENGTH_SHORT
                ).show()
                binding.refreshLayout.apply {
                    setEnableLoadMore(true)
                    this.finishLoadMore(false)
                }
            }

            !state.isHasMore -> {
                binding.refreshLayout.apply {
                    this.finishLoadMore()
                    setEnableLoadMore(false)
                }
            }
            else -> {
                binding.refreshLayout.apply {
                    this.finishLoadMore()
                    setEnableLoadMore(true)
                }
            }
        }
        // Data is applied only after loading ends. A refresh replaces the list and re-syncs the
        // play UI, while a paging result is inserted at the front or back based on
        // isRequestPrePage. Either way, the preload block is cleared and the list is sent to the
        // controller.
        if (!state.isLoading) {
            if (isRefreshingList) {
                chapterAdapter?.setData(state.tableist)
                updatePlayStateUi()
            } else {
                chapterAdapter?.addData(state.isRequestPrePage, state.tableist)
            }
            isPreloadBlocked = false
            syncBookInfoToPlayer(state.tableist)
        }
    }

    //endregion

    //region Actions & Listeners

    internal fun startPlayback(book: AudioBookPlayInfo) {
        // Controls stay locked until the controller reports playing. The chapter is handed to the
        // controller before the playback service is started.
        disableControls()
        ShortDramaLogger.logInfoMsg(TAG, "playBook info:$book")
        getPlayerActivity().getPlayController()?.playChapter(
            book, null, "inner_flow_tingshu", itemContext.getVoiceModuleParams()
        )
        getPlayerActivity().startPlaybackService()
    }

    /**
     * Locks play/pause, previous, next and chapter taps and shows the spinning buffering view.
     */
    private fun disableControls() {
        ShortDramaLogger.logDebug(TAG) { "disableButtons" }
        binding.voicePlay.bufferingView.visibility = View.VISIBLE
        bufferingAnimator?.start()
        binding.voicePlay.ivPlayOrPause.isEnabled = false
        binding.voicePlay.ivPlayOrPause.alpha = 0.3f
        updatePrevButton(false)
        updateNextButton(false)
        chapterAdapter?.setClickable(false)
    }

    /**
     * Previous and next follow the stored hasPrevious and hasNext values rather than being
     * unlocked unconditionally.
     */
    private fun enableControls() {
        ShortDramaLogger.logDebug(TAG) { "enableButtons" }
        binding.voicePlay.bufferingView.visibility = View.GONE
        bufferingAnimator?.pause()
        binding.voicePlay.ivPlayOrPause.isEnabled = true
        binding.voicePlay.ivPlayOrPause.alpha = 1.0f
        updatePrevButton(viewModel?.hasPrevious)
        updateNextButton(viewModel?.hasNext)
        chapterAdapter?.setClickable(true)
    }

    /**
     * Returns early while the sheet is already showing. Each open is reported as play_speed.
     */
    private fun showSpeedDialog() {
        speedSheetFragment?.let {
            if (it.isAdded) return
        }
        if (speedSheetFragment == null) {
            speedSheetFragment = COUIBottomSheetDialogFragment().apply {
                setDraggable(false)
                setOnDismissListener(this@AudioBookDetailFragment)
                setIsShowInMaxHeight(false)
                // The sheet and its panel are built once and reused.
                val settingFragment = speedSettingFragment ?: SpeedSettingFragment().apply {
                    setOnSpeedSelectedListener(object : SpeedSettingFragment.OnSpeedSelectedListener {
                        // Picking a speed applies it to the controller, updates the label and
                        // closes the sheet, which in turn triggers onDismiss.
                        override fun onSpeedSelected(speedLevel: Float) {
                            getPlayerActivity().getPlayController()?.setPlaySpeed(speedLevel)
                            binding.voicePlay.playSpeedTv.text = "${speedLevel}x"
                            speedSheetFragment?.dismiss()
                        }
                    })
                }.also { speedSettingFragment = it }
                setMainPanelFragment(settingFragment)
            }
        }
        speedSheetFragment?.show(childFragmentManager, SPEED_SHEET_TAG)
        reportPlayEvent("play_speed")
    }

    private fun createChapterClickListener(): AudioBookChapterAdapter.ItemClickListener {
        return object : AudioBookChapterAdapter.ItemClickListener {
            /**
             * Offline taps show a toast and stop. Tapping the controller's current chapter toggles
             * pause and play, and tapping any other chapter starts it through startPlayback.
             */
            override fun onChapterClick(itemBean: AudioBookChapterInfo) {
                if (checkNetworkAvailable()) {
                    return
                }
                val srcPageInfo = SourcePageInfoEntity(trackPageID())
                // Chapter numbers start at 1, so chapter 1 is stored as position "0".
                srcPageInfo.setPosition((itemBean.chapterNum - 1).toString())
                reportPlayEvent("click_ep", itemBean)
                if (itemBean.chapterId == getCurrentPlayInfo()?.chapterId) {
                    if (getPlayerActivity().getPlayController()?.isPlaying == true) {
                        getPlayerActivity().getPlayController()?.pause()
                    } else {
                        getPlayerActivity().getPlayController()?.play(
                            "inner_flow_tingshu",
                            ModuleParams(
                                moduleID = "page_inner_flow_tingshu",
                                smodule = "page_inner_flow_tingshu"
                            )
                        )
                    }
                } else {
                    toPlayInfo(itemBean)?.let {
                        startPlayback(it)
                    }
                }
            }
        }
    }

    /**
     * The result is true when the network is missing, and a retry toast is shown in that case.
     */
    private fun checkNetworkAvailable(): Boolean {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.voice_book_network_error_retry,
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

    /**
     * True only while the app bar is fully expanded and the finger delta is below the 5dp
     * threshold; upward moves give a negative delta.
     */
    private fun isSwipeWithinThreshold(deltaY: Float): Boolean {
        return isAppBarExpanded && deltaY < scrollThreshold
    }

    private fun isNearListTop(): Boolean {
        // Assumes the RecyclerView uses a LinearLayoutManager; the cast throws for any other
        // layout manager.
        return (binding.recycleView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < visibleItemThreshold
    }

    private fun shouldLoadPrevPage(): Boolean {
        return hasPrevChapter() && !isPreloadBlocked
    }

    private fun hasPrevChapter(): Boolean {
        val list = chapterAdapter?.getChapters()
        // An empty or null list counts as chapter 1, meaning there are no
        // earlier chapters.
        val firstChapterNum = list?.firstOrNull()?.chapterNum ?: 1
        // Example: a loaded list that starts at chapter 11 gives true, and one that starts at
        // chapter 1 gives false.
        return firstChapterNum > 1
    }

    private fun setStatusBarColor(color: Int) {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (isAdded) {
            WindowStyleHelper.setStatusBarColor(requireActivity().window, resources.getColor(color))
        }
    }

    /**
     * Shows the bottom bar at a fixed height of 62dp and makes the status bar transparent. Any
     * previous ad view is replaced, and the new one is centred at full width.
     */
    private fun attachBottomAdView(view: View) {
        binding.llBottomView.visibility = View.VISIBLE
        binding.bottomBarAdContainer.apply {
            layoutParams.height = DensityUtils.dpToPx(context, 62f)
            // 设置系统栏透明
            setStatusBarColor(R.color.transparent)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            removeAllViews()
            addView(view, layoutParams)
        }
    }

    //endregion

    //region Data Retrieval Helpers

    private fun getCurrentPlayInfo(): AudioBookPlayInfo? {
        // Returns null when the host activity has no play controller, so every caller treats the
        // current chapter as unknown.
        return getPlayerActivity().getPlayController()?.getPlayInfo()
    }

    //endregion

}
