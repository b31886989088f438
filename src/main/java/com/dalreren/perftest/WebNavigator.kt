/*
 * Opens the H5 detail route through the deeplink router with the URL and optional ad and
 * title-style extras; it does nothing when the URL is empty or the context is null.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper

object WebNavigator {

    const val INVALID_TITLE_STYLE = -1
    const val DEFAULT_TITLE_STYLE = 1

    fun navigateToH5(
        context: Context?,
        url: String?,
        adId: String? = null,
        adTitle: String? = null,
        isAd: Boolean = true,
        titleStyle: Int? = null,
    ) {
        if (!TextUtils.isEmpty(url) && context != null) {
            val postcard = DeeplinkJumper.getRouter()
                .build(Uri.parse("/YoliH5/detail"))
                .withString("url", url)

            // An empty or null ad id or title adds no extra.
            if (!TextUtils.isEmpty(adId))
                postcard.withString("ad_id", adId)
            if (!TextUtils.isEmpty(adTitle))
                postcard.withString("ad_title", adTitle)

            // is_ad is put only when true, so isAd = false adds no extra at all.
            if (isAd)
                postcard.withBoolean("is_ad", isAd)

            // A null titleStyle adds nothing; INVALID_TITLE_STYLE, -1, is passed through like any
            // other value.
            titleStyle?.let {
                postcard.withInt("titleStyle", it)
            }
            postcard.navigation(context)
        }
    }
}
