/*
 * A FrameLayout overlay for a feed player that turns touches into single taps, runs of quick taps,
 * long presses and leftward swipes, and skips touches that start on two registered hot-spot views.
 * The view's touch listener hands each event to a GestureDetector subclass. That subclass first
 * handles DOWN, MOVE, UP and CANCEL itself: it excludes the hot spots, resets the tap count and
 * ends long presses. It then lets the detector call back into this class's listener methods.
 * onDown counts taps within 500 ms, and onSingleTapConfirmed only fires a click when that count is
 * 1. Separately, dispatchTouchEvent decides from the swipe direction whether the parent may
 * intercept.
 */
package com.heytap.player.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.R
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ShortDramaGesture
import java.util.Random
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class DetailFeedGestureControllerView : FrameLayout, GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {

    /**
     * Reset to 0 when a move drifts more than 10 px, on CANCEL, and on a DOWN inside a hot spot;
     * onSingleTapConfirmed treats exactly 1 as a plain click.
     */
    private var tapCount: Int = 0 // 点击次数
    /**
     * Wall-clock milliseconds of the previous counted DOWN, not of the previous UP, so the 500 ms
     * window runs from press to press.
     */
    private var lastTapTime: Long = 0 // 上次点击时间戳
    /**
     * Set true only by startLongClick; cleared on each fresh DOWN that is outside the hot spots
     * and by endLongClick, and read by the MOVE and UP branches of the detector.
     */
    private var isLongPressing = false // 是否在长按状态

    /**
     * View-local position of the latest DOWN, used as the origin for the 10 px drift check that
     * resets tapCount.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * Compared in raw pixels, not dp: a leftward deltaX of -61 counts as a swipe, while -60 or any
     * rightward move does not.
     */
    private val swipeThreshold = -60

    /**
     * Recomputed on every MOVE; if it is still true at UP or CANCEL, shortDramaGesture is told to
     * reset its swipe.
     */
    private var isHorizontalSwipe = false

    /**
     * Recorded in dispatchTouchEvent, which sees every event even when a child consumes it, so
     * these are kept apart from downX and downY.
     */
    private var touchDownY = 0f
    private var touchDownX = 0f

    private val gestureDetector: GestureDetector

    /**
     * Checked in screen coordinates against the raw DOWN position; a press inside either this view
     * or fullScreenViewBtn is left to other handlers.
     */
    private var bottomHotSpot: View? = null

    private var fullScreenViewBtn: View? = null

    /**
     * 为 true 时，连续点击中每第 5 次也会回调双击监听，需要主动调用
     * [DetailFeedGestureControllerView.enableDoubleClickCallback] 开启
     */
    private var enableDoubleClickCallback = false
    /**
     * Kept here and invoked by this class only, because setOnClickListener below stores the
     * listener instead of passing it to View.
     */
    private var onClickListener: OnClickListener? = null
    private var onLongClickListener: OnLongClickListener? = null
    private var onDoubleClickListener: OnDoubleClickListener? = null

    private var sourcePageInfo: SourcePageInfo? = null

    /**
     * Receives long-press start and end and swipe resets, and answers isEnabled; while it is null,
     * long-press UPs fall into the single-click branch and the gesture counts as disabled.
     */
    private var shortDramaGesture: ShortDramaGesture? = null


    /**
     * Each of the three constructors builds the same detector subclass and touch listener, so any
     * change to event handling has to be made in all three.
     */
    constructor(context: Context) : super(context) {
        // Branches that return before super.onTouchEvent hide that event from the detector, so it
        // cannot update its own tap, long-press or double-tap tracking from it.
        gestureDetector = object : GestureDetector(this.context, this) {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        logMsg("onTouchEvent#ACTION_DOWN")
                        downX = event.x
                        downY = event.y
                        // Returning false here means the detector never records this DOWN, so no
                        // tap, long press or double tap can begin on a hot spot.
                        if (isInsideHotSpot(event)) {
                            return false
                        }

                        isLongPressing = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 移动距离较大时，重置点击次数
                        if (abs(event.x - downX) > 10 || abs(event.y - downY) > 10) {
                            logMsg("ACTION_MOVE tapCount=0")
                            tapCount = 0
                        }

                        // While a long press is active, moves are consumed and the parent is
                        // barred from intercepting, so dragging cannot turn into parent scrolling
                        // or detector scrolls.
                        if (isLongPressing) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionMove in long click, ignore"
                            )
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Ends the long press and consumes the UP, so the detector does not also
                        // report a tap for it.
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug("DetailFeedGestureControllerView", " in long click")
                            endLongClick()
                            return true
                        } else {
                            Logger3.debug("DetailFeedGestureControllerView", " in single click")
                            // When shortDramaGesture reports enabled, the UP is consumed here and
                            // never reaches the detector; otherwise it falls through to normal
                            // detection.
                            if (isGestureEnabled()) return true
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        logMsg("ACTION_CANCEL tapCount=0")
                        // Unlike UP, this path calls shortDramaGesture directly and leaves
                        // isLongPressing set until the next DOWN clears it.
                        tapCount = 0
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionCancel  in long click"
                            )
                            shortDramaGesture?.endLongClick()
                            return true
                        }
                    }
                }
                return super.onTouchEvent(event)
            }
        }.apply {
            // Registering this view as the double-tap listener is what makes the detector deliver
            // onSingleTapConfirmed and the double-tap callbacks.
            setOnDoubleTapListener(this@DetailFeedGestureControllerView)
        }

        // The listener's return value is whatever the detector subclass returns, so a false on
        // DOWN tells the framework this view did not take the touch.
        setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * The flag is set before delegating, so the following MOVE and UP events already take the
     * long-press branches.
     */
    private fun startLongClick() {
        Logger3.debug("PlayerUI", "DetailFeedGestureControllerView", "handleLongClick")
        isLongPressing = true
        shortDramaGesture?.startLongClick()
    }

    private fun endLongClick() {
        Logger3.debug("PlayerUI", "DetailFeedGestureControllerView", "LongClickEnd")
        isLongPressing = false
        shortDramaGesture?.endLongClick()
    }

    /**
     * Only DOWN events can match; for MOVE, UP or a null event this returns false. For example,
     * with a visible button spanning global (900,100)-(1000,200), a DOWN at raw (950,150) returns
     * true.
     */
    private fun isInsideHotSpot(e: MotionEvent?): Boolean {
        if (fullScreenViewBtn != null && e != null && e.actionMasked == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            fullScreenViewBtn?.getGlobalVisibleRect(rect)
            // Converted to RectF so the float raw coordinates can be tested directly.
            val rectF = RectF(rect)
            if (rectF.contains(e.rawX, e.rawY)) {
                if (BuildConfigReader.isDebug) Logger3.verbose(TAG, "handleOnTouchListener...")
                return true
            }
        }
        if (bottomHotSpot != null && e != null && e.actionMasked == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            bottomHotSpot?.getGlobalVisibleRect(rect)
            val rectF = RectF(rect)
            if (rectF.contains(e.rawX, e.rawY)) {
                if (BuildConfigReader.isDebug) Logger3.verbose(TAG, "handleOnTouchListener...")
                return true
            }
        }
        return false
    }

    // 显示点赞动效
    private fun showLikeAnimation(x: Float, y: Float) {
        // 如果抑制动画，则不显示
        if (animationSuppressed) {
            return
        }
        // Each call adds a fresh Lottie view, so quick taps can stack several animations; each one
        // removes itself when it ends.
        val lottie = LottieAnimationView(context)
        lottie.setImageAssetsFolder(ANIMATION_FOLDER)
        // Picks the left or right asset from the same folder with equal chance on each call.
        lottie.setAnimation(
            if (Random().nextBoolean()) ANIMATION_FOLDER + LEFT_ANIMATION else ANIMATION_FOLDER + RIGHT_ANIMATION
        )
        lottie.addAnimatorListener(LikeAnimationEndListener(lottie, this))
        val params =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Placed at the centre of this layout with a 10 dp bottom margin, not at the touch point.
        params.gravity = Gravity.CENTER
        params.bottomMargin = DensityUtils.dpToPx(context, 10f)
        //顶层view添加动画
        addView(lottie, params)
        lottie.playAnimation()
    }

    /**
     * Same detector setup as the single-argument constructor, for inflation from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gestureDetector = object : GestureDetector(this.context, this) {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        logMsg("onTouchEvent#ACTION_DOWN")
                        downX = event.x
                        downY = event.y
                        if (isInsideHotSpot(event)) {
                            return false
                        }

                        isLongPressing = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 移动距离较大时，重置点击次数
                        if (abs(event.x - downX) > 10 || abs(event.y - downY) > 10) {
                            logMsg("ACTION_MOVE tapCount=0")
                            tapCount = 0
                        }

                        if (isLongPressing) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionMove in long click, ignore"
                            )
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug("DetailFeedGestureControllerView", " in long click")
                            endLongClick()
                            return true
                        } else {
                            Logger3.debug("DetailFeedGestureControllerView", " in single click")
                            if (isGestureEnabled()) return true
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        logMsg("ACTION_CANCEL tapCount=0")
                        tapCount = 0
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionCancel  in long click"
                            )
                            shortDramaGesture?.endLongClick()
                            return true
                        }
                    }
                }
                return super.onTouchEvent(event)
            }
        }.apply {
            setOnDoubleTapListener(this@DetailFeedGestureControllerView)
        }

        setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Same detector setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        gestureDetector = object : GestureDetector(this.context, this) {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        logMsg("onTouchEvent#ACTION_DOWN")
                        downX = event.x
                        downY = event.y
                        if (isInsideHotSpot(event)) {
                            return false
                        }

                        isLongPressing = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 移动距离较大时，重置点击次数
                        if (abs(event.x - downX) > 10 || abs(event.y - downY) > 10) {
                            logMsg("ACTION_MOVE tapCount=0")
                            tapCount = 0
                        }

                        if (isLongPressing) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionMove in long click, ignore"
                            )
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug("DetailFeedGestureControllerView", " in long click")
                            endLongClick()
                            return true
                        } else {
                            Logger3.debug("DetailFeedGestureControllerView", " in single click")
                            if (isGestureEnabled()) return true
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        logMsg("ACTION_CANCEL tapCount=0")
                        tapCount = 0
                        if (isLongPressing && shortDramaGesture != null) {
                            Logger3.debug(
                                "DetailFeedGestureControllerView",
                                "handleActionCancel  in long click"
                            )
                            shortDramaGesture?.endLongClick()
                            return true
                        }
                    }
                }
                return super.onTouchEvent(event)
            }
        }.apply {
            setOnDoubleTapListener(this@DetailFeedGestureControllerView)
        }

        setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Runs before children and before the touch listener. A DOWN first forbids parent
     * interception, so the parent cannot take the gesture before a direction is known.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = ev.y
                touchDownX = ev.x
                blockParentTouch()
            }

            MotionEvent.ACTION_MOVE -> {
                // 水平左滑超过阈值时不让父容器拦截
                val deltaX = ev.x - touchDownX
                val deltaY = ev.y - touchDownY
                // Example: DOWN at (300,500) and MOVE to (220,510) gives deltaX -80 and deltaY 10,
                // a left swipe that keeps the parent blocked; moving instead to (260,500) gives
                // -40 and releases the parent.
                isHorizontalSwipe = abs(deltaX) > abs(deltaY) && deltaX < swipeThreshold
                if (isHorizontalSwipe) {
                    blockParentTouch()
                } else {
                    releaseParentTouch()
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // The swipe flag is cleared here so the next gesture starts fresh, and the parent
                // is released whatever happened.
                if (isHorizontalSwipe) {
                    shortDramaGesture?.resetSwipe()
                    isHorizontalSwipe = false
                }
                releaseParentTouch()
            }
        }
        // Normal dispatch always follows, so children and the touch listener still receive every
        // event.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 长按
     */
    override fun onLongPress(e: MotionEvent) {
        // The external long-click listener is told before the long-press state and
        // shortDramaGesture are updated.
        logMsg("onLongPress....")
        if (isInsideHotSpot(e)) return
        onLongClickListener?.onLongClick(this)
        startLongClick()
    }

    /**
     * 单击。这里是确定无双击才会回调的，单击抬起时还需要确定双击最近一次的点击。
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        logMsg("onSingleTapConfirmed tapCount:$tapCount")
        // The detector confirms a single tap only when no second tap follows; the tapCount check
        // also drops confirmations after a run of taps or a drifting move.
        if (tapCount == 1) {
            if (isInsideHotSpot(e)) {
                logMsg("onSingleTapConfirmed...")
                return false
            }
            onClickListener?.onClick(this)
        }
        return false
    }

    /**
     * 按下时统计连续点击次数，两次及以上时显示点赞动效
     */
    override fun onDown(e: MotionEvent): Boolean {
        // Fires on each DOWN the detector sees and drives all counting of repeated taps.
        logMsg("onDown...")
        if (isInsideHotSpot(e)) {
            logMsg("DOWN tapCount=0")
            tapCount = 0
            return false
        }

        val tapTime = System.currentTimeMillis()
        // Example: DOWNs at 0, 300 and 700 ms give counts 1, 2 and 3; a next DOWN at 1300 ms, 600
        // ms later, starts again at 1.
        tapCount = if (tapTime - lastTapTime < 500) {
            tapCount + 1
        } else {
            1
        }

        lastTapTime = tapTime
        // Every DOWN from the second in a run plays the like animation, not just the second one.
        if (tapCount >= 2) {
            showLikeAnimation(e.x, e.y)
            if (enableDoubleClickCallback) {
                // When enabled, taps 5, 10, 15 and so on in one run call the double-click listener
                // again.
                if (onDoubleClickListener != null && tapCount % 5 == 0) {
                    onDoubleClickListener?.onDoubleClick(this)
                }
            }
        }

        // Only the second tap of a run triggers the regular double-click; with no network a toast
        // is shown instead, and that tap's callback is not retried.
        if (tapCount == 2 && onDoubleClickListener != null) {
            // 检查网络状态
            if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                ToastEx.makeText(
                    ContextListenerHub.getInstance().getContext(),
                    R.string.player_common_network_disconnect_tip,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                onDoubleClickListener?.onDoubleClick(this)
            }
        }

        // Returning true keeps the detector tracking the gesture, so long-press and single-tap
        // confirmation can still follow.
        return true
    }

    /**
     * 双击事件的第二次，再次按下的事件
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        logMsg("onDoubleTap...")
        // True only for a DOWN inside a hot spot; for any other touch it returns false, so the
        // double-tap path adds no action of its own.
        return isInsideHotSpot(e)
    }

    /**
     * 双击过程中的事件（按下、移动、抬起）
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return isInsideHotSpot(e)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        logMsg("onInterceptTouchEvent....")
        // A DOWN on a hot spot is never intercepted, so it reaches the child under it; all other
        // events use the FrameLayout default.
        return if (isInsideHotSpot(ev)) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        logMsg("onSingleTapUp....")
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Not implemented
        return false
    }

    override fun onShowPress(e: MotionEvent) {
        // Not implemented
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Not implemented
        return false
    }

    private fun isGestureEnabled(): Boolean {
        // A missing shortDramaGesture counts as disabled.
        return shortDramaGesture?.isEnabled() ?: false
    }

    private fun logMsg(msg: String) {
        // Logged at error level; the lambda builds the message only when the logger uses it.
        ShortDramaLogger.e("DetailFeedGestureControllerView") { msg }
    }

    private fun releaseParentTouch() {
        parent.requestDisallowInterceptTouchEvent(false)
    }

    private fun blockParentTouch() {
        parent.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Not passed to super, so calling this does not make the view clickable through View's own
     * click handling.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setOnDoubleClickListener(listener: OnDoubleClickListener?) {
        this.onDoubleClickListener = listener
    }

    interface OnDoubleClickListener {
        fun onDoubleClick(v: View)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears all children on detach, including any like animations still playing.
        this.removeAllViews()
    }

    /**
     * Stored for onLongPress, not passed to super.
     */
    override fun setOnLongClickListener(onLongClickListener: OnLongClickListener?) {
        this.onLongClickListener = onLongClickListener
    }

    fun setSourcePageInfo(pageInfo: SourcePageInfo?) {
        this.sourcePageInfo = pageInfo
    }

    fun setBottomHotSpot(view: View?) {
        // Replaced only when a different view is passed; passing null removes this hot spot.
        if (bottomHotSpot != view) {
            bottomHotSpot = view
        }
    }

    fun setFullScreenViewBtn(view: View?) {
        if (fullScreenViewBtn != view) {
            fullScreenViewBtn = view
        }
    }

    /**
     * There is no matching call to turn this off again.
     */
    fun enableDoubleClickCallback() {
        enableDoubleClickCallback = true
    }

    fun setShortDramaGesture(shortDramaGesture: ShortDramaGesture) {
        this.shortDramaGesture = shortDramaGesture
    }

    /**
     * Checked at the start of showLikeAnimation; once set, it stays set for the life of the view.
     */
    private var animationSuppressed = false

    /**
     * 抑制动画
     */
    fun suppressAnimation() {
        animationSuppressed = true
    }


    /**
     * 添加动效end监听
     */
    class LikeAnimationEndListener(
        private val lottie: LottieAnimationView,
        private val parent: DetailFeedGestureControllerView
    ) : AnimatorListenerAdapter() {
        /**
         * Removes the listener first and then takes the Lottie view out of this layout, so
         * finished animations do not pile up as children.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            lottie.removeAnimatorListener(this)
            parent.removeView(lottie)
        }
    }

    companion object {
        const val DEBUG = false

        const val TAG = "DetailFeedGestureControllerView"

        /**
         * Used both as the images folder for Lottie and as the prefix of the two animation file
         * names below.
         */
        const val ANIMATION_FOLDER = "like_animation/"
        const val LEFT_ANIMATION = "double_click_like_left.json"
        const val RIGHT_ANIMATION = "double_click_like_right.json"
    }
}
