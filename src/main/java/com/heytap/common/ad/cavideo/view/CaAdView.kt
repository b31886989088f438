/*
 * Chooses the layout, press highlight and scale animation of a CA ad view from the integer style
 * given to the constructor, and leaves the create, bind and report hooks of the base class empty
 * in this open class. getLayoutId picks the resource. needPressFeedBack and getPressBgColor decide
 * press highlighting, and needScaleAnim decides the animation. getContainerView falls back to the
 * view itself when the inflated layout has no ad_container.
 */
package com.heytap.common.ad.cavideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.heytap.common.ad.bean.YoliAdImmerseColorCfg

/**
 * The constructor takes a style Int instead of the standard (Context, AttributeSet) pair, so this
 * view cannot be inflated from XML and must be created in code.
 */
@SuppressLint("ViewConstructor")
open class CaAdView<T : CaVideoTransAdInfo>(context: Context, style: Int) : AbsCaAdView<T>(context, style) {
    companion object {
        const val COUNTDOWN_TIME = 5L;//底boot屏广告倒计时多少s

        //首页视频流样式1：单图(无切边距)
        const val STYLE_FEED_LIST_NO_EDGE = 1
        // 首页视频流样式1：有切边距
        const val STYLE_FEED_LIST_EDGE = 2

        //沉迷广告
        const val STYLE_CHASING_AD = 7

        //搜索页首条广告
        const val STYLE_SEARCH_HOME_AD = 18

        //长视频沉浸2N竖视频样式9
        const val STYLE_LONG_LIST_2N = 14

        //作者作品列表
        const val STYLE_AUTHOR_LIST = 3

        // 沉浸式视频详情页信息流
        const val STYLE_DETAIL_FEED_IMMERSE = 8
        // （新闻详情页底部还需要展示广告cell,底boot屏广告专用style）
        const val STYLE_FEED_LIST_NO_EDGE_WITH_COUNTDOWN = 6

        // 短视频大图模式 段落。只展示banner图
        const val STYLE_SHORT_BIG_PIC = 9

        // 短视频大图模式 整个列表。display右侧点赞评论等
        const val STYLE_SHORT_LIST = 10

        // 横版cell短视频广告样式
        const val STYLE_SHORT_HORIZONTAL = 12
    }

    /**
     * Styles 8 and 12 share one layout. Any style without a case, such as 7, 9, 10, 14 or 18,
     * yields -1.
     */
    override fun getLayoutId(): Int {
        return when (style) {
            STYLE_FEED_LIST_NO_EDGE -> R.layout.layout_feed_ca_ad_view
            STYLE_FEED_LIST_NO_EDGE_WITH_COUNTDOWN -> R.layout.layout_feed_ca_ad_view_countdown

            STYLE_FEED_LIST_EDGE -> R.layout.layout_ca_ad_view
            STYLE_AUTHOR_LIST -> R.layout.layout_author_ca_ad_view

            STYLE_DETAIL_FEED_IMMERSE -> R.layout.layout_transad_detail_immerse
            STYLE_SHORT_HORIZONTAL -> R.layout.layout_transad_detail_immerse
            else -> -1
        }
    }

    override fun getContainerView(): ViewGroup {
        // 布局中没有容器时使用自身
        return findViewById<ViewGroup>(R.id.ad_container) ?: this
    }

    override fun onCreateView() {}

    override fun onBindViewBefore(transAdInfo: T, cfg: YoliAdImmerseColorCfg?) {}

    override fun onBindView(transAdInfo: T, cfg: YoliAdImmerseColorCfg?) {}

    override fun onSdkStatReport(reportType: Int, params: MutableMap<String, String>, extraParams: MutableMap<String, String>?) {}

    /**
     * Only STYLE_AUTHOR_LIST turns press feedback on, yet getPressBgColor also returns a color for
     * styles 14, 9 and 10.
     */
    override fun needPressFeedBack(): Boolean {
        //作者作品列表按压样式
        return style == STYLE_AUTHOR_LIST
    }

    /**
     * The color is resolved from resources through the view's context. Any other style returns 0,
     * which as an ARGB int is fully transparent.
     */
    override fun getPressBgColor(): Int {
        when (style) {
            //作者作品列表
            STYLE_AUTHOR_LIST,
            STYLE_LONG_LIST_2N,
            STYLE_SHORT_BIG_PIC,
            STYLE_SHORT_LIST,
            -> {
                return ContextCompat.getColor(context, R.color.yoli_ad_black_10_alpha)
            }
        }
        return 0
    }
    /**
     * Styles 8, 10 and 12 have layouts or press colors but no scale animation. For example,
     * STYLE_SHORT_LIST returns false here.
     */
    override fun needScaleAnim(): Boolean {
        when (style) {
            //版式1、2、6、7、9、14、18需要动画
            STYLE_FEED_LIST_NO_EDGE,
            STYLE_FEED_LIST_EDGE,
            STYLE_FEED_LIST_NO_EDGE_WITH_COUNTDOWN,
            STYLE_CHASING_AD,
            STYLE_LONG_LIST_2N,
            STYLE_SEARCH_HOME_AD,
            STYLE_SHORT_BIG_PIC -> return true
        }
        return false
    }

}
