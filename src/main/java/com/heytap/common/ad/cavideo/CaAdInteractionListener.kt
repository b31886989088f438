package com.heytap.common.ad.cavideo

import android.view.View
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener

/**
 * The app's listener of the CA ad SDK's ad interaction (click, show, close, advertorial page,
 * shown context); override the callbacks to react to. CaAdViewRender hands the SDK's callbacks to
 * it.
 */
abstract class CaAdInteractionListener : AdInteractionListener() {

    /** Short form of the close callback for listeners that only need the closed ad. */
    open fun onAdClose(ad: UniqueAd?) {}

    override fun onAdClose(view: View, ad: UniqueAd, reasonCode: Int, reasonMsg: String?, extra: Map<String, String>?) {
        onAdClose(ad)
    }
}
