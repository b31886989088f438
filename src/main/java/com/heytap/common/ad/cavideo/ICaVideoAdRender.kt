package com.heytap.common.ad.cavideo

import android.view.View
import android.view.ViewGroup
import com.ixtavio.feed.api.VideoController
import com.ixtavio.feed.api.view.TemplateNativeAdView

/**
 * Renders CA SDK ads by their uid: the view type an ad needs, a view for it, binding the ad to a
 * view, and the controller of its video.
 */
interface ICaVideoAdRender {
    fun getItemViewType(adUid: String): Int

    fun createView(parent: ViewGroup, adUid: String): TemplateNativeAdView

    fun bindAdData(view: View, adId: String)

    fun getVideoController(adId: String): VideoController?
}
