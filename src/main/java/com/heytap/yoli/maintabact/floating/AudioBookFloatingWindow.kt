/*
 * Runs a draggable floating audiobook panel inside a FrameLayout that the host supplies. Touches
 * on the panel or its children move the whole panel, clamped to the screen and container bounds,
 * and snap it to the nearer side edge on release. A touch released within CLICK_TIMEOUT_MS also
 * counts as a click: on the cover it opens the detail page, on the play button it toggles playback
 * through the audiobook service, and on the close button it closes the panel. Progress and
 * play-state values arrive on two LiveDataBus channels tied to the host lifecycle, and they drive
 * the ring, the play icon and the cover rotation.
 */
package com.heytap.yoli.maintabact.floating

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.px
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.UpdateProgressBean
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.ixtavio.ca.melvalor.ui.view.CircleProgressBar
import com.melvalor.drama.provider.IVoiceBookModuleProvider

/**
 * bindView casts contentLayout to FrameLayout, so any other view type fails during construction;
 * moduleParams is only passed on to the detail page.
 */
open class AudioBookFloatingWindow(contentLayout: View, moduleParams: ModuleParams?) :
    DefaultLifecycleObserver {
    private val context: Context
    /**
     * Lazy because context is assigned in init, after property initializers run; rightEdge is
     * derived from it.
     */
    private val screenWidth: Float by lazy {
        ScreenUtils.getScreenWidth(context).toFloat()
    }

    private var container: FrameLayout? = null
    private var panelLayout: FrameLayout? = null

    private var coverView: DrawableView? = null
    private var progressBar: CircleProgressBar? = null
    private var playPauseButton: View? = null
    private var playIcon: ImageView? = null
    private var closeButton: ImageView? = null

    /**
     * Bounds used by clampX, clampY and snapToEdge; for example, if edgeMargin came to 48 pixels
     * on a 1080-wide screen, leftEdge is 48 and rightEdge is 1032.
     */
    private val edgeMargin = 16f.px
    private val leftEdge by lazy { edgeMargin }
    private val rightEdge by lazy { screenWidth - edgeMargin }
    private val topEdge by lazy { edgeMargin + 68.px }
    /**
     * Written by show, hide and close; nothing in this class reads it.
     */
    var visible = false
    var isPlaying = false
    private var observersRegistered = false

    /**
     * Starts at 1, the same value the play button writes when it pauses.
     */
    var state: Int = 1

    private var closeListener: PlaybackCloseListener? = null
    private var coverAnimator: ObjectAnimator? = null
    private var playInfo: AudioBookPlayInfo? = null
    private var audioBookInfo: AudioBookInfo? = null

    /*
页面上报参数
 */
    private var moduleParams: ModuleParams? = null

    var contentLayout = contentLayout

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Kept as a field so that one instance is passed to the progress channel on registration.
     */
    private val progressObserver = Observer<UpdateProgressBean> { it ->
        updateProgress(it)
    }

    interface PlaybackCloseListener {
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onClose()
    }

    companion object {
        const val TAG = "FloatingLayoutPresenter"
        const val STROKE_WIDTH_DP = 2f
        const val CLICK_TIMEOUT_MS = 200L
    }

    /**
     * context must be set before bindView because initViews reads colors through it, and
     * lifecycleOwner must be set before it because registerObservers checks it.
     */
    init {
        context = contentLayout.context
        this.moduleParams = moduleParams
        //各个生命周期依赖
        if (context is LifecycleOwner) {
            lifecycleOwner = context
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
        bindView(contentLayout)
    }

    /**
     * 拖拽,点击，移动监听器
     */
    inner class OnTouchDragListener(
        private val targetView: View,
        private val onClick: (() -> Unit)? = null
    ) : View.OnTouchListener {
        /**
         * Offset from the finger's raw position to the view position at ACTION_DOWN, so the grab
         * point stays under the finger: view x 100 and rawX 130 give -30, and a move to rawX 200
         * places the view at 170.
         */
        private var downX = 0f
        private var downY = 0f
        private var downTime = 0L

        private fun moveView(view: View, event: MotionEvent) {
            // A zero-length animation places the view at once, after clamping to the allowed
            // rectangle.
            view.animate()
                .x(clampX(event.rawX + downX, view.width.toFloat()))
                .y(clampY(event.rawY + downY, view.height.toFloat()))
                .setDuration(0)
                .start()
        }

        private fun snapToEdge(view: View) {
            ShortDramaLogger.e(TAG) { "left side to left edge: ${view.left - leftEdge} = ${view.left} - $leftEdge" }
            ShortDramaLogger.e(TAG) { "right side to right edge: ${rightEdge - view.right} = $rightEdge - ${view.right}" }
            // Compares the gap to the left edge with the gap to the right edge using x; with edges
            // 48 and 1032, width 200 and x 300, the gaps are 252 and 532, so the view snaps to 48.
            if (view.x - leftEdge < rightEdge - view.width - view.x) {
                view.animate().x(leftEdge).setDuration(100).start()
            } else {
                view.animate()
                    .x(rightEdge - view.width)
                    .setDuration(100)
                    .start()
            }
        }


        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Down, move and up are consumed; any other action returns false, so no snap runs for
            // it.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // targetView can differ from the touched view, since the cover and buttons
                    // pass panelLayout so that dragging them moves the whole panel.
                    downX = targetView.x - event.rawX
                    downY = targetView.y - event.rawY
                    downTime = System.currentTimeMillis()
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    moveView(targetView, event)
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    // The click is judged only by the time since ACTION_DOWN, so any touch
                    // released within 200 ms fires onClick however far it moved; the snap follows
                    // in either case.
                    if (onClick != null && System.currentTimeMillis() - downTime < CLICK_TIMEOUT_MS) {
                        onClick.invoke()
                    }
                    // 吸附到最近的左右边缘
                    snapToEdge(targetView)
                    return true
                }

                else -> return false
            }
        }
    }

    /**
     * 打开有声书页面
     */
    private fun openAudioBookPage(pageType: Int) {
        // Built fresh on each call rather than taken from the instance's moduleParams; callers
        // here pass page types 1, 3 and 4.
        val params = ModuleParams(
            moduleType = "tingshu_out_flow",
            moduleName = "out_flow_tingshu"
        )
        ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java).openVoiceBookPage(
            context, pageType, "out_flow_tingshu_small", params
        )
    }

    @SuppressLint("RtlHardcoded", "ClickableViewAccessibility")
    fun bindView(contentLayout: View) {
        // initDragPanel must run before initViews, which reads panelLayout to attach the child
        // listeners; the subclass hook runs last so every view is already found.
        container = contentLayout as FrameLayout
        initDragPanel()
        initViews()
        registerObservers()
        onContentLayoutBound(contentLayout)
    }

    /**
     * 子类绘制时，可以在这里增加内部元素展示和控制逻辑
     */
    open fun onContentLayoutBound(contentLayout: View) {

    }

    /**
     * Always returns null.
     */
    fun getSourcePageInfo(): SourcePageInfo? {
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDragPanel() {
        // The !! below throws if this id is missing from the container.
        panelLayout = container?.findViewById(R.id.r9_video_left_audiobook_layout)
        //设置拖动
        panelLayout?.setOnTouchListener(OnTouchDragListener(panelLayout!!))
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        coverView = container?.findViewById(R.id.uni_frame_outside_orange)
        progressBar = container?.findViewById(R.id.malton_audiobook)
        playPauseButton = container?.findViewById(R.id.loveCoin)
        playIcon = container?.findViewById(2131363233)
        closeButton = container?.findViewById(R.id.federation)

        //设置风格
        progressBar?.apply {
            setCircleColor(ContextCompat.getColor(context, R.color.color_0B7AAC))
            setBgCircleColor(ContextCompat.getColor(context, R.color.color_80DED0))
            setStrokeWidth(STROKE_WIDTH_DP.px)
            setProgress(0)
            setIndeterminate(false)
        }
        // 封面点击图标跳转播放详情页
        panelLayout?.let { layout ->
            coverView?.setOnTouchListener(OnTouchDragListener(layout, {
                //跳转详情
                audioBookInfo?.let {
                    // Nothing happens until bindAudioBook has stored a non-null info; a missing id
                    // or chapter is sent as -1, and the jump is only reported once setPlayInfo has
                    // run.
                    ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java)
                        .openAudioBookDetail(
                            AudioBookInfo(it.voiceBookId ?: "-1"), //音频ID
                            playInfo?.chapterNum ?: -1, //音频播放章节
                            null,
                            moduleParams //页面上报参数
                        )
                    playInfo?.let {
                        reportVideoJump(it)
                    }
                }
            }))
            // 播放按钮切换当前播放状态
            playPauseButton?.setOnTouchListener(OnTouchDragListener(layout, {

                // Branches on the last state received from the bus; isPlaying is not changed here,
                // so the icon updates only when the play-state event comes back, and the listener
                // receives the value from before the toggle.
                if (isPlaying) {
                    openAudioBookPage(3)
                    coverAnimator?.pause()
                    state = 1  //播放暂停
                } else {
                    openAudioBookPage(1)
                    coverAnimator?.resume()
                    state = 0  //播放中
                }
                closeListener?.onPlayStateChanged(isPlaying = isPlaying)
            }))
            //按钮跳转关闭
            closeButton?.setOnTouchListener(OnTouchDragListener(layout, {
                close()
            }))

        }
    }

    /**
     * 移除本类自身作为生命周期回调类
     */
    private fun unregisterLifecycle() {
        //移除观察者
        ShortDramaLogger.e(TAG) { "onDestroy" }
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * 移除观察者
     */
    private fun removeObservers() {
        // Guards against removal without registration, as well as double removal after close.
        if (!observersRegistered) {
            ShortDramaLogger.e(TAG) { "removeObservers: invalid call" }
            return
        }
        // Same condition registerObservers used, so the channels are only removed when they could
        // have been registered.
        if (null != lifecycleOwner) {
            LiveDataBus.get()
                .remove("voice_book_play_progress")
            LiveDataBus.get()
                .remove("event_voice_book_is_playing")
        }
        observersRegistered = false
    }

    /**
     * 关闭播放
     */
    fun close() {
        // The cast below throws if contentLayout has no parent, so close must run while the layout
        // is attached; observers are dropped first, then the service and listener are told, and
        // the animator stops last.
        visible = false
        removeObservers()
        (contentLayout!!.parent as ViewGroup).removeView(contentLayout)
        openAudioBookPage(4)
        closeListener?.onClose()
        coverAnimator?.cancel()
    }


    private fun reportVideoJump(it: AudioBookPlayInfo) {
        // The click report is skipped when no page data is available.
        PageDataProvider.getPageData()?.pageParams?.let { pageParams ->
            ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java)
                .reportAudioPlayClick(
                    it, pageParams,
                    "videoJump", "videoCard"
                )
        }
    }

    private fun updateProgress(value: UpdateProgressBean) {
        ShortDramaLogger.e(TAG) { "play progress: $value" }
        // Max is reset on every event, so a change in total rescales the ring; the two-argument
        // setProgress is only called on API 24 and above.
        progressBar?.apply {
            setIndeterminate(false)
            setMax(value.total.toInt())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setProgress(value.progress.toInt(), true)
            } else {
                setProgress(value.progress.toInt())
            }
        }
    }

    /**
     * Only changes visibility; the bus observers and the animator keep running while hidden.
     */
    fun hide() {
        container?.visibility = View.GONE
        visible = false
    }


    fun show() {
        container?.visibility = View.VISIBLE
        visible = true
    }

    /**
     * 注册观察者
     */
    private fun registerObservers() {
        // Without a LifecycleOwner host, no progress or play state ever arrives, and
        // observersRegistered stays false.
        if (null != lifecycleOwner) {
            LiveDataBus.get()
                .with(
                    "voice_book_play_progress",
                    UpdateProgressBean::class.java
                )
                .observeSticky(
                    lifecycleOwner!!, progressObserver
                )
            // Unlike the progress observer, this lambda is not stored in a field.
            LiveDataBus.get()
                .with(
                    "event_voice_book_is_playing",
                    Boolean::class.java
                )
                .observeSticky(
                    lifecycleOwner!!
                ) { isPlaying: Boolean -> updatePlayState(isPlaying) }
            observersRegistered = true
        }
    }

    /**
     * 设置音频信息
     *
     * @param info 音频信息
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun bindAudioBook(info: AudioBookInfo?) {
        audioBookInfo = info

        // Runs even when info is null, with a null cover URL.
        ImageLoader2.loadImage(coverView, info?.coverUrl)

        // 启动封面旋转动画
        if (coverAnimator == null) {
            val animator = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f).apply {
                interpolator = LinearInterpolator()
                duration = 6000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                start()
            }
            coverAnimator = animator
        }
    }

    /**
     * 更新播放状态：切换播放图标并暂停或恢复封面动画
     *
     * @param isPlaying
     */
    fun updatePlayState(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        // Shows the pause icon while playing and the play icon while paused.
        playIcon?.setImageResource(if (isPlaying) R.mipmap.ic_drama_sound_pause else R.mipmap.ic_drama_sound_play)
        if (isPlaying) {
            // Before bindAudioBook has created the animator, these calls do nothing.
            coverAnimator?.resume()
        } else {
            coverAnimator?.pause()
        }
    }


    private fun clampX(x: Float, viewWidth: Float): Float {
        val minX = leftEdge
        val maxX = rightEdge - viewWidth
        // The upper bound is applied last, so it wins if the view is wider than the span; with
        // edges 48 and 1032 and a width of 200, x 900 becomes 832 and x 10 becomes 48.
        return x.coerceAtLeast(minX).coerceAtMost(maxX)
    }

    private fun clampY(y: Float, viewHeight: Float): Float {
        val minY = topEdge
        var bottomHeight: Float = 0f;
        if (container != null) {
            // Uses the container's height as the lower limit. The
            // screen height is used only when there is no container. The bottom margin is
            // edgeMargin, while the top gets an extra 68px on top of it.
            bottomHeight = (container?.height!!).toFloat();
        } else {
            bottomHeight =
                ScreenUtils.getScreenHeight(context).toFloat()
        }
        val bottomEdge = bottomHeight - edgeMargin
        ShortDramaLogger.e(TAG) { "bottomEdge: $bottomEdge" }
        // Container height is read on every move; a height of 1600 with a margin of 48 and a view
        // height of 200 gives bottomEdge 1552 and maxY 1352.
        val maxY = bottomEdge - viewHeight
        return y.coerceAtLeast(minY).coerceAtMost(maxY)
    }

    /**
     * This override and onPause, onResume and onStart only delegate to the default
     * implementations.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The lifecycle observer is removed and the cover animator cancelled here. Bus observers
        // are bound to the owner and go away with it.
        coverAnimator?.cancel()
        unregisterLifecycle()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // onStop only logs; the panel is not hidden or paused.
        ShortDramaLogger.e(TAG) { "onStop" }
    }

    /**
     * 设置播放信息
     */
    fun setPlayInfo(playInfo: AudioBookPlayInfo) {
        // Read only when the cover is clicked, for the chapter number and the jump report.
        this.playInfo = playInfo
    }

    /**
     * 设置关闭后回调
     */
    fun setOnCloseListener(onCloseListener: PlaybackCloseListener) {
        // Holds a single listener; a later call replaces the earlier one.
        closeListener = onCloseListener
    }
}
