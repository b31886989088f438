/*
 * Builds an H5 channel page around one WebView taken from WebPreRenderPool for the page URL.
 * createContentView inflates the view binding, then gets the web view through createWebView,
 * adjusts its scrolling and dark-mode behaviour, and adds it to detailRoot at full size. The
 * binding getter, loading animation and loading view all read mBinding. They therefore work only
 * after createContentView has run, and reading the lateinit field earlier throws.
 */
package com.heytap.yoli.h5

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.airbnb.lottie.LottieAnimationView
import com.heytap.browser.video.common.databinding.YoliVideocomFragmentHtmlDetailH5ChannelBinding
import com.heytap.yoli.h5.base.AbsH5ChannelFragment
import com.heytap.yoli.h5.preload.WebPreRenderPool
import com.dalreren.perftest.TimerCallback

open class H5ChannelFragment : AbsH5ChannelFragment() {

    /**
     * This is what getStatsReporter returns, and its callbacks are empty, so start and tick events
     * are dropped.
     */
    private val webScrollListener: TimerCallback = NoOpScrollListener()

    /** The web view this page created (or took from the pre-render pool). */
    private var mWebView: WebView? = null

    @JvmField
    var scrollOffsetX: Int = 0

    @JvmField
    var scrollOffsetY: Int = 0

    /**
     * Views
     */
    private lateinit var mBinding: YoliVideocomFragmentHtmlDetailH5ChannelBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = YoliVideocomFragmentHtmlDetailH5ChannelBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        // The settings are skipped when createWebView returns null, because apply runs only on a
        // non-null view.
        val webView = createWebView()?.apply {
            // isForceDarkAllowed exists only from Android Q onward, and this opts the page out of
            // forced dark rendering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalFadingEdgeEnabled = false
            isHorizontalFadingEdgeEnabled = false
        }
        mBinding.detailRoot.addView(
            webView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return mBinding.root
    }

    override fun createWebView(): WebView? {
        // The first view obtained is cached, so later calls return the same instance; with no
        // context the method returns null and tries again on the next call.
        if (mWebView == null) {
            mWebView =
                context?.let { WebPreRenderPool.obtainWebView(it, getPageUrl()) }
        }
        return mWebView
    }

    val binding: YoliVideocomFragmentHtmlDetailH5ChannelBinding
        get() = mBinding

    override fun getLoadingAnimation(): LottieAnimationView? = this.mBinding.refreshColorLoading

    override fun createLoadingView(): View = this.mBinding.loadingView

    override fun getStatsReporter(): TimerCallback = webScrollListener


    class NoOpScrollListener : TimerCallback {
        override fun onStart() {
        }

        override fun onTick(time: Long) {
        }
    }
}
