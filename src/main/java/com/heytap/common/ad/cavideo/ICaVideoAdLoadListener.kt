package com.heytap.common.ad.cavideo

import com.ixtavio.feed.api.ad.UniqueAd

/** Told what a scene's ad load brought: its ads, or the failure code and message. */
interface ICaVideoAdLoadListener {
    fun onAdLoadFailure(code: Int, message: String?)

    fun onAdLoadSuccess(ads: List<UniqueAd>)
}
