/*
 * Hosts a vertical short-drama play feed inside a pull-to-refresh layout, together with a pull-up
 * load-more container, a footer and an empty/error status wrapper. Subclasses supply the adapter
 * and the AutoPlayController. The host's lifecycle calls (handleOnResume, handleOnPause,
 * handleOnStop, handleOnDestroy) drive that controller and register or unregister the network
 * observer. Load outcomes arrive through onLoadResult and updateHasMore, which choose a status
 * page, a toast or a footer state from the adapter's item count and a numeric result code.
 * Refresh, load-more and pull gestures go to the PlayerListener set by setDetailFeedPageDelegate,
 * and a channel-bar offset received over LiveDataBus shifts where the refresh header is drawn.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.utils.ScrollLinearLayoutManager
import com.heytap.yoli.component.view.refresh.RefreshHeaderListeners
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.heytap.yoli.playpage.common.widget.PortraitImmersedEmptyViewWrapper
import com.heytap.yoli.playpage.common.widget.PortraitImmersedFooterView
import com.heytap.yoli.playpage.common.widget.PullUpRelativeLayout
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.AbsPlayerStateAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.dalreren.perftest.AutoPlayController
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.PlayerListener
import com.dalreren.perftest.VibrationHelper
import com.dalreren.perftest.autoRefreshSmooth
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsDetailFeedPlayPageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), DefaultLifecycleObserver {

    companion object {
        private const val TAG = "AbsDetailFeedPlayPageView"

        private const val INITIAL_LOAD_STATE = 1
    }

    // 视图相关
    private var refreshLayout: SmartRefreshLayout? = null
    private var pullUpLayout: PullUpRelativeLayout? = null
    private var footerView: PortraitImmersedFooterView? = null
    private var emptyViewWrapper: PortraitImmersedEmptyViewWrapper? = null
    var recyclerView: RecyclerView? = null
    private var layoutManager: ScrollLinearLayoutManager? = null
    private var delegate: PlayerListener? = null
    /**
     * Set when the finger releases the header. The first onHeaderMoving that reports percent at or
     * below zero afterwards clears it, so delegate.onStart and setDragging(false) run once per
     * release.
     */
    private var refreshing = false

    //===================== 业务相关 ========================
    var hasMore = true
    /**
     * When set, the next handleOnResume defers resume to a RecyclerView post instead of resuming
     * at once, then clears this flag.
     */
    var needPostResume = false
    /**
     * True from handleOnPause or handleOnDestroy until the next handleOnResume. The deferred
     * resume checks it, so a pause that arrives before the posted block runs keeps playback
     * paused.
     */
    var needPause = false

    // ===================== 高刷相关 ========================
    /**
     * 刷新头的默认起始位置
     */
    private val defaultOffset = resources.getDimension(R.dimen.short_drama_detail_tab_height)

    /**
     * [offsetThreshold]：下拉动画过程中，在 [channelOffset] 基础上额外可移动的距离。
     */
    private val offsetThreshold = defaultOffset / 2 + resources.getDimension(R.dimen.short_drama_detail_feed_header_height)

    /**
     * [channelOffset]：刷新头的当前起始位置，会随频道栏通知的偏移而变化。
     */
    private var channelOffset = defaultOffset

    /**
     * [maxOffset]：下拉动画过程中，刷新头最远能到的位置。
     */
    private var maxOffset = defaultOffset + offsetThreshold

    /**
     * If the cached state still reports no connection, a RetryPlayRunnable is posted for 500 ms
     * later; it checks connectivity again before playing. When connected, playback restarts at
     * once, and an empty or error page that is showing triggers an automatic refresh.
     */
    private val networkObserver: NetworkObserver.INetworkObserver = NetworkObserver.INetworkObserver { isConnected, networkType, oldNetworkType, isAvailableNow ->
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            this@AbsDetailFeedPlayPageView.postDelayed(RetryPlayRunnable(this@AbsDetailFeedPlayPageView), 500L)
            return@INetworkObserver
        }
        autoPlayController.play()
        if (emptyViewWrapper?.isShowing() == true) {
            refresh(true)
        }
    }

    /**
     * Attached to the status page's retry action. Code 1003 with clearToastText=true shows
     * "loading" while the list is empty, then a manual refresh is requested.
     */
    private val retryClick: () -> Unit = {
        onLoadResult(1003, true)
        refresh(false)
    }

    //====================各种 View =======================
    abstract val playPageAdapter: AbsPlayerStateAdapter<UnifiedFeedsContentEntity, AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>>
    abstract val autoPlayController: AutoPlayController

    //========================================================================
    // **********************************初始化核心方法**************************
    //========================================================================
    init {
        inflate(context, R.layout.short_drama_detail_feed_play_page_view, this)
        initView()
    }

    private fun initView() {
        (context as? LifecycleOwner)?.let {
            // Only the first shift away from defaultOffset is applied. Example: defaultOffset 100
            // and header height 60 give offsetThreshold 110; channelY 20 makes channelOffset 120
            // and maxOffset 230. Later events are then ignored, because channelOffset is now above
            // defaultOffset.
            LiveDataBus.get().with("event_notify_channel_tab_2_play_view", Int::class.java)
                    .observe(it) { channelY ->
                        if (channelOffset > defaultOffset) return@observe
                        ShortDramaLogger.e(TAG) { "playView initView channelY observer ：$channelY" }
                        channelOffset += channelY
                        maxOffset = channelOffset + offsetThreshold
                    }
        }
        recyclerView = findViewById<RecyclerView>(R.id.play_page_rv)?.apply {
            // The same manager instance is also kept in the field, so scroll enabling and the
            // visible-position lookup reach it without a cast.
            layoutManager = ScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL).also {
                this@AbsDetailFeedPlayPageView.layoutManager = it
            }
        }
        // The RecyclerView is handed to the wrapper as its content, so the wrapper can switch
        // between the list and its status pages.
        emptyViewWrapper = findViewById<PortraitImmersedEmptyViewWrapper>(R.id.empty_view_wrapper).apply {
            this@AbsDetailFeedPlayPageView.recyclerView?.let { setContentView(it) }
        }
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setPrimaryColors(ContextCompat.getColor(this@AbsDetailFeedPlayPageView.context, R.color.white))
            val header = STRecyclerViewHeader(this@AbsDetailFeedPlayPageView.context).also { it.setLoadingVisible(false) }
            setRefreshHeader(header)
            setHeaderMaxDragRate(6f)
            setEnableHeaderTranslationContent(false)
            // A user pull is a manual refresh, so refresh(false) passes false on to the delegate.
            setOnRefreshListener { refresh(false) }
            header.setHeaderStateListener(HeaderStateListener())

            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {

                /**
                 * 用于刷新的过程中监听刷新高度的变化。
                 * @param refreshHeader
                 * @param isDragging
                 * @param percent 刷新进度
                 * @param offset 刷新高度偏移量
                 * @param headerHeight 刷新头高度
                 * @param maxDragHeight
                 */
                override fun onHeaderMoving(refreshHeader: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int,
                                            headerHeight: Int, maxDragHeight: Int) {
                    if (refreshing && percent <= 0f) {// 当触发了刷新事件之后，高刷的过程中percent将会变成0
                        refreshing = false
                        autoPlayController.setDragging(false)
                        delegate?.onStart()
                    }

                    //刷新过程动态更新位置，不超过 maxOffset
                    header.setTranslationY(maxOffset.coerceAtMost(channelOffset + offset))

                    // Once the header has fully retracted, its loading indicator is hidden again,
                    // matching the hidden state set when it was created.
                    if (percent <= 0f) {
                        header.setLoadingVisible(false)
                    }
                }

                /**
                 * 触发回调的时刻是手松开的那一瞬间
                 * @param refreshHeader
                 * @param headerHeight 刷新的相对高度
                 * @param maxDragHeight 能够刷新的最大高度
                 */
                override fun onHeaderReleased(refreshHeader: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {
                    // Marks the start of a refresh gesture. The controller treats the page as
                    // dragging until onHeaderMoving sees the header return to zero.
                    refreshing = true
                    autoPlayController.setDragging(true)
                }
            })
        }
        pullUpLayout = findViewById<PullUpRelativeLayout>(R.id.pull_up_layout)?.apply {
            setOnLoadMoreListener { requestLoadMore() }
            setOnPullListener(object : PullUpRelativeLayout.OnPullListener {
                // While the user pulls up, the footer is hidden and the delegate is paused.
                // onPullEnd only shows the footer again.
                override fun onPullStart() {
                    footerView?.visibility = View.GONE
                    delegate?.onPause()
                }

                override fun onPullEnd() {
                    footerView?.visibility = View.VISIBLE
                }
            })
        }
        // The footer stays invisible until updateHasMore first sets its state.
        footerView = findViewById<PortraitImmersedFooterView>(R.id.footer_view).apply {
            visibility = View.INVISIBLE
        }
    }

    @Suppress("DEPRECATION")
    private fun updateEmptyState(loadResult: Int, clearToastText: Boolean) {
        val wrapper = emptyViewWrapper ?: return
        // Any list content wins over the result code: a non-empty adapter always shows the normal
        // view, whatever the load outcome.
        if (playPageAdapter.itemCount != 0) {
            wrapper.showStatus("normal", true)
            return
        }
        // Maps the result code to a status page. For example, 10001 with no cached connection
        // gives "error_no_net", and 10001 while connected gives "error_timeout"; any unlisted code
        // gives "no_data".
        val status = when (loadResult) {
            -10 -> "no_data"
            0 -> "normal"
            500 -> "no_data"
            504 -> "error_timeout"
            10001 -> {
                if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                    "error_no_net"
                } else {
                    "error_timeout"
                }
            }
            // 1003 shows "loading" when clearToastText is true, which is how retryClick and
            // showLoadFailed call it, and "no_data" otherwise.
            1003 -> if (clearToastText) "loading"
            else "no_data"

            else -> "no_data"
        }
        wrapper.showStatus(status, true, retryClick)
    }

    @Suppress("DEPRECATION")
    private fun showErrorToast(result: Int) {
        // Codes 500, 504 and 10001 share one message; every other code reaching here gets the
        // second. Callers reach this only when the list has items.
        when (result) {
            500,
            504,
            10001 -> {
                ToastEx.makeText(ContextListenerHub.getInstance().getContext(),
                        2131952775, Toast.LENGTH_SHORT)
                        .show()
            }
            else -> {
                ToastEx.makeText(ContextListenerHub.getInstance().getContext(),
                        2131953303, Toast.LENGTH_SHORT)
                        .show()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun updateFooterState(hasMore: Boolean) {
        // With items present, the footer shows either a loading state or a no-more tip. With no
        // items, the empty wrapper shows "loading" instead.
        if (playPageAdapter.itemCount > 0) {
            if (hasMore) {
                footerView?.showLoading()
            } else {
                footerView?.showTip(this.resources.getString(2131953227))
            }
        } else {
            showLoadFailed()
        }
    }

    //========================================================================
    // **********************************生命周期相关释放调用**************************
    //========================================================================
    /**
     * 释放当前View的资源的时候需要清空资源调用，播放器的释放或者是释放无用的监听
     */

    fun handleOnDestroy() {
        // needPause is set first, so a resume still waiting in a RecyclerView post will not
        // restart a released controller.
        needPause = true
        autoPlayController.release()
        NetworkObserver.getInstance().unregisterObserver(networkObserver)
        LiveDataBus.get().remove("event_notify_channel_tab_2_play_view")
    }

    fun handleOnPause() {
        ShortDramaLogger.i(TAG, "handleOnPause")
        // Setting needPause before pausing cancels any resume posted by an earlier handleOnResume
        // that has not run yet.
        needPause = true
        autoPlayController.pause()
        NetworkObserver.getInstance().unregisterObserver(networkObserver)
    }

    fun handleOnStop() {
        // Stopping also unregisters the network observer, so connectivity changes cannot restart
        // playback while the page is stopped.
        autoPlayController.stop()
        NetworkObserver.getInstance().unregisterObserver(networkObserver)
    }
    fun handleOnResume() {
        ShortDramaLogger.i(TAG, "handleOnResume")
        needPause = false
        // The deferred path resumes on the RecyclerView's next message-queue turn, and only if no
        // pause arrived in between.
        if (needPostResume) {
            recyclerView?.post {
                if (!needPause) {
                    autoPlayController.resume()
                }
            }
            needPostResume = false
        } else {
            autoPlayController.resume()
        }

        // The observer is re-registered on every resume, since pause, stop and destroy each
        // unregister it. A status page still showing while online is refreshed automatically.
        NetworkObserver.getInstance().registerObserver(networkObserver)
        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected() && emptyViewWrapper?.isShowing() == true) {
            refresh(true)
        }
    }

    //========================================================================
    // **********************************业务相关方法*************************
    //========================================================================

    /**
     * 延迟后滚动到最后一个可见的位置
     */
    fun refreshPosition(){
        // Captures the last visible position now, then waits 300 ms off the main thread before
        // scrolling on the main dispatcher.
        layoutManager?.findLastVisibleItemPosition()?.let {// 获取最后一个可见view的位置
            lastVisible->
            GlobalScope.launch {
                delay(300L)
                withContext(Dispatchers.Main){
                    // 位置在列表范围内时才滚动
                    if (lastVisible in 0..<(recyclerView?.adapter?.itemCount?:0)) {
                        // 使用 smoothScrollToPosition 方法滚动到该位置
                        recyclerView?.smoothScrollToPosition(lastVisible)
                    }
                }
            }
        }
    }

    /**
     * 展示加载结果
     */
    @Suppress("DEPRECATION")
    fun onLoadResult(result: Int, clearToastText: Boolean) {
        refreshLayout?.finishRefresh()
        updateEmptyState(result, clearToastText)
        // An empty list already shows an error page through updateEmptyState, so the toast appears
        // only over existing content and only for a nonzero result.
        if (playPageAdapter.itemCount > 0 && result != 0) {
            showErrorToast(result)
        }
    }

    /**
     * 更新是否有更多数据标志
     */
    fun updateHasMore(hasNoMore: Boolean) {
        // The argument is stored into hasMore as given, then passed to the pull-up layout and the
        // footer.
        hasMore = hasNoMore
        pullUpLayout?.setHasMore(hasMore)
        updateFooterState(hasMore)
    }

    fun disableRefresh() {
        refreshLayout?.setEnableRefresh(false)
    }

    /**
     * Turns off pull-to-refresh and both load-more modes on the refresh layout.
     */
    fun disableRefreshAndLoadMore() {
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(false)
    }

    /**
     * Pull-to-refresh stays on, and manual load-more is turned off on the refresh layout.
     */
    fun enableRefreshOnly() {
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(true)
    }

    private fun retryPlayVideo() {
        ShortDramaLogger.i(TAG, "retryPlayVideo")
        // The connectivity check is repeated because the network may have dropped again during the
        // 500 ms delay.
        if (context != null && NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            autoPlayController.play()
        }
    }

    /**
     * 展示加载失败界面
     */
    private fun showLoadFailed() {
        updateEmptyState(1003, true)
    }

    /**
     * 停止刷新加载动画
     */
    fun stopRefreshing() {
        refreshLayout?.finishRefresh()
    }

    /**
     * 展示正常的空状态界面
     */
    fun showNormalEmptyState() {
        updateEmptyState(0, false)
    }

    /**
     * Reports true when no layout manager exists, so only an explicit disable reads as false.
     */
    val isScrollEnabled: Boolean
        get() = layoutManager?.isEnabled != false

    fun requestLoadMore() {
        // Load-more is forwarded to the delegate's onStop; with no delegate set, nothing happens.
        delegate?.onStop()
    }

    fun refresh(isAuto: Boolean = false) {
        // The isAuto flag is the only value forwarded: true from network recovery or resume, false
        // from a user pull or the retry button.
        delegate?.setMuted(isAuto)
    }

    /**
     * 监听刷新页面滚动。
     */
    fun setDetailFeedPageDelegate(playPageDelegate: PlayerListener) {
        delegate = playPageDelegate
    }

    /**
     * 设置recyclerView是否可以上下滑动
     */
    fun setScrollVerticallyEnable(enable: Boolean) {
        // The change is posted, so it applies after the current layout or touch pass rather than
        // in the middle of it.
        post { layoutManager?.isEnabled = enable }
    }

    /**
     * 取消刷新，缩回刷新头部
     */
    fun cancelRefreshing() {
        // Delegates to the autoRefreshSmooth extension on the refresh layout; does nothing before
        // the layout has been found.
        refreshLayout?.let { it.autoRefreshSmooth() }
    }

    //========================================================================
    // **************************************内部class和接口相关****************************************
    //========================================================================

    class HeaderStateListener : RefreshHeaderListeners.HeaderStateListener {
        override fun onHeaderStart(header: RefreshHeader?) {
        }

        /**
         * Only the finish state has behaviour; it gives a 100 ms vibration each time a header
         * refresh completes.
         */
        override fun onHeaderFinish(header: RefreshHeader?) {
            // 刷新完成时震动
            VibrationHelper.vibrate(100L)
        }

        override fun onHeaderReset(header: RefreshHeader?) {
            //下拉距离发生重制的时候
        }
    }

    /**
     * Posted by the network observer while offline; it calls back into the view's private retry
     * method when the delay ends.
     */
    class RetryPlayRunnable(private val view: AbsDetailFeedPlayPageView) : Runnable {
        override fun run() {
            view.retryPlayVideo()
        }
    }



}
