/*
 * Handles ad callbacks for one fixed ad location by logging them and, for clicks and shows,
 * reporting a stat through CaAdHelper. The location string passed at construction picks the stat
 * call. Each of the three known locations maps either to the bottom bar call or to a banner call
 * with its own page and slot names. Any other string records nothing. The list position comes from
 * the view's tag when that tag is an Int, and is 0 otherwise.
 */
package com.heytap.common.ad.cavideo

import android.view.View
import com.heytap.common.ad.utils.CaAdHelper
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener

class DefaultAdInteraction(private val adLocation: String) : AdInteractionListener() {

    override fun onAdClick(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
        if (BuildConfigReader.DEBUG) {
            Logger3.log(TAG, "onAdClick, ad=$ad, extra=$extra, position=${view.tag as? Int ?: 0}")
        }
        // A tag that is null or not an Int counts as position 0; for example, tag 5 gives 5 and
        // tag "5" gives 0.
        statAdClick(adLocation, ad, view.tag as? Int ?: 0)
    }

    override fun onAdShow(view: View, ad: UniqueAd, extra: MutableMap<String, String>?) {
        if (BuildConfigReader.DEBUG) {
            Logger3.log(TAG, "onAdShow, ad=$ad, extra=$extra, position=${view.tag as? Int ?: 0}")
        }
        statAdShow(adLocation, ad, view.tag as? Int ?: 0)
    }

    override fun onAdClose(
        view: View,
        ad: UniqueAd,
        reasonCode: Int,
        reasonMsg: String?,
        extra: MutableMap<String, String>?
    ) {
        // Closing only writes a log line, with no stat recorded.
        Logger3.log(
            TAG,
            "onAdClose, ad=$ad, reasonCode=$reasonCode, reasonMsg=$reasonMsg, extra=$extra"
        )
    }

    override fun openAdvertorialH5(
        view: View,
        ad: UniqueAd,
        url: String?,
        extra: MutableMap<String, String>?
    ): Int {
        Logger3.log(TAG, "openAdvertorialH5")
        // Returns 3 without opening the url.
        return 3
    }

    private fun statAdClick(adLocation: String, ad: UniqueAd, position: Int) {
        when (adLocation) {
            // The bottom bar always reports position 3 and ignores the position argument.
            AD_LOCATION_BOTTOM_BAR -> {
                CaAdHelper.statBottomBarCaAdAction(
                    CaAdHelper.StatAction.CLICK, "video", 3, ad
                )
            }
            AD_LOCATION_RECOMMEND_BANNER -> {
                CaAdHelper.statBannerCaAdAction(
                    CaAdHelper.StatAction.CLICK,
                    "video",
                    position,
                    ad,
                    "banner",
                    "recomBanner"
                )
            }
            // Uses the same banner call as the recommend banner, but reports under page_mine and
            // mineBanner instead of video and recomBanner.
            AD_LOCATION_PERSONAL_BANNER -> {
                CaAdHelper.statBannerCaAdAction(
                    CaAdHelper.StatAction.CLICK,
                    "page_mine",
                    position,
                    ad,
                    "banner",
                    "mineBanner"
                )
            }
        }
    }

    /**
     * Mirrors statAdClick with EXPOSE in place of CLICK; keep the two in step so a location's
     * shows and clicks report the same page, position and slot.
     */
    private fun statAdShow(adLocation: String, ad: UniqueAd, position: Int) {
        when (adLocation) {
            AD_LOCATION_BOTTOM_BAR -> {
                CaAdHelper.statBottomBarCaAdAction(
                    CaAdHelper.StatAction.EXPOSE,
                    "video",
                    3,
                    ad
                )
            }
            AD_LOCATION_RECOMMEND_BANNER -> {
                CaAdHelper.statBannerCaAdAction(
                    CaAdHelper.StatAction.EXPOSE,
                    "video",
                    position,
                    ad,
                    "banner",
                    "recomBanner"
                )
            }
            AD_LOCATION_PERSONAL_BANNER -> {
                CaAdHelper.statBannerCaAdAction(
                    CaAdHelper.StatAction.EXPOSE,
                    "page_mine",
                    position,
                    ad,
                    "banner",
                    "mineBanner"
                )
            }
        }
    }

    companion object {
        const val TAG = "DefaultAdInteraction"

        /**
         * Pass one of these as adLocation; any other value makes statAdClick and statAdShow do
         * nothing.
         */
        const val AD_LOCATION_BOTTOM_BAR = "bottomBar"
        const val AD_LOCATION_RECOMMEND_BANNER = "recommendBanner"
        const val AD_LOCATION_PERSONAL_BANNER = "personalBanner"
    }

}
