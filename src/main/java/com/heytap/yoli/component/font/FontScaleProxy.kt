/*
 * Tracks an activity's font scale and forwards configuration changes to
 * FontScaleUtils.handleConfigChange, but only when they come neither in quick succession nor with
 * an orientation change. initFontScale must run first: it registers the proxy as a lifecycle
 * observer, seeds fontScale from the system and records the current orientation.
 * onConfigurationChanged then filters each change through shouldCheckFontScale and hands the
 * activity, the config and this proxy (as the FontScaleListener holding fontScale) to
 * FontScaleUtils. onDestroy unregisters the observer.
 */
package com.heytap.yoli.component.font

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalreren.perftest.FontScaleListener
import com.dalreren.perftest.FontScaleUtils
import com.dalreren.perftest.Logger3

/**
 * 统一处理字体大小变化
 *
 * Proxy ensure the activity get a consistence notification when the fontScale changed.
 * The fontScale can be provided by {@link FontScaleProxy#getFontScale} when the {@link Activity#onConfigurationChanged} is called.
 */
class FontScaleProxy(
    private var activity: FragmentActivity
) : FontScaleListener, DefaultLifecycleObserver {

    companion object {
        private const val DEBOUNCE_MS = 300
    }

    private var tag = "FontScaleProxy.${activity.javaClass.simpleName}"

    private var fontScale: Float = 1f

    override fun getFontScale(): Float = fontScale

    override fun setFontScale(fontScale: Float) {
        this.fontScale = fontScale
    }

    private var orientation = ORIENTATION_PORTRAIT
    private var lastConfigChangeTime: Long = -1L
    /**
     * Updates the timestamp and orientation on every call, even rejected ones, so calls at 1000,
     * 1200 and 1400 ms pass only the first (gaps of 200 ms are under 300). An orientation change
     * returns false, but the next change in that orientation can pass.
     */
    private fun shouldCheckFontScale(config: Configuration): Boolean {
        val changeTime = lastConfigChangeTime
        lastConfigChangeTime = SystemClock.elapsedRealtime()
        // The check changeTime <= 0 lets the first call through while lastConfigChangeTime still
        // holds the -1 start value.
        val result = (changeTime <= 0
                || SystemClock.elapsedRealtime() - changeTime >= DEBOUNCE_MS)
                && config.orientation == orientation
        orientation = config.orientation
        return result
    }

    fun initFontScale() {
        activity.lifecycle.addObserver(this)
        // 初始字体倍数
        fontScale = FontScaleUtils.getSystemFontScale()
        // Seeding the orientation lets the first change in the starting orientation pass the
        // orientation check.
        orientation = activity.resources.configuration.orientation
        Logger3.debug(tag, "initFontScale，fontScale=$fontScale")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val needCheckFontScale = shouldCheckFontScale(newConfig)
        Logger3.debug(tag, "onConfigurationChanged, needCheckFontScale=$needCheckFontScale")
        if (needCheckFontScale) {
            FontScaleUtils.handleConfigChange(activity, newConfig, this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        activity.lifecycle.removeObserver(this)
    }
}
