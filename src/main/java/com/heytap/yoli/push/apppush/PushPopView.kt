/*
 * Shows a push message as a popup that closes on a click, after the message's auto-dismiss delay,
 * or when swiped upward. Touch handling scrolls the parent view captured in onLayout.
 * onInterceptTouchEvent claims mostly vertical upward drags, and onTouchEvent follows the finger.
 * On release, a Scroller either slides the parent out by the view's height or springs it back,
 * advanced frame by frame in computeScroll. Every dismissal path calls dismissCallback, whose
 * Boolean is true only for a click. isDismissed stops the delayed auto-dismiss from firing after a
 * click or a finished swipe.
 */
package com.heytap.yoli.push.apppush

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.media.R
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.view.KeepRatioImageView
import kd.ImageLoader

open class PushPopView @JvmOverloads constructor(
  context: Context?,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

  private val touchSlop: Int
  private var downX = 0
  private var downY = 0
  private var lastY = 0
  private var viewHeight = 0
  private var velocityTracker: VelocityTracker? = null
  private var isDragging = false
  private var isSlidingOut = false
  private var scrollTarget: View? = null
  /**
   * Stays true until bind, and is set again by a click or a finished slide-out, so the pending
   * auto-dismiss then does nothing.
   */
  private var isDismissed = true
  private val scrollerLazy = lazy { Scroller(context) }
  private val minFlingVelocity = 100.0F
  private val maxScrollDuration = 400
  internal var dismissCallback: ((Context, Boolean) -> Unit)? = null

  private val titleView: TextView
  private val contentView: TextView
  private val imageView: KeepRatioImageView

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    inflate(getContext(), 2131559178, this)
    titleView = findViewById(R.id.title)
    contentView = findViewById(androidx.transition.R.id.content)
    imageView = findViewById(androidx.transition.R.id.image)
    imageView.setAspectRatio(1, 1)
    setOnClickListener { notifyClick(this) }
  }

  private val dismissRunnable = Runnable { notifyAutoDismiss(this) }

  private val scroller: Scroller
    get() {
      return scrollerLazy.value
    }

  private fun springBack() {
    scrollTarget ?: return
    isSlidingOut = false
    val y = scrollTarget?.scrollY ?: 0
    // Starts the scroller at scrollY and moves it by -scrollY, so its coordinates end at zero.
    scroller.startScroll(0, y, 0, -y, computeDuration(y))
    postInvalidate()
  }

  private fun slideOutView() {
    scrollTarget ?: return
    isSlidingOut = true
    // Distance left to scroll so the parent's scrollY reaches viewHeight; e.g. viewHeight 300 at
    // scrollY 120 slides 180 more.
    val y = viewHeight - (scrollTarget?.scrollY ?: 0)
    scroller.startScroll(0, scrollTarget?.scrollY ?: 0, 0, y, computeDuration(y))
    postInvalidate()
  }

  override fun computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTarget ?: return
      scrollTarget?.scrollTo(scroller.currX, scroller.currY)
      postInvalidate()
      // Only a finished slide-out reports dismissal; a finished spring-back just leaves the parent
      // at scrollY 0.
      if (scroller.isFinished && isSlidingOut) {
        isDismissed = true
        dismissCallback?.let { it(context, false) }
      }
    }
  }

  private fun computeDuration(scroll: Int): Int {
    // 根据滚动的距离按比例算出时间，不超过 maxScrollDuration
    var duration: Int = if (height > 0) Math.abs(scroll) * maxScrollDuration / height else maxScrollDuration
    duration = if (duration > maxScrollDuration) maxScrollDuration else duration
    return duration
  }

  fun bind(msg: VideoPushMessage) {
    titleView.text = msg.title
    contentView.text = msg.content
    msg.appPushImageUrl.let {
      // An empty or null URL hides the image instead of loading it.
      if (it.isNullOrEmpty()) {
        if (imageView.visibility != View.GONE) {
          imageView.visibility = View.GONE
        }
      } else {
        ImageLoader.load(imageView, msg.appPushImageUrl)
      }
    }
    isDismissed = false
    // postDelayed takes autoDismissTime as milliseconds.
    postDelayed(dismissRunnable, msg.autoDismissTime.toLong())
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // Raw screen coordinates are stored so later moves are measured independently of the
        // parent's scrolling; onTouchEvent reuses these values.
        downY = event.rawY.toInt()
        lastY = downY
        downX = event.rawX.toInt()
      }
      MotionEvent.ACTION_MOVE -> {
        val curX = event.rawX.toInt()
        val curY = event.rawY.toInt()
        val offsetY = downY - curY
        val isMaxSlideX = Math.abs(downX - curX) < touchSlop
        val isMinSlideY = offsetY > touchSlop
        // Intercepts once the finger has moved up more than touchSlop while staying within
        // touchSlop horizontally.
        if (isMinSlideY && isMaxSlideX) {
          return true
        }
      }
    }
    return super.onInterceptTouchEvent(event)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (changed) {
      viewHeight = height
      if (scrollTarget == null) {
        // The parent is scrolled rather than this view, so the whole container moves.
        scrollTarget = parent as View
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain()
    }
    velocityTracker?.addMovement(event)
    scrollTarget ?: return true
    when (event.action) {
      MotionEvent.ACTION_MOVE -> {
        val curX = event.rawX.toInt()
        val curY = event.rawY.toInt()
        // Positive when the finger moved up since the last event, so scrollBy pushes the content
        // upward by the same amount.
        val offset = lastY - curY
        lastY = curY
        val isMinSlideY = downY - curY > touchSlop// 需要一定的滑动距离
        val isMaxSlideX = Math.abs(downX - curX) < touchSlop
        // Once dragging starts, horizontal drift no longer stops the scroll.
        if (isMinSlideY && (isMaxSlideX || isDragging)) {
          isDragging = true
          scrollTarget?.scrollBy(0, offset)
        }
      }
      MotionEvent.ACTION_UP -> {
        isDragging = false
        (velocityTracker)?.computeCurrentVelocity(1000)
        // A drag of at least a third of viewHeight counts as a dismiss; e.g. viewHeight 300 needs
        // scrollY 100.
        val isMinYDist = (scrollTarget?.scrollY ?: 0) >= (viewHeight / 3)
        // An upward y velocity above 100 px/s, with the finger ending above where it went down, also
        // dismisses even for a short drag.
        if (isMinYDist || (-(velocityTracker?.getYVelocity(0) ?: 0F) > minFlingVelocity && (downY - lastY) > 0)) {
          slideOutView()
          return true
        } else {
          springBack()
          if (isMinYDist) return true
        }
      }
    }
    return super.onTouchEvent(event)
  }

  private fun notifyAutoDismiss(view: PushPopView) {
    if (view.isDismissed) return
    view.dismissCallback?.let { it(view.context, false) }
  }

  private fun notifyClick(view: PushPopView) {
    view.isDismissed = true
    // Removing the pending runnable keeps the callback from running a second time with false.
    view.removeCallbacks(view.dismissRunnable)
    view.dismissCallback?.let { it(view.context, true) }
  }
}
