/*
 * Routes ad interaction events back to the pool: a close makes the pool close the ad, tagged
 * "feedsSdk", with the event map. Clicks and shows are ignored.
 */
package com.melvalor.drama.utils

import android.view.View
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener

internal class PoolAdInteractionListener(
    private val pool: ShortDramaBottomAdHelper.BottomAdPool
) : AdInteractionListener() {
    override fun onAdClose(
        view: View,
        ad: UniqueAd,
        type: Int,
        extra: String?,
        map: Map<String, String>?
    ) {
        pool.closeAd("feedsSdk", map)
    }

    override fun onAdClick(view: View, ad: UniqueAd, map: Map<String, String>?) {
    }

    override fun onAdShow(view: View, ad: UniqueAd, map: Map<String, String>?) {
    }

    /**
     * Returns the fixed code 3 for every advertorial H5 request, whatever the url.
     */
    override fun openAdvertorialH5(
        view: View,
        ad: UniqueAd,
        url: String?,
        map: Map<String, String>?
    ): Int = 3
}
