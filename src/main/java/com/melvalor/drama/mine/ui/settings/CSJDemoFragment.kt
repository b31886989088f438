/*
 * Fills two containers in this fragment's layout with express ads loaded through CSJExpressAdPool:
 * a draw ad sized to its container and a banner sized from its container's width. Loading starts
 * only after layout, through a posted call to initAds, so the container sizes are known. When an
 * ad arrives, the first one gets an interaction listener that swaps its rendered view into the
 * container. The matching render method then keeps the ad and triggers render, and onDestroy
 * destroys every ad it kept. The binding exists from onCreateView until onDestroyView, so each
 * binding!! access must fall inside that window.
 */
package com.melvalor.drama.mine.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.heytap.common.ad.csj.CSJAdConfig
import com.heytap.common.ad.csj.listener.BaseCSJInteractionListener
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.melvalor.drama.ad.CSJExpressAdPool
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.FragmentCsjBinding

class CSJDemoFragment : Fragment() {

    companion object FACTORY {
        const val TAG = "tme"
        fun createFragment() = CSJDemoFragment()
    }

    private val viewModel by viewModels<CSJDemoViewModel>()
    private var binding: FragmentCsjBinding? = null
    private var drawAd: TTNativeExpressAd? = null
    private var bannerAd: TTNativeExpressAd? = null
    /**
     * Reads both containers through binding!!, so it must run while the view exists; it is reached
     * only from the runnable posted in onViewCreated.
     */
    private fun initAds() {
        val mDrawContainer = binding!!.csjDrawContainer
        loadDrawAd(mDrawContainer)
        val mBannerContainer = binding!!.csjBannerContainer
        loadBottomBannerAd(mBannerContainer)
    }

    private fun loadBottomBannerAd(mBannerContainer: ViewGroup) {

        val activity = requireActivity()
        // The banner keeps a fixed aspect ratio, with height equal to width × 0.15625; a 1080 px
        // wide container asks for a 1080 × 168.75 ad.
        val config = CSJAdConfig(CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_BANNER), 1).apply {
            adWidth = mBannerContainer.width.toFloat()
            adHeight = (mBannerContainer.width * 0.15625f)
        }
        CSJExpressAdPool.loadExpressAd(activity, config, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                ShortDramaLogger.logErrorMsg(TAG, "showBottomBannerAd onError: $code $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                ShortDramaLogger.logInfoMsg(TAG, "showBottomBannerAd onNativeExpressAdLoad size = ${ads?.size}")
                // Only the first ad in the list is used; a null or empty list leaves the container
                // as it was.
                if (!ads.isNullOrEmpty()) {
                    val ad = ads[0]
                    ad.setExpressInteractionListener(object : BaseCSJInteractionListener() {
                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            ShortDramaLogger.logErrorMsg(
                                TAG,
                                "showBottomBannerAd onRenderFail msg = $msg code = $code"
                            )
                        }

                        override fun onRenderSuccess(view: View?, w: Float, h: Float) {
                            ShortDramaLogger.logInfoMsg(TAG, "showBottomBannerAd onRenderSuccess")
                            // 渲染成功，对网络返回视图视进行填充
                            if (view != null) {
                                // Clearing the container first means a later render success
                                // replaces the old view instead of stacking a second one.
                                mBannerContainer.removeAllViews()
                                mBannerContainer.addView(view)
                            }
                        }
                    })
                    // The listener is attached before render is requested so the render success or
                    // failure callbacks reach it.
                    renderBannerAd(ad)
                }
            }
        })
    }

    private fun loadDrawAd(mDrawContainer: ViewGroup) {
        val activity = requireActivity()
        val config = CSJAdConfig(CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.FEED_DRAW), 1).apply {
            // The draw ad takes both dimensions from the container as measured when the posted
            // initAds ran.
            adWidth = mDrawContainer.width.toFloat()
            adHeight = mDrawContainer.height.toFloat()
        }
        CSJExpressAdPool.loadExpressAd(activity, config, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Logger3.logError(TAG, "showDrawAd onError: $code $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                ShortDramaLogger.logInfoMsg(TAG, "showDrawAd onNativeExpressAdLoad size = ${ads?.size}")
                if (!ads.isNullOrEmpty()) {
                    val ad = ads[0]
                    ad.setExpressInteractionListener(object : BaseCSJInteractionListener() {
                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            ShortDramaLogger.logErrorMsg(TAG, "showDrawAd onRenderFail msg = $msg code = $code")
                        }

                        override fun onRenderSuccess(view: View?, w: Float, h: Float) {
                            ShortDramaLogger.logInfoMsg(TAG, "showDrawAd onRenderSuccess")
                            // 渲染成功，对网络返回视图视进行填充
                            if (view != null) {
                                mDrawContainer.removeAllViews()
                                mDrawContainer.addView(view)
                            }
                        }
                    })
                    renderDrawAd(ad)
                }
            }

        })

    }

    /**
     * The load callback can arrive after the fragment is gone; in that case onDestroy has already
     * run and would never release this ad, so it is destroyed here and not rendered.
     */
    fun renderBannerAd(ad: TTNativeExpressAd) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ad.destroy()
            return
        }
        // Kept so onDestroy can destroy it.
        bannerAd = ad
        ad?.render()
    }

    /**
     * Same lifecycle check as renderBannerAd, applied to the draw ad.
     */
    fun renderDrawAd(ad: TTNativeExpressAd) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ad.destroy()
            return
        }
        drawAd = ad
        ad?.render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows a short toast from a string resource on every creation, using the context from
        // ContextListenerHub rather than the fragment's own.
        ToastEx.makeText(ContextListenerHub.getInstance().getContext(), R.string.coming_soon_to_you, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // itself.
        binding = FragmentCsjBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Releases whichever ads reached render; an ad whose load was still pending is handled by the
     * DESTROYED check in the render methods.
     */
    override fun onDestroy() {
        super.onDestroy()
        drawAd?.destroy()
        bannerAd?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views once its view is destroyed; any binding!! use
        // after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers initAds until after the first layout pass, so the containers report real
        // widths and heights instead of zero.
        view.post {
            initAds()
        }
    }
}
