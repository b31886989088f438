/*
 * Shows a paged banner on top of RecyclerBanner, with optional infinite looping and timed
 * auto-scrolling. In loop mode the adapter holds two helper pages at each end (four in total), and
 * wrapPosition maps each helper position to the real page it copies. BannerPageChangeCallback
 * turns raw pager events into real page indexes for the registered listeners, and when scrolling
 * goes idle on a helper page it jumps to the matching real page. Auto-scrolling is a Handler
 * chain: LoopRunnable reposts itself while loopRunning is true, and touch, attach/detach and
 * lifecycle callbacks start or stop it. Style 1 enables looping and auto-scroll; any other style
 * turns both off and unregisters the internal page callback.
 */
package com.heytap.yoli.component.view.yolibanner

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getPx
import com.heytap.yoli.component.view.yolibanner.adapter.BannerAdapter
import com.heytap.yoli.component.view.yolibanner.banner.RecyclerBanner
import com.heytap.yoli.component.view.yolibanner.banner.RecyclerBanner.OnPageChangeCallback
import com.heytap.yoli.component.view.yolibanner.lifecycle.BannerLifecycleObserverAdapter
import com.heytap.yoli.component.view.yolibanner.snaphelper.CommItemDecoration
import com.dalreren.perftest.AutoScroller
import com.dalreren.perftest.Banner
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.OnBannerListener
import com.dalreren.perftest.PositionUtils
import java.lang.ref.WeakReference

/**
 * Generic over the item type T and its adapter BA; the onStart/onStop/onPause/onDestroy overrides
 * tie the auto-loop to a lifecycle once bindLifecycle has run.
 */
class YoliBanner<T, BA : BannerAdapter<T, *>> : RecyclerBanner, Banner {
    /**
     * Set by startLoop and cleared by stopLoop; it stops startLoop from posting twice and tells
     * LoopRunnable whether to reschedule itself.
     */
    private var loopRunning = false
    /**
     * When true, onAttachedToWindow restarts the loop; it changes only through
     * setFlowViewAttachEvent.
     */
    private var flowViewAttached = false
    /**
     * Delay in milliseconds before the first tick and between later ticks of LoopRunnable.
     */
    private var loopInterval: Long = 3000
    private var handler: Handler? = null
    private var loopRunnable: LoopRunnable? = null
    private var infiniteLoop = true
    /**
     * Keeps the looping choice while a style other than 1 forces infiniteLoop to false;
     * applyBannerStyle restores it when the style goes back to 1.
     */
    private var infiniteLoopSaved = infiniteLoop
    private var autoLoop = true
    private var autoScroller: AutoScroller? = null
    /**
     * Animation length handed to AutoScroller.scrollToNext on each non-wrapping tick.
     */
    private var scrollDuration: Long = 950
    /**
     * Number of helper pages in front of the first real page in loop mode, so real page 0 sits at
     * adapter position 2.
     */
    private val loopOffset = 2
    private var normalOffset = 0
    /**
     * Adapter position of real page 0: loopOffset while looping with a style other than -1,
     * otherwise 0.
     */
    private var realOffset = loopOffset
    /**
     * Last adapter position set through setCurrentItemInternal or onPageSelected; adapter binding
     * restores it as savedPosition % itemCount.
     */
    private var savedPosition: Int = realOffset
    private var bannerAdapter: BA? = null
    private var itemDecoration: CommItemDecoration? = null

    private var pageChangeCallback: OnPageChangeCallback? = null
    private var pageChangeListeners: MutableList<OnPageChangeCallback> = ArrayList()

    /**
     * Stays at -1 and acts as the "no page selected yet" marker that the callback compares
     * lastPosition against.
     */
    private var lastSelectedPosition: Int = -1
    //当前Banner的真实个数
    fun getRealItemCount(): Int = bannerAdapter?.getRealCount() ?: 0

    /**
     * True only in loop mode for the four helper positions whose wrapped target falls in 0 until
     * count. With count 7 (3 real pages), positions 0, 1, 5 and 6 give true and 2 to 4 give false.
     * With count 3, position 0 wraps to -1 and gives false.
     */
    fun isNormalItem(position: Int): Boolean {
        var isNormalItem = false
        if (infiniteLoop) {
            val wrapPosition = wrapPosition(position)
            val count = getAdapter()?.itemCount ?: 0
            //排除首位的问题
            if (wrapPosition >= 0 && wrapPosition < count) {
                if (position == 0 || position == 1 || position == (getAdapter()?.itemCount ?: 0) - 2 || position == (getAdapter()?.itemCount ?: 0) - 1) {
                    isNormalItem = true
                }
            }
        }
        return isNormalItem
    }

    /**
     * Maps a helper position to the real copy it mirrors and leaves other positions unchanged.
     * With count 7: 0→3, 1→4, 5→2, 6→3. The when branches are checked in order, so when counts are
     * small the first match wins.
     */
    private fun wrapPosition(position: Int): Int {
        var activePosition = position
        val count = getAdapter()?.itemCount ?: 0
        when (position) {
            0 -> {
                activePosition = count - 4
            }
            1 -> {
                activePosition = count - 3
            }
            count - 2 -> {
                activePosition = 2
            }
            count - 1 -> {
                activePosition = 3
            }
        }
        return activePosition
    }

    /**
     * Wraps helper positions first, then clamps the result into 0..count. An empty adapter gives
     * 0.
     */
    private fun toEffectivePosition(position: Int): Int {
        val count = getAdapter()?.itemCount ?: 0
        return wrapPosition(position).coerceAtLeast(0).coerceAtMost(count)
    }

    companion object {
        private const val TAG = "YoliBanner"
    }

    val recycleView: RecyclerView?
        get() = recyclerView

    /**
     * Set by pauseLoop() so that lifting a finger does not restart the loop; only startLoop and
     * startLoopImmediately clear it.
     */
    private var pauseLoop = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The null check means the Handler, runnable and scroller are made only once. The no-argument
     * Handler binds to the constructing thread's Looper. The page callback must be registered so
     * that pager events pass through BannerPageChangeCallback. The spacing decoration is built
     * here but attached only for style -1.
     */
    private fun init() {
        if (loopRunnable == null) {
            handler = Handler()

            loopRunnable = LoopRunnable(this)
            autoScroller = AutoScroller()
        }
        pageChangeCallback = BannerPageChangeCallback()
        registerOnPageChangeCallback(pageChangeCallback!!)
        itemDecoration = CommItemDecoration.create(0, getPx(8f))
    }

    /**
     * Ignores null and any listener already present, so each listener is notified at most once per
     * event.
     */
    fun addPageChangeListener(listener: OnPageChangeCallback?) {
        if (pageChangeListeners.contains(listener)) {
            return
        }
        listener?.let { pageChangeListeners.add(it) }
    }

    /**
     * Stops the loop before the adapter is dropped. After unregistering, the banner no longer
     * forwards any page events, and nothing in this class re-registers the callback except a
     * switch to style 1.
     */
    fun release() {
        stopLoop()
        clearPageChangeListeners()
        bannerAdapter = null
        unregisterOnPageChangeCallback(pageChangeCallback!!)
    }

    fun clearPageChangeListeners() {
        pageChangeListeners.clear()
    }

    fun removePageChangeListener(listener: OnPageChangeCallback?) {
        if (pageChangeListeners.contains(listener)) {
            listener?.let { pageChangeListeners.remove(it) }
        }
    }

    fun applyAdapter(adapter: BA?, infiniteLoop: Boolean) {
        // Looping needs at least two items; with zero or one item it is forced off whatever the
        // caller passed.
        val infiniteLoop =
                if (adapter?.itemCount ?: 0 > 1) {
                    infiniteLoop
                } else {
                    false
                }
        setInfiniteLoop(infiniteLoop)
        this@YoliBanner.bannerAdapter = adapter
        // On a null or empty adapter the method returns early, but by then both the loop flags and
        // the bannerAdapter field have already been replaced.
        if (this@YoliBanner.bannerAdapter == null || this@YoliBanner.bannerAdapter?.itemCount == 0) {
            return
        }
        bannerAdapter?.setInfiniteLoop(infiniteLoop)
        setAdapter(this@YoliBanner.bannerAdapter)
        // Must run after setAdapter and before the position restore below, because the restore
        // compares against it.
        realOffset = if (infiniteLoop && getBannerStyle() != -1) loopOffset else 0
        //恢复保存的页面位置, 初始位置或流式样式时使用 realOffset
        val defaultPageNo = if (savedPosition == 0 || savedPosition == realOffset || getBannerStyle() == -1) realOffset else savedPosition % adapter!!.itemCount
        // A saved position of 0 or realOffset, or style -1, starts at realOffset; otherwise the
        // position wraps by item count, e.g. savedPosition 9 with 7 items starts at 2.
        setCurrentItem(defaultPageNo, false)
        itemDecoration?.let {
            // Removing first keeps the decoration from being added twice across repeated bindings.
            recyclerView.removeItemDecoration(it)
        }
        if (getBannerStyle() == -1) {
            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }
        }
    }

    /**
     * Also overwrites infiniteLoopSaved, so a later switch to style 1 keeps this value. The
     * adapter is not told until the next binding.
     */
    fun setInfiniteLoop(infiniteLoop: Boolean): YoliBanner<*, *> {
        this.infiniteLoop = infiniteLoop
        this.infiniteLoopSaved = infiniteLoop
        return this
    }

    fun resetSavedPosition() {
        // Becomes loopOffset only when looping with style 1, otherwise 0; either way the next
        // binding then starts at realOffset. Any running auto-scroll animation is cancelled too.
        savedPosition = if (!infiniteLoop || getBannerStyle() != 1) normalOffset else loopOffset
        autoScroller?.cancel()
    }

    /**
     * 滚动到真实的位置
     */
    fun setRealItem(position: Int, smoothScroll: Boolean) {
        // Converts a real page index to an adapter position, e.g. realOffset 2 and position 1
        // gives adapter position 3.
        val newPosition = if (infiniteLoop) {
            //无限循环的时候seekTo 到 realOffset + position
            position + realOffset
        } else {
            position
        }
        setCurrentItem(newPosition, smoothScroll)
    }

    /**
     * Does nothing if the style is unchanged. Style 1 caches 2 items, restores looping and enables
     * auto-scroll; any other style caches 6, saves and disables looping and stops the loop.
     */
    fun applyBannerStyle(newSpaceFlowType: Int, start: Boolean) {
        if (getBannerStyle() == newSpaceFlowType) return
        setBannerStyle(newSpaceFlowType)
        if (getBannerStyle() == 1) {
            bannerLayoutManager.setCacheItemCount(2)
            bannerLayoutManager.setScaleFactor(1f)
            infiniteLoop = infiniteLoopSaved
            autoLoop = true
            if (start) {
                // Runs after the style and autoLoop are set, since startLoop checks both.
                startLoop()
            }
            realOffset = loopOffset
            registerOnPageChangeCallback(pageChangeCallback!!)
        } else {
            bannerLayoutManager.setCacheItemCount(6)
            bannerLayoutManager.setScaleFactor(-1f)
            infiniteLoopSaved = infiniteLoop
            infiniteLoop = false
            realOffset = normalOffset
            // Must come before autoLoop is set to false, because stopLoop does nothing while
            // autoLoop is false.
            stopLoop()
            autoLoop = false
            unregisterOnPageChangeCallback(pageChangeCallback!!)
        }
        bannerAdapter?.setBannerStyle(getBannerStyle())
        //如果适配器打架 那么重新绑定适配器
        if (bannerAdapter != null) {
            // Rebinding pushes the new loop flag and style to the adapter and recomputes
            // realOffset and the start page.
            setBannerAdapter(bannerAdapter)
        }
    }

    /**
     * Returns at once if the loop is already running, and runs only with autoLoop on and style 1.
     * stopLoop clears any pending tick first, and the first tick comes after loopInterval.
     */
    fun startLoop() {
        if (loopRunning) return
        if (autoLoop && getBannerStyle() == 1) {
            stopLoop()
            loopRunning = true
            handler?.removeCallbacks(loopRunnable as Runnable)
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "startLoop")
            }
            handler?.postDelayed(loopRunnable as Runnable, loopInterval)
            pauseLoop = false
        }
    }

    /**
     * Unlike startLoop it has no loopRunning guard and posts the first tick with no delay.
     */
    fun startLoopImmediately() {
        if (autoLoop && getBannerStyle() == 1) {
            stopLoop()
            loopRunning = true
            handler?.removeCallbacks(loopRunnable as Runnable)
            handler?.post(loopRunnable as Runnable)
            pauseLoop = false
        }
    }

    /**
     * Does nothing while autoLoop is false, which leaves both loopRunning and any posted tick as
     * they are.
     */
    fun stopLoop() {
        if (autoLoop) {
            loopRunning = false
            handler?.removeCallbacks(loopRunnable as Runnable)
            autoScroller?.cancel()
        }
    }

    fun pauseLoop() {
        pauseLoop = true
        stopLoop()
    }

    /**
     * Only changes the flag; a loop that is already running is neither started nor stopped here.
     */
    fun setAutoLoop(autoLoop: Boolean): YoliBanner<*, *> {
        this.autoLoop = autoLoop
        return this
    }

    fun setLoopInterval(loopInterval: Long): YoliBanner<*, *> {
        this.loopInterval = loopInterval
        return this
    }

    fun getIsAutoLoop(): Boolean {
        return autoLoop
    }

    fun getIsInfiniteLoop(): Boolean {
        return infiniteLoop
    }

    fun getBannerAdapter(): BA? {
        return bannerAdapter
    }

    fun getCurrentEffectivePosition(): Int {
        return toEffectivePosition(getCurrentItem())
    }

    /**
     * Steps from the wrapped current position, e.g. count 7 at position 6: current 3, next 4.
     */
    fun getNextEffectivePosition(): Int {
        return toEffectivePosition(getCurrentEffectivePosition() + 1)
    }

    fun getPreviousEffectivePosition(): Int {
        return toEffectivePosition(getCurrentEffectivePosition() - 1)
    }

    fun getRealCurrentItem(): Int {
        return PositionUtils.getRealPosition(
                infiniteLoop, currentItem,
                getRealItemCount()
        )
    }

    /**
     * Every programmatic jump, including the helper-page wrap at idle, becomes the new
     * savedPosition.
     */
    override fun setCurrentItemInternal(item: Int, smoothScroll: Boolean) {
        super.setCurrentItemInternal(item, smoothScroll)
        savedPosition = item
    }

    /**
     * Restarts the loop on reattach only when the flow view flag is set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (flowViewAttached) {
            startLoop()
        }
    }

    /**
     * Cancels the scroll animation and then releases, which also unregisters the page callback.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
        autoScroller?.cancel()
        release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoop()
    }

    /**
     * Starts the loop only while the view is in a window, so the Handler chain never runs for a
     * detached banner.
     */
    override fun onStart(owner: LifecycleOwner?) {
        if (isAttachedToWindow) {
            startLoop()
        }
    }

    override fun onStop(owner: LifecycleOwner?) {
        stopLoop()
    }

    override fun onPause(owner: LifecycleOwner?) {
        stopLoop()
    }

    /**
     * Like applyAdapter but keeps the current infiniteLoop, also pushes the style, and falls back
     * to realOffset for an empty adapter instead of returning.
     */
    fun setBannerAdapter(adapter: BA?) {
        bannerAdapter = adapter
        if (bannerAdapter == null) {
            return
        }
        bannerAdapter?.setInfiniteLoop(infiniteLoop)
        bannerAdapter?.setBannerStyle(getBannerStyle())
        setAdapter(bannerAdapter)
        realOffset = if (infiniteLoop && getBannerStyle() != -1) loopOffset else 0
        val defaultPageNo = if (savedPosition == 0 || savedPosition == realOffset || getBannerStyle() == -1 || adapter!!.itemCount == 0) realOffset else savedPosition % adapter.itemCount
        setCurrentItem(defaultPageNo, false)
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
        if (getBannerStyle() == -1) {
            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }
        }
    }

    fun setNestedScrolling(nestedScrolling: Boolean) {
        recyclerView.isNestedScrollingEnabled = nestedScrolling
    }

    /**
     * With no adapter bound yet, the listener is dropped.
     */
    fun setOnBannerListener(onBannerListener: OnBannerListener<T>) {
        bannerAdapter?.setOnBannerListener(onBannerListener)
    }

    /**
     * Passes start = true, so switching to style 1 begins auto-scrolling at once.
     */
    fun setRecyclerBannerStyle(style: Int) {
        applyBannerStyle(style, true)
    }

    /**
     * Reads the banner through bannerRef, and handler, autoScroller, scrollDuration and
     * loopRunning from the enclosing instance.
     */
    inner class LoopRunnable(banner: YoliBanner<*, *>) : Runnable {
        var bannerRef: WeakReference<YoliBanner<*, *>>? = WeakReference<YoliBanner<*, *>>(banner)

        override fun run() {
            val banner = bannerRef?.get()
            if (banner != null && banner.autoLoop) {
                val bannerAdapter: BannerAdapter<*, *>? = banner.bannerAdapter
                val count = bannerAdapter?.itemCount ?: 0
                // An empty adapter ends the chain without reposting.
                if (count == 0) {
                    return
                }
                // Wrapping to 0 jumps without animation; every other step animates, e.g. count 7
                // at position 6 jumps to 0.
                val next = (banner.getCurrentItem() + 1) % count
                if (next == 0) {
                    banner.setCurrentItem(next, false)
                } else {
                    autoScroller?.scrollToNext(banner, scrollDuration)
                }
                // Checked after the step, so stopLoop ends the chain at the next tick.
                if (loopRunning) {
                    handler?.postDelayed(this, banner.loopInterval)
                }
            }
        }
    }

    fun setFlowViewAttachEvent(flowViewAttached: Boolean) {
        this.flowViewAttached = flowViewAttached
    }

    /**
     * A null owner is ignored; otherwise the owner's lifecycle drives the
     * onStart/onStop/onPause/onDestroy overrides.
     */
    fun bindLifecycle(owner: LifecycleOwner?) {
        if (owner != null) {
            owner.lifecycle.addObserver(BannerLifecycleObserverAdapter(owner, this))
        }
    }

    /**
     * offsetDeltas[0] holds the change in offset since the last call and offsetDeltas[1] the
     * change before it; their signs give the scroll direction.
     */
    inner class BannerPageChangeCallback : OnPageChangeCallback() {
        val offsetDeltas = floatArrayOf(0f, 0f)
        private var dragging = false
        val lastOffset = floatArrayOf(0f)
        private var lastPosition: Int = lastSelectedPosition

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Four helper pages are subtracted in loop mode; with no adapter the default 4 gives
            // 0.
            val realCount = if (infiniteLoop) {
                (getAdapter()?.itemCount ?: 4) - 4
            } else {
                getAdapter()?.itemCount ?: 0
            }
            val activePosition = PositionUtils.getRealPosition(infiniteLoop, position, realCount)
            offsetDeltas[0] = positionOffset - lastOffset[0]
            // Seeds the previous delta on the first movement so that the direction tests have two
            // values.
            if (offsetDeltas[1] == 0f) {
                offsetDeltas[1] = offsetDeltas[0]
            }
            lastOffset[0] = positionOffset
            for (listener in pageChangeListeners) {
                // Forward motion, or a backward delta settling at offset 0. Helper positions are
                // clamped with offset -1f, e.g. realCount 3: position 4 and above report page 2,
                // and positions 0 and 1 report page 0.
                if (offsetDeltas[0] > 0 && offsetDeltas[1] > 0 ||
                        offsetDeltas[0] < 0 && offsetDeltas[1] > 0 && positionOffset == 0f ||
                        offsetDeltas[0] > 0 && offsetDeltas[1] < 0 && offsetDeltas[0] + offsetDeltas[1] < 0) {
                    if (position > realCount) {
                        listener.onPageScrolled(realCount - 1, -1f, -1)
                    } else if (position < 2) {
                        listener.onPageScrolled(0, -1f, -1)
                    } else {
                        listener.onPageScrolled(activePosition, positionOffset, positionOffsetPixels)
                    }
                } else if (offsetDeltas[0] < 0 && offsetDeltas[1] < 0 ||
                        offsetDeltas[0] > 0 && offsetDeltas[1] < 0 && offsetDeltas[0] + offsetDeltas[1] > 0 ||
                        offsetDeltas[0] < 0 && offsetDeltas[1] > 0 && positionOffset != 0f) {
                    if (position < 2) {
                        listener.onPageScrolled(0, -1f, -1)
                    } else if (position > realCount) {
                        listener.onPageScrolled(realCount - 1, -1f, -1)
                    } else {
                        listener.onPageScrolled(activePosition, positionOffset, positionOffsetPixels)
                    }
                } else {
                    listener.onPageScrolled(activePosition, positionOffset, positionOffsetPixels)
                }
            }
            // The current delta becomes the previous one for the next call.
            offsetDeltas[1] = offsetDeltas[0]
        }

        override fun onPageSelected(position: Int) {
            if (position < 0) return
            lastPosition = position
            val realCount = if (infiniteLoop) {
                (getAdapter()?.itemCount ?: 4) - 4
            } else {
                getAdapter()?.itemCount ?: 0
            }
            val activePosition = PositionUtils.getRealPosition(infiniteLoop, position, realCount)

            // Helper positions and banners with one real page notify nobody, and savedPosition is
            // then left unchanged.
            if (isNormalItem(lastPosition) || realCount <= 1) {
                return
            }
            savedPosition = position
            for (listener in pageChangeListeners) {
                // onPageChanged fires only while dragging or settling, or when landing on
                // realOffset; onPageSelected fires for every listener.
                if (position - loopOffset == activePosition || activePosition == 0 || activePosition == realCount - 1) {
                    if (dragging || position == realOffset) {
                        listener.onPageChanged(activePosition)
                    }
                }
                listener.onPageSelected(activePosition)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // Settling counts as dragging, so a fling still reports onPageChanged.
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> dragging = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    dragging = false
                    //停在首尾的辅助页面时 跳转到对应的真实页面
                    if (lastPosition != lastSelectedPosition && infiniteLoop) {
                        val realCount = if (infiniteLoop) {
                            (getAdapter()?.itemCount ?: 4) - 4
                        } else {
                            getAdapter()?.itemCount ?: 0
                        }
                        val settledPosition = lastPosition
                        val jumpTarget = wrapPosition(settledPosition)
                        // The jump goes through setCurrentItemInternal, so savedPosition follows
                        // it. Then each helper position reports its real page, e.g. count 7: 0→1,
                        // 1→2, 5→0, 6→1.
                        if (jumpTarget != settledPosition) setCurrentItemInternal(jumpTarget, false)
                        for (listener in pageChangeListeners) {
                            when (settledPosition) {
                                0 -> {
                                    listener.onPageScrolled(realCount - 2, -1f, -1)
                                }
                                1 -> {
                                    listener.onPageScrolled(realCount - 1, -1f, -1)
                                }
                                (getAdapter()?.itemCount ?: 0) - 2 -> {
                                    listener.onPageScrolled(0, -1f, -1)
                                }
                                (getAdapter()?.itemCount ?: 0) - 1 -> {
                                    listener.onPageScrolled(1, -1f, -1)
                                }
                            }
                        }
                    }
                }
            }
            // Listeners see the state after any wrap jump has been made.
            for (lastPageChangeCallback in pageChangeListeners) {
                lastPageChangeCallback.onPageScrollStateChanged(state)
            }
        }
    }



    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 滑动View可能不会自动解除父容器对触摸事件的拦截，需要调用requestDisallowInterceptTouchEvent(false)解除拦截
        //pause or auto move
        if (!isUserInputEnabled()) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            // A touch pauses auto-scroll; lifting the finger restarts it unless pauseLoop() was
            // called.
            MotionEvent.ACTION_DOWN -> stopLoop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (!pauseLoop) {
                    startLoop()
                }
            }
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                _lastTouchX = ev.x
                _lastTouchY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = ev.x
                val currentY = ev.y
                // The deltas are measured from the down point, since the stored coordinates are
                // set only on ACTION_DOWN.
                val endX = currentX - _lastTouchX
                val endY = currentY - _lastTouchY
                // On a mostly horizontal move the parent may intercept only once the banner can't
                // scroll further that way, e.g. at the last page swiping left. A vertical move
                // always gives the gesture back to the parent.
                if (Math.abs(endX) > Math.abs(endY)) {
                    if (endX > 0) {
                        //向右
                        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(-1))
                    } else if (endX < 0) {
                        //向左
                        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(1))
                    }
                } else {
                    //向上下
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Coordinates of the last ACTION_DOWN, used as the origin of move deltas.
     */
    var _lastTouchX = 0f
    var _lastTouchY = 0f
}
