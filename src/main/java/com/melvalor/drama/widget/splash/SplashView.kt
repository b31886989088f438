/*
 * Shows a full-screen splash image with a per-second skip countdown and reports how it ended
 * through SplashCallback. A caller sets splashCallback, then calls showSplash, which stores the
 * SplashData and starts a countdown coroutine in the host activity's lifecycleScope. The splash
 * ends when the countdown runs out, when the skip text is tapped, or when the jump area is tapped
 * while the data has a jumpUrl. Each of these ends by cancelling the countdown job and writing the
 * elapsed time into PlaybackRateSource.
 */
package com.melvalor.drama.widget.splash

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.splash.SplashData
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.SplashStatUtils
import com.melvalor.drama.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashView : FrameLayout {

    /**
     * The context must be non-null, since the !! throws otherwise; both constructors fill the
     * parent, inflate the same layout and wire the same listeners.
     */
    constructor(context: Context?) : super(context!!) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        inflate(getContext(), R.layout.view_splash, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        inflate(getContext(), R.layout.view_splash, this)
        initView()
    }

    var splashCallback: SplashCallback? = null

    private var splashData: SplashData? = null
    private var splashImage: ImageView? = null
    private var jumpArea: View? = null
    private var countdownText: TextView? = null

    private var countdownJob: Job? = null

    companion object {
        const val ONE_SECOND_MILLIS = 1000L
    }

    /**
     * Set when the countdown starts, and -1 until showSplash has run.
     */
    private var startTimeMillis = -1L

    /**
     * Stops the countdown and records the elapsed time; for example, a start at 10,000 ms and a
     * call at 12,500 ms records 2,500.
     */
    private fun cancelCountdownAndReport() {
        countdownJob?.cancel()
        val duration = System.currentTimeMillis() - startTimeMillis
        PlaybackRateSource.getInstance().duration = duration
    }

    private fun initView() {
        splashImage = findViewById(R.id.iv_splash_image)
        jumpArea = findViewById(R.id.fl_jump_area)
        countdownText = findViewById(R.id.tv_splash_skip)

        // The root listener only logs, but registering it makes the view clickable, so taps
        // outside the two controls stop here instead of reaching views underneath.
        setOnClickListener(::onViewClick)
        jumpArea?.let {
            StViewScaleUtils.setScaleAnimateListener(it)
            it.setOnClickListener(::onJumpAreaClick)
        }
        countdownText?.let {
            StViewScaleUtils.setScaleAnimateListener(it)
            it.setOnClickListener(::onSkipClick)
        }
    }

    private fun onViewClick(view: View) {
        ShortDramaLogger.logDebug("YoliCaDataProvider") { "on splashView click" }
    }

    private fun onJumpAreaClick(view: View) {
        onJumpClick()
    }

    /**
     * The callback is notified before the countdown is cancelled, with isSkip true and showAd left
     * at its default of true.
     */
    private fun onSkipClick(view: View) {
        splashCallback?.onSplashShowFinish(splashData, isSkip = true)
        SplashStatUtils.reportSplashClick("skip_click")
        cancelCountdownAndReport()
    }

    private fun onJumpClick() {
        // With no jumpUrl, the tap does nothing and the countdown keeps running.
        splashData?.jumpUrl?.let { strUrl ->
            AppSpStore.setSplashLastClickTime(System.currentTimeMillis())
            splashCallback?.onSplashShowFinish(splashData, isJump = true)
            DeeplinkJumper.getRouter()
                .build(Uri.parse(strUrl))
                .navigation(context)
            SplashStatUtils.reportSplashClick("splashdetail_click", strUrl)
            cancelCountdownAndReport()
        }
    }

    private fun startCountdown() {
        // Cancelling first lets a repeated showSplash restart the countdown instead of running two
        // timers.
        countdownJob?.cancel()
        startTimeMillis = System.currentTimeMillis()
        // The job starts only when the context is an AppCompatActivity; otherwise countdownJob
        // stays null and no timer-driven finish happens. Because it is tied to lifecycleScope, the
        // job is cancelled along with the activity.
        countdownJob = (context as? AppCompatActivity)?.lifecycleScope?.launch {
            // Counts from the configured value down to 1, one second per step; for example, 3
            // shows 3, 2 and 1 over three seconds. A value of 0 or less skips the loop and
            // finishes at once.
            for (i in ShortDramaConfigManager.getInstance().splashCountTime downTo 1) {
                countdownText?.text =
                    ResourceResolver.getInstance().getFormattedString(R.string.splash_skip, i)
                delay(ONE_SECOND_MILLIS)
            }
            countdownText?.text = ResourceResolver.getInstance().getString(R.string.splash_finish)
            splashCallback?.onSplashShowFinish(splashData)
            cancelCountdownAndReport()
        }
    }

    fun showSplash(splashData: SplashData, imageBitmap: Bitmap) {
        this.splashImage?.setImageBitmap(imageBitmap)
        this.splashData = splashData
        startCountdown()
    }
}
