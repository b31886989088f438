/*
 * Renders list ad items through a RecyclerAdHelper that is built lazily from an ad native and a
 * view factory, both looked up in CaAdNativeRepo under one key. Callers ask getItemViewType and
 * createView for an ad uid, then bindAdData to fill the view, and getVideoController to reach its
 * player. The helper reads its listener and configs only once, the first time any of these methods
 * runs, so needToast and caAdConfigs must be set before then. Ad events reach the caller's
 * CaAdInteractionListener through an adapter that holds it weakly and can show a toast on close.
 */
package com.heytap.common.ad.cavideo

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.VideoController
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdInteractionListener
import com.ixtavio.feed.api.params.AdShownContext
import com.ixtavio.feed.api.view.TemplateNativeAdView
import java.lang.ref.WeakReference

/**
 * adNativeKey selects both the ad native and the view factory, and configs is passed only to the
 * factory lookup.
 */
class CaAdViewRender(
    private val adListener: CaAdInteractionListener,
    adNativeKey: String,
    startIndex: Int,
    var caAdConfigs: AdConfigs? = null,
    configs: SmallVideoAdViewFactory.SmallVideoAdViewConfigs? = null
) : ICaVideoAdRender {

    private val defaultAdConfigs by lazy {
        createDefaultAdConfigs()
    }

    private val adNative by lazy { createAdNative(adNativeKey) }

    private val caAdViewFactory by lazy {
        CaAdNativeRepo.getAdViewFactoryByTag(adNativeKey, configs)
    }

    private val recyclerAdHelper by lazy {
        RecyclerAdHelper(
            adNative,
            caAdViewFactory,
            startIndex,
            createListener(),
            caAdConfig
        )
    }

    /**
     * Caller-supplied configs win, and defaultAdConfigs is created only if caAdConfigs is null
     * when this is read.
     */
    private val caAdConfig get() = caAdConfigs ?: defaultAdConfigs

    var needToast = true

    override fun bindAdData(view: View, adId: String) {
        // A uid the helper no longer holds has had its data cleared, so the view is left unbound
        // and only a log line is written.
        if (!recyclerAdHelper.containsAdUid(adId)) {
            Logger3.write(
                TAG,
                "bindAdData, adId $adId, " + "data is cleared, adNative: $adNative"
            )
            return
        }
        recyclerAdHelper.bindHolderView(view, adId)
        if (BuildConfigReader.DEBUG) {
            Logger3.write(TAG, "bindAdData adId: $adId success, adNative: $adNative")
        }
    }

    override fun createView(parent: ViewGroup, adUid: String): TemplateNativeAdView {
        // The view type comes from the same helper lookup that getItemViewType uses, so a uid
        // always gets the view kind reported for it.
        val adView = recyclerAdHelper.createHolderView(
            parent, recyclerAdHelper.getItemViewType(adUid)
        )
        if (BuildConfigReader.DEBUG) {
            Logger3.write(TAG, "createView, adId: $adUid, adView: $adView")
        }
        return adView
    }

    override fun getItemViewType(adUid: String): Int {
        val type = recyclerAdHelper.getItemViewType(adUid)
        if (BuildConfigReader.DEBUG) {
            Logger3.write(TAG, "getItemViewType, adId: $adUid, type: $type, adNative: $adNative")
        }
        return type
    }

    /**
     * Copies needToast into the listener once, when recyclerAdHelper is first built.
     */
    private fun createListener() = AdInteractionListenerImpl(adListener).also {
        it.needToast = needToast
    }

    override fun getVideoController(adId: String): VideoController? {
        return recyclerAdHelper.getVideoController(adId)
    }

    /** The feed's ad playing rules: auto play, screen kept on while playing, blocking dialog. */
    private fun createDefaultAdConfigs(): AdConfigs = AdConfigs.Builder()
        .setAutoPlayType(1)
        .setKeepScreenOnWhenPlaying(2)
        .setShowBlockingDialog(2)
        .build()

    private fun createAdNative(adNativeKey: String) = CaAdNativeRepo.getAdNativeByTag(adNativeKey)

    /**
     * Holds the caller's listener weakly, so this adapter does not keep it alive; once it is
     * collected, its callbacks are dropped.
     */
    class AdInteractionListenerImpl(listener: CaAdInteractionListener) : AdInteractionListener() {

        var needToast = true

        private val listenerWeakReference = WeakReference(listener)

        override fun onAdClick(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
            listenerWeakReference.get()?.onAdClick(view, ad, extra)
        }

        override fun onAdShow(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
            listenerWeakReference.get()?.onAdShow(view, ad, extra)
        }

        override fun onAdClose(
            view: View,
            ad: UniqueAd,
            reasonCode: Int,
            reasonMsg: String,
            extra: MutableMap<String, String>?
        ) {
            Logger3.log(TAG, "onAdClose: reasonCode=$reasonCode" + "  reasonMsg=$reasonMsg ")
            // The toast is shown before forwarding, even when the wrapped listener has already
            // been collected.
            if (needToast) {
                ToastEx.makeText(
                    ContextListenerHub.getInstance().context,
                    R.string.ca_ad_close_switch_next,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            listenerWeakReference.get()?.onAdClose(view, ad, reasonCode, reasonMsg, extra)

        }

        override fun openAdvertorialH5(
            view: View,
            ad: UniqueAd,
            url: String,
            extra: MutableMap<String, String>?
        ): Int {
            // Falls back to 2 when the wrapped listener has been collected.
            return listenerWeakReference.get()?.openAdvertorialH5(view, ad, url, extra) ?: 2
        }

        override fun onAdRequestShownContext(
            view: View,
            ad: UniqueAd,
            adShownContext: AdShownContext,
            extra: MutableMap<String, String>?
        ) {
            listenerWeakReference.get()
                ?.onAdRequestShownContext(view, ad, adShownContext, extra)
        }
    }

    companion object {
        const val TAG = "CaAdViewRender"
    }
}
