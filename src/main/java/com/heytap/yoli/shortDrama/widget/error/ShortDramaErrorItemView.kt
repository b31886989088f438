/*
 * Shows a full-screen error page with a blurred cover backdrop and a recommended drama card, and
 * auto-advances after a countdown. bindTitle stores the title and starts the blur, and
 * bindErrorInfo then fills the card and starts the timer, so the countdown text includes the title
 * only when bindTitle ran first. Taps on the card and the timer's end both report through
 * ErrorCallback. The view acts as its own LifecycleOwner: it is STARTED while attached and
 * DESTROYED on detach, which also cancels the timer.
 */
package com.heytap.yoli.shortDrama.widget.error

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.extendskt.StringExtensions
import com.heytap.yoli.component.utils.BlurBitmapUtil
import com.dalreren.perftest.FastClickUtils
import com.heytap.yoli.component.utils.ResourceUtils

class ShortDramaErrorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner {

    /**
     * Card label that shows the recommended title; a tap on it counts the same as a tap on the
     * cover.
     */
    private var ctaView: TextView? = null

    private var countdownView: TextView? = null

    var callback: ErrorCallback? = null

    private var coverImage: DrawableView? = null

    private var errorTitleView: TextView? = null

    private var iconView: ImageView? = null

    private var titleView: TextView? = null

    /**
     * True only after the current timer's onFinish has run; the view holder reads it on detach to
     * choose between "autoGo" and "slideGo".
     */
    private var autoGoTriggered = false

    private var countDownTimer: CountDownTimer? = null

    /**
     * Replaced on re-attach, so it is a var, and getLifecycle must read it each time.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)

    var errorViewType: ErrorViewType = ErrorViewType.PLAY_ERROR
        set(value) {
            field = value
            errorTitleView?.text = value.title
        }

    private var title: String? = null

    init {
        inflate(context, R.layout.short_drama_error_item_view, this)
        setBackgroundColor(context.resources.getColor(R.color.b_3))
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        iconView = findViewById(R.id.iconView)
        coverImage = findViewById(R.id.coverImage)
        errorTitleView = findViewById(R.id.errorTitleView)
        countdownView = findViewById(R.id.countdownView)
        titleView = findViewById(R.id.titleView)
        ctaView = findViewById(R.id.ctaView)
        // A click listener makes the root clickable, so it takes taps that would otherwise pass to
        // views behind this full-screen page.
        setOnClickListener { onRootClicked(it) }

        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The registry starts at INITIALIZED, so lifecycleScope consumers only become
                // active once the view is in a window. A registry destroyed by an earlier detach
                // is replaced so lifecycleScope work can run again after re-attach.
                if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
                    lifecycleRegistry = LifecycleRegistry(this@ShortDramaErrorItemView)
                }
                lifecycleRegistry.currentState = Lifecycle.State.STARTED
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
                countDownTimer?.cancel()
            }
        })
    }

    private fun onRootClicked(v: View) {
        // nothing
    }

    private val clickListener = OnClickListener { onCoverClicked(it) }

    /**
     * Card tap handler for both the cover and the label.
     */
    private fun onCoverClicked(v: View) {
        if (FastClickUtils.isFastClick()) {
            return
        }
        callback?.onAction("videoCard")
        // Stops a pending "autoGo" so the manual choice is the only action sent; autoGoTriggered
        // stays false.
        countDownTimer?.cancel()
    }

    // Counts down and fires the "autoGo" action when the timer finishes
    private fun startCountdown(text: String?) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(AUTO_GO_DELAY_MS, TICK_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so a tick at 3990 ms shows "3". With a 4000 ms total
                // and 1000 ms steps, the label counts down roughly from 4 to 1.
                countdownView?.text = if (StringExtensions.isNotNullOrEmpty(text)) {
                    context.getString(R.string.short_drama_error_end, text, (millisUntilFinished / 1000).toString())
                } else {
                    context.getString(R.string.short_drama_error_end_without_title, (millisUntilFinished / 1000).toString())
                }
            }

            override fun onFinish() {
                autoGoTriggered = true
                callback?.onAction("autoGo")
            }
        }.start()
        // Resetting after start is safe because onFinish runs on a later main-thread message. It
        // clears the flag left by any earlier timer.
        autoGoTriggered = false
    }

    /**
     * The title strings are resolved once, when the enum is first used, so later resource changes
     * don't reach them.
     */
    enum class ErrorViewType(val title: String) {
        NOT_FOUND(ResourceUtils.getString(R.string.error_view_not_found)),
        PLAY_ERROR(ResourceUtils.getString(R.string.short_drama_error_play_error))
    }

    /**
     * lifecycleScope is tied to whichever registry this returns, so work from before a detach is
     * cancelled and a new scope serves the next attach.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * The flag keeps its value after the timer is cancelled, until the next startCountdown resets
     * it.
     */
    fun isAutoGoTriggered(): Boolean = autoGoTriggered

    fun bindTitle(shortDramaInfo: ShortDramaInfo) {
        titleView?.text = shortDramaInfo.title
        title = shortDramaInfo.title
        // The blur runs in lifecycleScope, so a detach that marks the registry DESTROYED cancels
        // unfinished loading.
        BlurBitmapUtil.showBlurBitmap(this@ShortDramaErrorItemView, shortDramaInfo.coverImageUrl, R.drawable.ic_short_drama_default_bg, this.lifecycleScope)
    }

    fun bindErrorInfo(shortDramaInfo: ShortDramaInfo) {
        ctaView?.background = null
        ctaView?.text = shortDramaInfo.title
        coverImage?.setImageUrl(shortDramaInfo.coverImageUrl)
        coverImage?.setOnClickListener(clickListener)
        ctaView?.setOnClickListener(clickListener)
        // Uses the title saved by bindTitle; if that is null or empty, the shorter string without
        // a title is shown.
        startCountdown(title)
    }

    /**
     * Receives "videoCard" for card taps and "autoGo" when the countdown ends.
     */
    interface ErrorCallback {
        fun onAction(clickName: String)
    }

    companion object {
        const val TAG = "ShortDramaErrorItemView"

        /**
         * Total countdown length; TICK_INTERVAL_MS sets how often the seconds label refreshes.
         */
        const val AUTO_GO_DELAY_MS = 4000L

        const val TICK_INTERVAL_MS = 1000L
    }
}
