/*
 * Animates a download button's background from gray to red over 350 ms by recoloring one shared
 * GradientDrawable on each frame and handing it to the button. The button is held only through a
 * weak reference, so frames that arrive after it has been collected change nothing. run restarts
 * the animation from gray, and reset stops it and paints the background gray again.
 */
package com.heytap.common.ad.anim

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom
import com.heytap.yoli.component.utils.ContextHelper

import java.lang.ref.WeakReference

class DownloadBgAnimTask(btnDownload: BrowserInstallProgressCustom) : IDownloadAnimTask {

    private var bgAnimator: ValueAnimator? = null
    /**
     * This single drawable instance is recolored and reused for every frame, so the button is
     * handed the same object each time.
     */
    private val gradientDrawable: GradientDrawable = ContextHelper.getDrawable(R.drawable.common_ad_background_generic_green_item) as GradientDrawable
    private val gray: Int = ContextHelper.getColor(R.color.background_effect_color_gray)
    private val red: Int = ContextHelper.getColor(R.color.background_effect_color_red)
    private val mInterpolator: Interpolator

    private val downloadButtonRef: WeakReference<BrowserInstallProgressCustom>

    init {
        mInterpolator = PathInterpolatorCompat.create(0.2f, 0f, 0.3f, 1f)
        downloadButtonRef = WeakReference(btnDownload)
    }

    private fun updateBg(color: Int) {
        // Once the button is gone the whole update is skipped, leaving the drawable's color
        // untouched.
        downloadButtonRef.get()?.let {
            gradientDrawable.setColor(color)
            it.updateInstallDownloadBg(gradientDrawable)
        }
    }

    override fun run() {
        this.bgAnimator?.cancel()
        val bgAnimator = ValueAnimator.ofArgb(gray, red).apply {
            addUpdateListener { animation -> updateBg(animation.animatedValue as Int) }
            interpolator = mInterpolator
            duration = 350
        }
        // Each run cancels any earlier animator, starts a new one and keeps only the latest in the
        // field.
        bgAnimator.start()
        this.bgAnimator = bgAnimator
    }

    override fun reset() {
        // A running animator is cancelled first, so the gray color is not overwritten on its
        // next frame.
        bgAnimator?.cancel()
        updateBg(gray)
    }

}
