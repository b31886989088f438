/*
 * Shows a full-screen overlay with recommended dramas after a playback error or completion, and
 * counts down to opening the first one automatically. Subclasses inflate their own layout, call
 * setupView, bind data through bindDrama and bindRecommendDramas, and supply countdownTime and
 * onCountdownTick; binding the recommendations is where they start the countdown. When the timer
 * finishes, the first recommendation's dramaInfo goes to callback with action "autoGo". The view
 * is its own LifecycleOwner: it is started on attach and destroyed on detach, and detaching also
 * cancels the timer.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.R
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaItem

abstract class AbsPlayRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), LifecycleOwner {

    companion object {
        const val TICK_INTERVAL = 1000L
    }
    private var countDownTimer: CountDownTimer? = null
    var recommendDramas: List<ShortDramaItem>? = null
    var callback: PlayRecommendCallback? = null
    /**
     * Set to true only in onFinish, and reset each time startCountdown begins a new timer, so
     * isAutoGoTriggered reports whether the latest countdown ran out rather than being cancelled.
     */
    private var autoGoTriggered = false
    private var lifecycleRegistry = LifecycleRegistry(this)

    fun setupView() {
        setBackgroundColor(context.resources.getColor(R.color.color_neutral_black))
        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        this.layoutParams = layoutParams
        setOnClickListener { onContainerClick(it) }
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // A LifecycleRegistry cannot move back out of DESTROYED, so reattaching after a
                // detach needs a fresh registry before it can be moved to STARTED.
                if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
                    lifecycleRegistry = LifecycleRegistry(this@AbsPlayRecommendView)
                }
                lifecycleRegistry.currentState = Lifecycle.State.STARTED
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
                countDownTimer?.cancel()
            }
        })
    }

    fun startCountdown() {
        // 启动倒计时
        countDownTimer?.cancel()
        // countdownTime is read once per start; onTick fires right after start and then about once
        // per TICK_INTERVAL, so 4000 ms gives ticks near 4, 3, 2 and 1 seconds before onFinish.
        countDownTimer = object : CountDownTimer(countdownTime, TICK_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                onCountdownTick(millisUntilFinished)
            }

            override fun onFinish() {
                autoGoTriggered = true
                // Nothing is sent when the list is null or empty or the first item has no
                // dramaInfo, but autoGoTriggered is still set.
                recommendDramas?.firstOrNull()?.dramaInfo?.let {
                    callback?.onAction("autoGo", it)
                }
            }
        }.apply { start() }
        autoGoTriggered = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    abstract fun bindDrama(drama: ShortDramaInfo)
    abstract fun bindRecommendDramas(dramas: List<ShortDramaItem>)
    abstract fun onCountdownTick(millis: Long)
    abstract val countdownTime: Long
    abstract fun setErrorType(errorType: ErrorViewType)
    private fun onContainerClick(view: View){
        // 拦截点击，不传递给下层视图
    }

    /**
     * Each title is resolved once, when the enum class is first initialised, so it reflects the
     * resources at that moment.
     */
    enum class ErrorViewType(val title: String) {
        NOT_FOUND(ResourceResolver.instance.getString2(R.string.short_drama_recommend_not_found)),
        PLAY_ERROR(ResourceResolver.instance.getString2(R.string.short_drama_recommend_error)),
        PLAY_COMPLETE(ResourceResolver.instance.getString2(R.string.short_drama_recommend_complete)),
    }

    fun isAutoGoTriggered() = autoGoTriggered

    interface PlayRecommendCallback {
        fun onAction(action: String, item: ShortDramaInfo)
        fun consumeBack(): Boolean
    }
}
