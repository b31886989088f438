package com.heytap.common.ad.cavideo.api

import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdRequest

/** Told what an ad request of a CA ad loader brought: its ads, or why it failed. */
interface ICaAdLoadListener {
    fun onAdLoadFailure(adRequest: AdRequest?, code: Int, message: String?)

    fun onAdLoadSuccess(adRequest: AdRequest?, ads: List<UniqueAd>)
}
