package com.heytap.common.ad.cavideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.heytap.common.ad.bean.YoliAdImmerseColorCfg

/**
 * Base of the views that show one CA SDK ad in a list: it inflates the style's layout, renders the
 * SDK's template view of the ad into the container (through the ad's render), and gives press
 * feedback (a press colour, a small scale) as the style asks.
 */
@SuppressLint("ViewConstructor")
abstract class AbsCaAdView<T : CaVideoTransAdInfo>(context: Context, val style: Int) : FrameLayout(context) {

    private var adView: View? = null

    init {
        val layoutId = getLayoutId()
        // -1: the style has no layout, the ad goes into this view itself
        if (layoutId != -1) {
            LayoutInflater.from(context).inflate(layoutId, this, true)
        }
        onCreateView()
    }

    abstract fun getLayoutId(): Int

    // 广告模板的容器
    abstract fun getContainerView(): ViewGroup

    abstract fun onCreateView()

    abstract fun onBindViewBefore(transAdInfo: T, cfg: YoliAdImmerseColorCfg?)

    abstract fun onBindView(transAdInfo: T, cfg: YoliAdImmerseColorCfg?)

    // SDK 的曝光/点击上报
    abstract fun onSdkStatReport(reportType: Int, params: MutableMap<String, String>, extraParams: MutableMap<String, String>?)

    abstract fun needPressFeedBack(): Boolean

    abstract fun getPressBgColor(): Int

    abstract fun needScaleAnim(): Boolean

    /**
     * Replaces the previous template view with the SDK's view of this ad; an ad without a render
     * or a uid only goes through the two bind hooks.
     */
    fun bindData(transAdInfo: T, cfg: YoliAdImmerseColorCfg?) {
        onBindViewBefore(transAdInfo, cfg)
        val render = transAdInfo.getAdRender()
        val adUid = transAdInfo.uniqueAd?.adUid
        if (render != null && adUid != null) {
            val container = getContainerView()
            adView?.let { container.removeView(it) }
            val view = render.createView(container, adUid)
            container.addView(view)
            render.bindAdData(view, adUid)
            adView = view
        }
        onBindView(transAdInfo, cfg)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> setPressed(true, needPressFeedBack(), needScaleAnim())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setPressed(false, needPressFeedBack(), needScaleAnim())
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun setPressed(pressed: Boolean, feedBack: Boolean, scale: Boolean) {
        if (feedBack) {
            foreground = if (pressed) ColorDrawable(getPressBgColor()) else null
        }
        if (scale) {
            val target = if (pressed) PRESS_SCALE else 1f
            animate().scaleX(target).scaleY(target).setDuration(PRESS_ANIM_DURATION).start()
        }
    }

    companion object {
        private const val PRESS_SCALE = 0.97f
        private const val PRESS_ANIM_DURATION = 100L
    }
}
