/*
 * Forwards an ad-close interaction to the detail feed fragment's closeAd, passing only the closed
 * ad; the reason code, message and extra map are ignored.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import android.view.View
import com.heytap.common.ad.cavideo.CaAdInteractionListener
import com.ixtavio.feed.api.ad.UniqueAd

class AdCloseListener(private val fragment: ShortDramaDetailFeedFragment) : CaAdInteractionListener() {
    override fun onAdClose(view: View, uniqueAd: UniqueAd, reasonCode: Int, reasonMsg: String?, map: Map<String, String>?) {
        fragment.closeAd(ad = uniqueAd)
    }
}
