/*
 * Turns raw touch events on a view group into tap, double tap, long press and drag callbacks on a
 * PlayerGestureListener. onTouch routes each action to a handler: the down handler records the
 * start point and time, the move handler classifies the first movement past the touch slop as
 * horizontal or vertical and forwards later positions, and the up and cancel handlers end whatever
 * gesture is in progress. Per-gesture state lives in fields carried from one event to the next,
 * and a pending single tap is a Runnable on a main-looper Handler that the next down cancels.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

internal class SimpleGestureHandler (private val view: ViewGroup, private val gesture: PlayerGestureListener) : View.OnTouchListener {
    companion object {
        private val tapTimeout: Int  = ViewConfiguration.getTapTimeout()
        private const val LONG_PRESS_MS = 200
        private val doubleTapTimeout: Int = ViewConfiguration.getDoubleTapTimeout()


        /**
         * Shared by every instance but reassigned in each init from that view's ViewConfiguration,
         * so the most recently built handler's values apply; init sets them before any touch,
         * which is why the handlers read them with !!.
         */
        private var maxDoubleTapDistance: Int? = null
        private var touchSlop: Int? = null

        const val TAG = "SimpleGesture"

        /**
         * Straight-line distance, e.g. (0,0) to (3,4) is 5.
         */
        private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return (Math.sqrt(Math.pow((x1 - x2).toDouble(), 2.0) + Math.pow((y1 - y2).toDouble(), 2.0))).toFloat()
        }
    }

    private var mTime: Long = 0
    private var horizontal : Boolean = false
    private var downY: Float = 0.0f
    private var downX: Float = 0.0f
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f
    private var firstMove: Boolean = true
    private var waitTap: Boolean = false
    private var moved: Boolean = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var longClicked: Boolean = false
    private var doubleClicked: Boolean = false
    private val clickRunnable = Runnable { this.handleClick() }
    private var longCheck: LongCheck? = null

    class LongCheck (private var lastX: Float, private var lastY: Float, private var mTime: Long) {
        // A long click is a press that stays on the same point for at least LONG_PRESS_MS.
        fun check(this_curX: Float, this_curY: Float, this_curTime: Long): Boolean {
            AppLogger.e("PlayerUI", SimpleGestureHandler.TAG, "checkLongGesture last[%.0f, %.0f] this[%.0f, %.0f]time %d mTime %d ", this.lastX, this.lastY, this_curX, this_curY, this_curTime, this.mTime)
            // Needs exact float equality plus elapsed time, e.g. a press at t=1000 still at the
            // same point at t=1250 passes since 250 >= 200; any drift fails.
            return if (this.lastX == this_curX && this.lastY == this_curY && this_curTime - this.mTime >= LONG_PRESS_MS) true else false
        }
    }

    init {
        val configuration: ViewConfiguration = ViewConfiguration.get(this.view.context)

        maxDoubleTapDistance = configuration.getScaledDoubleTapSlop()
        touchSlop = configuration.getScaledTouchSlop()
        AppLogger.e("PlayerUI", TAG, "tap:%d, doubletap:%d, maxdis:%d. slop:%d", tapTimeout, doubleTapTimeout, SimpleGestureHandler.maxDoubleTapDistance, SimpleGestureHandler.touchSlop)
    }

    private fun startLongPressCheck(curX: Float, curY: Float, time: Long) {
        this.longCheck = LongCheck(curX, curY, time)
        AppLogger.e("PlayerUI", TAG, "checkForLongClick x %f y %f time %d", curX, curY, time)
    }

    /**
     * A cancel ends a moved drag the way an up does and ends a long press with onFlingStart; a
     * still tap or a double tap just returns false.
     */
    private fun handleActionCancel(): Boolean {
        if (this.doubleClicked) {
            AppLogger.e("PlayerUI", TAG, "handleActionCancel in double click, ignore")
            return false
        } else if (this.longClicked) {
            AppLogger.e("PlayerUI", TAG, "handleActionCancel in long click")
            gesture.onFlingStart()
            return true
        } else if (!this.moved) {
            return false
        } else {
            gesture.setScaling(this.horizontal)
            return true
        }
    }

    private fun handleActionDown(e: MotionEvent): Boolean {
        val curTime: Long = System.currentTimeMillis()
        val curX: Float = e.x
        val curY: Float = e.y
        AppLogger.e("PlayerUI", TAG, "handleActionDown wait:%b, timeout:%d, dis:%.2f", this.waitTap, curTime - this.mTime, distance(curX, curY, this.lastX, this.lastY))
        // Cancels a queued single tap first, so a second tap never also fires the first one's
        // click.
        this.handler.removeCallbacks(this.clickRunnable)
        // mTime and lastX/lastY still hold the first down, since a waiting tap does not reset
        // them; e.g. downs at t=0 and t=250 under a 300 ms doubleTapTimeout and within the
        // double-tap slop count as a double tap.
        if (this.waitTap && curTime - this.mTime <= doubleTapTimeout.toLong() && distance(curX, curY, this.lastX, this.lastY) <= maxDoubleTapDistance!!.toFloat()) {
            handleDoubleClick()
            return true
        }
        // Fresh gesture: clears the long and double flags that resetState leaves set, so the new
        // gesture's moves and up are handled normally.
        this.waitTap = false
        this.doubleClicked = false
        this.longClicked = false
        this.firstMove = true
        this.moved = false
        this.mTime = curTime
        this.lastX = curX
        this.lastY = curY
        // Long-press detection runs only while the listener reports isLocked.
        if (this.gesture.isLocked()) {
            startLongPressCheck(curX, curY, curTime)
        }
        this.gesture.onScroll(curX, curY)
        return true
    }

    private fun handleActionMove(e: MotionEvent): Boolean {
        if (!this.gesture.isScaling()) {
            return false
        }
        if (this.doubleClicked) {
            AppLogger.e("PlayerUI", TAG, "handleActionMove in double click, ignore")
            return false
        } else if (this.longClicked) {
            // requestDisallowInterceptTouchEvent(true) keeps the parent from taking over the rest
            // of the gesture while the press is held.
            this.view.getParent().requestDisallowInterceptTouchEvent(true)
            AppLogger.e("PlayerUI", TAG, "handleActionMove in long click, ignore")
            return true
        } else if (this.moved || !this.gesture.isLocked() || this.longCheck?.check(e.x, e.y, System.currentTimeMillis()) != true) {
            val x = e.x
            val y = e.y
            AppLogger.e("PlayerUI", TAG, "handleActionMove last[%.0f, %.0f] this[%.0f, %.0f]", this.lastX, this.lastY, x, y)
            // Positions within touchSlop of the last accepted point are treated as jitter.
            if (distance(x, y, this.lastX, this.lastY) <= touchSlop!!.toFloat()) {
                AppLogger.e("PlayerUI", TAG, "handleActionMove ignore")
                return false
            }
            val curX = x - this.lastX
            val curY = y - this.lastY
            if (this.firstMove) {
                this.downY = this.lastY
                this.downX = this.lastX
                // Direction is fixed once per gesture from the first step: delta (30, 10) is
                // horizontal, (10, 30) vertical.
                this.horizontal = Math.abs(curY) < Math.abs(curX)
                this.firstMove = false
                // Horizontal drags start only when paused and vertical ones only while playing;
                // otherwise the move is declined, but the direction stays fixed for later moves.
                if (this.horizontal && this.gesture.isPaused()) {
                    this.view.getParent().requestDisallowInterceptTouchEvent(true)
                    this.gesture.onFling(true, x, y)
                } else if (this.horizontal || !this.gesture.isPlaying()) {
                    return false
                } else {
                    this.view.getParent().requestDisallowInterceptTouchEvent(true)
                    this.gesture.onFling(false, x, y)
                }
            }
            this.lastX = x
            this.lastY = y
            if (this.horizontal) {
                if (this.gesture.isPaused()) {
                    this.moved = true
                    this.view.getParent().requestDisallowInterceptTouchEvent(true)
                    // Passes the fixed down point, the current point and the horizontal step since
                    // the last accepted point.
                    this.gesture.onPinchEnd(this.downX, this.downY, x, y, curX)
                    return true
                }
            } else if (this.gesture.isPlaying()) {
                this.moved = true
                this.view.getParent().requestDisallowInterceptTouchEvent(true)
                this.gesture.onPinch(this.downX, this.downY, x, y, curY)
                return true
            }
            return false
        } else {
            handleLongClick()
            return true
        }
    }

    private fun handleActionUp(): Boolean {
        if (this.doubleClicked) {
            AppLogger.e("PlayerUI", TAG, "handleActionUp in double click, ignore")
            return false
        } else if (this.longClicked) {
            AppLogger.e("PlayerUI", TAG, "handleActionUp in long click")
            handleLongClickEnd()
            return true
        } else if (this.moved) {
            AppLogger.e("PlayerUI", TAG, "handleActionUp in move, invoke onMoveEnd, hor:%b", this.horizontal)
            gesture.setScaling(this.horizontal)
            return true
        } else {
            AppLogger.e("PlayerUI", TAG, "handleActionUp tap time: %d, max time:%d, enable double click:%b", System.currentTimeMillis() - this.mTime, tapTimeout, gesture.isDragging())
            // With isDragging the tap waits doubleTapTimeout so a second down can turn it into a
            // double tap; otherwise it fires at once.
            if (gesture.isDragging()) {
                this.waitTap = true
                this.handler.postDelayed(this.clickRunnable, doubleTapTimeout.toLong())
            } else {
                this.waitTap = false
                handleClick()
            }
            return true
        }
    }

    private fun handleClick() {
        AppLogger.e("PlayerUI", TAG, "handleClick")
        this.gesture.onSingleTap()
        // Runs either directly from the up or later from clickRunnable on the handler.
        resetState()
    }

    private fun handleDoubleClick() {
        AppLogger.e("PlayerUI", TAG, "handleDoubleClick")
        this.doubleClicked = true
        this.gesture.onDoubleTap()
        resetState()
    }

    private fun handleLongClick() {
        AppLogger.e("PlayerUI", TAG, "handleLongClick")
        this.longClicked = true
        this.gesture.onGestureReset()
        // Reset zeroes the last point, but longClicked stays set until the up or cancel ends the
        // press.
        resetState()
    }

    private fun handleLongClickEnd() {
        AppLogger.e("PlayerUI", TAG, "handleLongClickEnd")
        this.longClicked = false
        this.gesture.onFlingStart()
    }

    /**
     * Leaves doubleClicked and longClicked alone so later move and up events in the same gesture
     * still see them; the next down clears them.
     */
    private fun resetState() {
        this.waitTap = false
        this.moved = false
        this.mTime = 0
        this.lastX = 0.0f
        this.lastY = 0.0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // Returning false when disabled leaves the events to the view's own touch handling.
        if (!gesture.enable()) {
            return false
        }
        // Only these four actions are handled; others, such as extra pointers going down, return
        // false.
        when (e.actionMasked) {
            MotionEvent.ACTION_CANCEL -> return handleActionCancel()
            MotionEvent.ACTION_DOWN -> return handleActionDown(e)
            MotionEvent.ACTION_UP -> return handleActionUp()
            MotionEvent.ACTION_MOVE -> return handleActionMove(e)
            else -> return false
        }
    }
}
