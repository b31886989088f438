/*
 * Gives views a press-and-release scale effect driven by touch events, optionally firing the click
 * or long click after the release animation. Two shared object-level listeners only animate, then
 * hand every event to the view's own touch handling. ScaleAnimateTouchListener and
 * ScaleAnimateTouchListener2 track each gesture themselves. On DOWN they shrink the view, on MOVE
 * they note a finger leaving the bounds, and on UP or CANCEL they grow the view back to 1. Their
 * release callback performs the click and then clears pressed and clickHandled, so a new press is
 * accepted only after that callback runs. The attach, bind and clear helpers install or remove
 * these listeners.
 */
package com.heytap.yoli.component.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.dalreren.perftest.Logger3
import kotlin.jvm.JvmStatic

object StViewScaleUtils {
    private const val TAG = "StViewScaleUtils"

    /** True when the touch lies more than [slop] px outside the view's bounds. */
    private fun isOutside(event: MotionEvent, view: View, slop: Int): Boolean =
        event.x < -slop || event.y < -slop || event.x >= view.width + slop || event.y >= view.height + slop

    /**
     * 全局开启缩放动效开关
     */
    private const val ENABLED = false

    /**
     * Duration of every shrink-on-press animation, and of the release in
     * narrowTouchListenerPercent4.
     */
    private const val DEFAULT_DURATION = 200L
    /**
     * Release duration read directly by zoomTouchListener and both startZoomOutAnimate methods
     * when each release animation starts.
     */
    private var defaultDuration = 295L

    /**
     * 仅在 ENABLED 打开时执行 block
     */
    private inline fun runBlock(block: () -> Unit) {
        // The function is inline and the flag is a compile-time false, so the blocks passed here
        // never run; the log strings in ScaleAnimateTouchListener2 are not even built.
        if (ENABLED) {
            block()
        }
    }

    /**
     * Raw screen coordinates of the last DOWN seen by either object-level listener; each view
     * using those listeners writes to the same pair.
     */
    var downRawX = 0f
    var downRawY = 0f

    /**
     * Cubic Bezier easing, used only by press-in animations; release animations keep the
     * animators' default interpolator.
     */
    private val INTERPOLATOR: Interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)

    /**
     * 缩放收缩大小
     */
    const val SCALE_NARROW = 0.96f

    /**
     * One instance can serve many views because it holds no state between events; each event
     * builds its own AnimatorSet, and the release starts from whatever scale the view has at that
     * moment.
     */
    @SuppressLint("ClickableViewAccessibility")
    var zoomTouchListener = View.OnTouchListener { v, event ->
        val animatorSet = AnimatorSet()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Shrinks to 0.9, a deeper press than SCALE_NARROW.
                val animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f)
                val animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f)
                animatorSet.playTogether(animatorX, animatorY)
                animatorSet.interpolator = INTERPOLATOR
                animatorSet.setDuration(DEFAULT_DURATION).start()
                downRawX = event.rawX
                downRawY = event.rawY
            }
            // Reads the current scale so the release continues from a partly shrunk view, e.g.
            // 0.95 after a quick tap, instead of jumping.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animatorSet.end()
                val nowX = v.scaleX
                val nowY = v.scaleY
                val animatorX = ObjectAnimator.ofFloat(v, "scaleX", nowX, 1f)
                val animatorY = ObjectAnimator.ofFloat(v, "scaleY", nowY, 1f)
                AnimatorSet().apply {
                    playTogether(animatorX, animatorY)
                    setDuration(defaultDuration).start()
                }
            }
            else -> {
            }
        }
        // Returning false lets the view's own onTouchEvent see every event, so clicks come from
        // the view's normal handling.
        return@OnTouchListener false
    }

    /**
     * Same flow as zoomTouchListener, but it shrinks to SCALE_NARROW without the custom
     * interpolator and releases over DEFAULT_DURATION, so 200 ms each way.
     */
    @SuppressLint("ClickableViewAccessibility")
    var narrowTouchListenerPercent4 = View.OnTouchListener { v, event ->
        val animatorSet = AnimatorSet()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val animatorX =
                    ObjectAnimator.ofFloat(v, "scaleX", 1f, SCALE_NARROW)
                val animatorY =
                    ObjectAnimator.ofFloat(v, "scaleY", 1f, SCALE_NARROW)
                animatorSet.playTogether(animatorX, animatorY)
                animatorSet.setDuration(DEFAULT_DURATION).start()
                downRawX = event.rawX
                downRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animatorSet.end()
                val nowX = v.scaleX
                val nowY = v.scaleY
                val animatorX = ObjectAnimator.ofFloat(v, "scaleX", nowX, 1f)
                val animatorY = ObjectAnimator.ofFloat(v, "scaleY", nowY, 1f)
                AnimatorSet().apply {
                    playTogether(animatorX, animatorY)
                    setDuration(DEFAULT_DURATION).start()
                }
            }
            else -> {
            }
        }
        return@OnTouchListener false
    }

    /**
     * Replaces any touch listener already set on the view with a new ScaleAnimateTouchListener
     * that animates the same view it listens on.
     */
    @JvmStatic
    fun setScaleAnimateListener(
        targetViews: View,
        clickEnabled: Boolean = true,
        scale: Float = SCALE_NARROW,
        callbackOnEnd: Boolean = true
    ) {
        targetViews.setOnTouchListener(
            ScaleAnimateTouchListener(
                targetViews,
                clickEnabled,
                scale,
                callbackOnEnd
            )
        )
    }

    /**
     * Per-gesture state machine: a DOWN is accepted only when idle, MOVE can mark the gesture as
     * moved out, and UP decides the click and defers it into the release animation's callback.
     */
    class ScaleAnimateTouchListener(
        var scaleView: View,
        val clickEnabled: Boolean = true,
        val scale: Float = SCALE_NARROW,
        val callbackOnEnd: Boolean = true
    ) : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f

        /**
         * Copied from defaultDuration at construction and shown only in the UP log; the release
         * itself reads defaultDuration.
         */
        private var animateDuration = defaultDuration


        /**
         * Device touch slop in pixels, the margin a finger may stray outside the view before the
         * gesture stops counting as a click.
         */
        private val touchSlop = ViewConfiguration.get(scaleView.context).scaledTouchSlop
        /**
         * Set on an accepted DOWN and cleared only by the release callback, so presses during a
         * running release are ignored.
         */
        private var pressed = false
        private var animatorSet: AnimatorSet = AnimatorSet()

        /**
         * Timestamp of the accepted DOWN, the base for the long-press test.
         */
        private var downTime = 0L
        private var clickHandled = false
        private var movedOut = false

        /**
         * callbackOnEnd picks when the block runs: at the end of the release animation, or at its
         * start so the click fires without waiting 295 ms.
         */
        class ZoomAnimatorListener(
            private val callbackOnEnd: Boolean,
            private val block: () -> Unit
        ) : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                if (callbackOnEnd) {
                    block()
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) {
                if (!callbackOnEnd) {
                    block()
                }
            }
        }

        /**
         * Animates the given view from its current scale back to 1, then runs the block and clears
         * clickHandled and pressed in that order, so the block still sees clickHandled as it was
         * when the finger lifted.
         */
        fun startZoomOutAnimate(
            scaleView: View,
            callbackOnEnd: Boolean = true,
            block: () -> Unit
        ) {
            val nowX = scaleView.scaleX
            val nowY = scaleView.scaleY
            val animatorX = ObjectAnimator.ofFloat(scaleView, "scaleX", nowX, 1f)
            val animatorY = ObjectAnimator.ofFloat(scaleView, "scaleY", nowY, 1f)
            AnimatorSet().apply {
                playTogether(animatorX, animatorY)
                addListener(ZoomAnimatorListener(callbackOnEnd) {
                    block()
                    clickHandled = false
                    pressed = false
                })
                setDuration(defaultDuration).start()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Logger3.d(TAG, "ACTION_DOWN___rawX: ${event.x}, rawY: ${event.y}, downRawX: $downRawX, downRawY: $downRawY")
                    // A DOWN that arrives while a gesture or its release is still running is
                    // dropped, so a second finger or a fast re-tap cannot restart the shrink.
                    if (!pressed && !animatorSet.isStarted) {
                        clickHandled = false
                        movedOut = false
                        downTime = System.currentTimeMillis()
                        val animatorX =
                            ObjectAnimator.ofFloat(scaleView, "scaleX", 1f, scale)
                        val animatorY =
                            ObjectAnimator.ofFloat(scaleView, "scaleY", 1f, scale)
                        // A fresh set per press, so the isStarted check above refers to this
                        // gesture's shrink.
                        animatorSet = AnimatorSet()
                        animatorSet.playTogether(animatorX, animatorY)
                        animatorSet.interpolator = INTERPOLATOR
                        animatorSet.setDuration(DEFAULT_DURATION).start()
                        pressed = true
                        // These hold view-local x and y, not raw coordinates, and are only logged.
                        downRawX = event.x
                        downRawY = event.y
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    Logger3.d(TAG, "ACTION_MOVE___rawX: ${event.x}, rawY: ${event.y},downRawX: $downRawX, downRawY: $downRawY")
                    // Example with width 100 and slop 8: x = 107 stays inside, x = 108 or x = -9
                    // is outside; once set, movedOut stays true until the next accepted DOWN.
                    if (isOutside(event, v ?: scaleView, touchSlop)) {
                        movedOut = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // end() jumps a running shrink to its final value, so the release below always
                    // starts from the full scale; a lift at 50 ms still shows 0.96 going to 1 over
                    // 295 ms.
                    animatorSet.end()
                    Logger3.d(TAG, "ACTION_UP___rawX: ${event.x}, rawY: ${event.y},downRawX: $downRawX, downRawY: $downRawY, animateDuration: $animateDuration")
                    // A click counts only if clicks are enabled and the finger never strayed
                    // beyond the slop.
                    if (!clickHandled && clickEnabled && !movedOut) {
                        clickHandled = true
                    }
                    // Read before the release starts because, with callbackOnEnd false, the reset
                    // in the start callback can clear clickHandled inside start().
                    val handled = clickHandled
                    val pressTime = System.currentTimeMillis() - downTime
                    startZoomOutAnimate(scaleView, callbackOnEnd) {
                        if (clickHandled && clickEnabled)
                            // Long-press versus click is decided by the press time measured when
                            // the finger lifts, so the 295 ms release time does not count. For
                            // example, with down at 0 ms and up at 300 ms, a 500 ms timeout gives
                            // a click.
                            if (scaleView.isLongClickable && pressTime >= ViewConfiguration.getLongPressTimeout())
                                scaleView.performLongClick()
                            else
                                scaleView.performClick()
                    }
                    // Returning true keeps the view's own onTouchEvent from seeing this UP, so the
                    // click comes only from the callback; returning false lets the view handle the
                    // UP itself.
                    return handled
                }
                // CANCEL neither ends the shrink nor sets clickHandled, so after an accepted DOWN
                // the callback finds it false and only the scale is restored.
                MotionEvent.ACTION_CANCEL -> {

                    startZoomOutAnimate(scaleView, callbackOnEnd) {
                        if (clickHandled && clickEnabled)
                            // Unlike the UP branch, here the press time is measured when the
                            // callback runs, so it includes the release animation.
                            if (scaleView.isLongClickable && System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout())
                                scaleView.performLongClick()
                            else
                                scaleView.performClick()
                    }
                    return clickHandled
                }
                else -> {

                }
            }
            return false
        }
    }

    /**
     * Nothing is installed when scaleView is null; touches on view animate scaleView and click
     * view, with the click always deferred to the end of the release.
     */
    @JvmStatic
    fun bindClickView(scaleView: View?, view: View) {
        scaleView?.let {
            view.setOnTouchListener(
                ScaleAnimateTouchListener2(
                    scaleView,
                    view,
                    true
                )
            )
        }

    }

    /**
     * Here callbackOnEnd decides whether a touch counts as a click at all, not when it fires.
     */
    @JvmStatic
    fun bindClickViewWithFlag(scaleView: View?, view: View, callbackOnEnd: Boolean = true) {
        scaleView?.let {
            view.setOnTouchListener(
                ScaleAnimateTouchListener2(
                    scaleView,
                    view,
                    callbackOnEnd
                )
            )
        }

    }

    /**
     * Splits roles: clickView receives the touches and the click, while scaleView is the one that
     * scales. The shrink is fixed at SCALE_NARROW, and the click always waits for the end of the
     * release animation.
     */
    class ScaleAnimateTouchListener2(
        val scaleView: View,
        val clickView: View,
        val callbackOnEnd: Boolean
    ) : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f

        private var animateDuration = defaultDuration


        private val touchSlop = ViewConfiguration.get(scaleView.context).scaledTouchSlop
        private var pressed = false
        private var animatorSet: AnimatorSet = AnimatorSet()

        private var downTime = 0L
        private var clickHandled = false
        private var movedOut = false

        /**
         * Runs the block, then clears the owning listener's clickHandled and pressed so the next
         * DOWN is accepted; a cancelled animation does nothing in onAnimationCancel.
         */
        class ScaleEndListener(
            private val block: () -> Unit,
            private val listener: ScaleAnimateTouchListener2
        ) : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                block()
                listener.clickHandled = false
                listener.pressed = false
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        }

        fun startZoomOutAnimate(
            scaleView: View,
            block: () -> Unit
        ) {
            val nowX = scaleView.scaleX
            val nowY = scaleView.scaleY
            val animatorX = ObjectAnimator.ofFloat(scaleView, "scaleX", nowX, 1f)
            val animatorY = ObjectAnimator.ofFloat(scaleView, "scaleY", nowY, 1f)
            AnimatorSet().apply {
                playTogether(animatorX, animatorY)
                // The end callback receives this instance so it can reset this gesture's state.
                addListener(ScaleEndListener(block, this@ScaleAnimateTouchListener2))
                setDuration(defaultDuration).start()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    runBlock {
                        Logger3.d(
                            TAG,
                            "ACTION_DOWN___rawX: ${event.x}, rawY: ${event.y}, downRawX: $downRawX, downRawY: $downRawY"
                        )
                    }
                    if (!pressed && !animatorSet.isStarted) {
                        clickHandled = false
                        movedOut = false
                        downTime = System.currentTimeMillis()
                        val animatorX =
                            ObjectAnimator.ofFloat(scaleView, "scaleX", 1f, SCALE_NARROW)
                        val animatorY =
                            ObjectAnimator.ofFloat(scaleView, "scaleY", 1f, SCALE_NARROW)
                        animatorSet = AnimatorSet()
                        animatorSet.playTogether(animatorX, animatorY)
                        animatorSet.interpolator = INTERPOLATOR
                        animatorSet.setDuration(DEFAULT_DURATION).start()
                        pressed = true
                        downRawX = event.x
                        downRawY = event.y
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    runBlock {
                        Logger3.d(
                            TAG,
                            "ACTION_MOVE___rawX: ${event.x}, rawY: ${event.y},downRawX: $downRawX, downRawY: $downRawY"
                        )
                    }
                    // Bounds are checked against clickView, the view under the finger, not the
                    // view that scales.
                    if (isOutside(event, clickView, touchSlop)) {
                        movedOut = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    animatorSet.end()
                    runBlock {
                        Logger3.d(
                            TAG,
                            "ACTION_UP___rawX: ${event.x}, rawY: ${event.y},downRawX: $downRawX, downRawY: $downRawY, animateDuration: $animateDuration"
                        )
                    }
                    // callbackOnEnd plays the part that clickEnabled plays in
                    // ScaleAnimateTouchListener; when false, no click is recorded and UP returns
                    // false.
                    if (!clickHandled && callbackOnEnd && !movedOut) {
                        clickHandled = true
                    }
                    val pressTime = System.currentTimeMillis() - downTime
                    startZoomOutAnimate(scaleView) {
                        if (clickHandled && callbackOnEnd)
                            if (clickView.isLongClickable && pressTime >= ViewConfiguration.getLongPressTimeout())
                                clickView.performLongClick()
                            else
                                clickView.performClick()
                    }
                    // The end callback runs later, so clickHandled still holds the value decided
                    // above.
                    return clickHandled
                }
                // As in ScaleAnimateTouchListener, a cancel after an accepted DOWN only restores
                // the scale, since clickHandled is still false.
                MotionEvent.ACTION_CANCEL -> {
                    startZoomOutAnimate(scaleView) {
                        if (clickHandled && callbackOnEnd)
                            if (clickView.isLongClickable && System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout())
                                clickView.performLongClick()
                            else
                                clickView.performClick()
                    }
                    return clickHandled
                }
                else -> {

                }
            }
            return false
        }
    }

    /**
     * Each non-null view gets its own listener that scales and clicks that same view; null entries
     * are skipped.
     */
    @JvmStatic
    fun attachScaleListeners(vararg targetViews: View?) {
        targetViews.forEach { v ->
            val scaleTouchListener = v?.let {
                ScaleAnimateTouchListener(it)
            }
            v?.setOnTouchListener(scaleTouchListener)
        }
    }

    /**
     * Because clickEnabled follows the vararg, Kotlin callers must pass it by name.
     */
    @JvmStatic
    fun attachScaleListenersWithFlag(
        vararg targetViews: View?,
        clickEnabled: Boolean = true
    ) {
        targetViews.forEach { v ->
            val scaleTouchListener = v?.let {
                ScaleAnimateTouchListener(it, clickEnabled)
            }
            v?.setOnTouchListener(scaleTouchListener)
        }
    }

    /**
     * One listener instance is shared by every view, so they share pressed and clickHandled state.
     * A press on one view blocks DOWN on the others until its release finishes, and the click is
     * performed on the container, not on the touched view.
     */
    @JvmStatic
    fun attachSharedScaleListener(
        sharedView: View?,
        vararg views: View?
    ) {
        sharedView?.let { container ->
            val scaleTouchListener = ScaleAnimateTouchListener(container)
            views.forEach { v ->
                v?.setOnTouchListener(scaleTouchListener)
            }
        }
    }

    /**
     * Same sharing as attachSharedScaleListener, with clickEnabled passed to the shared listener.
     */
    @JvmStatic
    fun attachSharedScaleListenerWithFlag(
        sharedView: View?,
        vararg views: View?,
        clickEnabled: Boolean
    ) {
        sharedView?.let { container ->
            val scaleTouchListener = ScaleAnimateTouchListener(container, clickEnabled)
            views.forEach { v ->
                v?.setOnTouchListener(scaleTouchListener)
            }
        }
    }

    /**
     * Clears any touch listener on each non-null view, not only those installed here.
     */
    @JvmStatic
    fun clearScaleListeners(vararg targetViews: View?) {
        targetViews.forEach { it?.setOnTouchListener(null) }
    }
}
