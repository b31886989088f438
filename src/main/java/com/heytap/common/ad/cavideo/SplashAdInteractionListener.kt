/*
 * Passes splash ad click, show and close callbacks to an ISplashAdEventListener that is held
 * weakly. Each callback wraps the UniqueAd in a new YoliSplashAd. Clicks and shows are also
 * reported through CaAdHelper for "page_splash" at position 0, but closes are not reported.
 */
package com.heytap.common.ad.cavideo

import android.view.View
import com.heytap.common.ad.scene.splash.bean.YoliSplashAd
import com.heytap.common.ad.scene.splash.interf.ISplashAdEventListener
import com.heytap.common.ad.utils.CaAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener
import java.lang.ref.WeakReference

class SplashAdInteractionListener(listener: ISplashAdEventListener): AdInteractionListener() {
    /**
     * Held weakly so a pending ad callback does not keep the event listener alive. Once it is
     * collected, callbacks skip notification.
     */
    private val reference = WeakReference(listener)

    override fun onAdClick(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
        val listener = reference.get()
        if (listener != null) {
            listener.onSplashAdClick(YoliSplashAd(ad))
        }
        // The stat is sent even when the listener has already been collected.
        doStat(CaAdHelper.StatAction.CLICK,ad)
    }

    override fun onAdShow(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
        val listener = reference.get()
        if (listener != null) {
            listener.onSplashAdShow(YoliSplashAd(ad))
        }
        doStat(CaAdHelper.StatAction.EXPOSE, ad)
    }

    private fun doStat(action:CaAdHelper.StatAction, ad: UniqueAd) {
        CaAdHelper.statBottomBarCaAdAction(action, "page_splash",0,ad)
    }

    /**
     * A close only notifies the listener; reasonCode, reasonMsg and extra are not used.
     */
    override fun onAdClose(
        view: View,
        ad: UniqueAd,
        reasonCode: Int,
        reasonMsg: String?,
        extra: MutableMap<String, String>?
    ) {
        val listener = reference.get()
        if (listener != null) {
            listener.onSplashAdDismiss(YoliSplashAd(ad))
        }
    }

    override fun openAdvertorialH5(
        view: View,
        ad: UniqueAd,
        url: String?,
        extra: MutableMap<String, String>?
    ): Int {
        // Returns this same constant for every view, ad and url.
        return 3
    }

}
