/*
 * Wraps a Lottie coin animation inflated from a layout: show() makes it visible, starts playback
 * and clears the welfare manager's high-gold-animation flag, while hide() sets it GONE and can
 * also call clearAnimation. Detaching from the window always runs hide with clearAnimation.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.melvalor.drama.R

/**
 * 金币动画View（Lottie）
 * 对应 drama_item_coin_animations.xml
 */
class GoldCoinAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "GoldCoinAnimationView"
    }

    /**
     * Null only when the inflated layout lacks coin_animation_view; every use is a safe call, so
     * then show and hide do nothing.
     */
    private var animationView: LottieAnimationView? = null

    init {
        inflate(context, R.layout.drama_item_coin_animations, this)
        animationView = findViewById(R.id.coin_animation_view)
    }

    /** 显示金币动画 */
    fun show() {
        // When the Lottie child is missing, the welfare flag is not reset either.
        animationView?.let { view ->
            view.visibility = VISIBLE
            ShortDramaLogger.i(
                TAG,
                "showGoldCoin ${hashCode()} ${context is ShortDramaDetailActivity}"
            )
            view.playAnimation()
            ShortDramaWelfareManager.setShowHighGoldAnimation(false)
        }
    }

    /** 隐藏金币动画 */
    fun hide(stopAnimation: Boolean = true) {
        animationView?.visibility = GONE
        // With stopAnimation false the view is only made GONE and clearAnimation is skipped.
        if (stopAnimation) animationView?.clearAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hide(stopAnimation = true)
    }
}
