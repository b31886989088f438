/*
 * Static helpers for ad statistics reporting: string constants naming ad locations, ad types and
 * jump types, plus builders for stat IDs and report maps. getClickUrls and getExposeUrls ask
 * isUseTrackReport whether an ad's location and module take URLs from its track info list instead
 * of its plain click and expose lists. The two map builders fill the same sixteen keys from a
 * UniqueAd and the caller's page context. They differ only in which imageMode mapper sets adType.
 */
package com.heytap.common.ad.stat

import android.text.TextUtils

import com.heytap.common.ad.bean.TrackInfo
import com.heytap.common.ad.bean.YoliAdStatInfo
import com.heytap.common.ad.bean.YoliHeytapAdInfo
import com.heytap.common.ad.constants.YoliAdConstants
import com.ixtavio.feed.api.ad.UniqueAd

class AdStatUtil {
    companion object {
        const val AD_CODE_CHANNEL_LIST = "1"
        const val AD_CODE_DETAIL = "2"

        const val AD_LOCATION_LAUNCH_SCREEN = "launchScreen"
        const val AD_LOCATION_DETAIL_PAGE_CARD = "detailPageCard"
        const val AD_LOCATION_DETAIL_PAGE_BIG_CARD = "detailPageBigCard"
        const val AD_LOCATION_VERTICAL_FEED = "verticalFeed"
        const val AD_LOCATION_IMMERSIVE_PAGE = "immersivePage"

        const val AD_LOCATION_HORIZONTAL_FEED = "horizontalFeed"
        const val AD_LOCATION_SHORTVIDO_ADDOWNLOAD = "shortvideo_adDownload"
        const val AD_LOCATION_DRAW_CARD = "drawCard"
        const val AD_LOCATION_DRAW_PIC = "drawPicture"
        const val AD_LOCATION_LONG_COMMENT = "long_comment"
        const val AD_LOCATION_MINE_APP_CARD = "mine_AppCard"
        const val AD_LOCATION_FULLSCREEN = "horizontalLandscapeFeed"

        const val AD_TYPE_SMALL_IMAGE = "smallPicture"

        const val AD_TYPE_BIG_IMAGE = "bigPicture"

        const val AD_TYPE_SMALL_BURST = "smallBurst"

        const val AD_TYPE_IMAGE = "image"

        const val AD_TYPE_VIDEO = "video"

        const val AD_TYPE_APP_DESC = "appDescUrl"

        const val AD_TYPE_PRIVACY_POLICY = "privacyPolicy"

        const val AD_TYPE_DEVICE_PERMISSION = "devicePermission"

        const val AD_TYPE_RED_ENVELOPE = "redEnvelope"

        const val AD_TYPE_SLIDE_TOPIC = "icon"

        const val AD_JUMP_TYPE_PACKAGE = "package"

        const val AD_JUMP_TYPE_PACKAGE_PAUSE = "packagePause"

        const val AD_JUMP_TYPE_PACKAGE_CONTINUE = "packageContinue"

        const val AD_JUMP_TYPE_OPEN_APP = "packageDeepLink"

        /**
         * Public mutable companion state, initially AD_CODE_DETAIL; no method in this class reads
         * or writes it.
         */
        var CURRENT_AD_CODE = AD_CODE_DETAIL

        /**
         * Joins pos, adPlace, adId and min with underscores, then appends an underscore and
         * contentId only when contentId is non-empty; TextUtils.isEmpty treats null as empty.
         * Example: (3, "feed", "a1", 5, "c9") gives "3_feed_a1_5_c9", while a null or empty
         * contentId gives "3_feed_a1_5".
         */
        @JvmStatic
        fun genDefaultStatId(
            pos: Int,
            adPlace: String,
            adId: String,
            min: Int,
            contentId: String?
        ): String {
            return ("$pos" + "_" + adPlace + "_" + adId + "_" + min).let {
                if (!TextUtils.isEmpty(contentId)) {
                    "${it}_${contentId}"
                } else {
                    it
                }
            }
        }

        /**
         * With track reporting on, returns the urls of the first TrackInfo flagged isClick. The
         * result is null when trackInfos is null or has no click entry, and clickUrls is not
         * consulted in that case. Otherwise returns adInfo.clickUrls as it is.
         */
        @JvmStatic
        fun getClickUrls(adInfo: YoliHeytapAdInfo, statInfo: YoliAdStatInfo): List<String>? {
            if (isUseTrackReport(statInfo.adLocation, statInfo.module)) {
                val yoliAdTrackInfo: TrackInfo? = adInfo.trackInfos?.firstOrNull { it.isClick }
                return yoliAdTrackInfo?.urls
            }
            return adInfo.clickUrls
        }

        /**
         * Same selection as getClickUrls, but matching the first isExpose TrackInfo, or else
         * returning exposeUrls.
         */
        @JvmStatic
        fun getExposeUrls(adInfo: YoliHeytapAdInfo, statInfo: YoliAdStatInfo): List<String>? {
            if (isUseTrackReport(statInfo.adLocation, statInfo.module)) {
                val yoliAdTrackInfo: TrackInfo? = adInfo.trackInfos?.firstOrNull { it.isExpose }
                return yoliAdTrackInfo?.urls
            }
            return adInfo.exposeUrls
        }

        /**
         * True only for module 0 combined with one of the nine listed locations. Every non-zero
         * module returns false, as do launchScreen, immersivePage, horizontalFeed and any unlisted
         * value. Example: ("drawCard", 0) is true, ("drawCard", 1) is false.
         */
        @JvmStatic
        fun isUseTrackReport(adLocation: String, module: Int): Boolean {
            when (module) {
                0 -> {
                    when (adLocation) {
                        AD_LOCATION_LONG_COMMENT,
                        AD_LOCATION_SHORTVIDO_ADDOWNLOAD,
                        AD_LOCATION_MINE_APP_CARD,
                        AD_LOCATION_VERTICAL_FEED,
                        AD_LOCATION_DETAIL_PAGE_CARD,
                        AD_LOCATION_DETAIL_PAGE_BIG_CARD,
                        AD_LOCATION_DRAW_CARD,
                        AD_LOCATION_DRAW_PIC,
                        AD_LOCATION_FULLSCREEN -> {
                            return true
                        }

                        else -> {}
                    }
                }
            }
            return false
        }

        /**
         * Coarse imageMode mapping for bottom ads: 4, 15 and 17 give "video"; 1, 2, 3 and 16 give
         * "image"; anything else gives "-1". Unlike caVideoImageMode2AdType, this mapping does not
         * look at isRedPacket.
         */
        fun convertBottomAdType(uniqueAd: UniqueAd): String {
            return when (uniqueAd.imageMode) {
                4, 15 -> {
                    AD_TYPE_VIDEO
                }

                1, 2, 3, 16 -> {
                    AD_TYPE_IMAGE
                }

                17 -> {
                    AD_TYPE_VIDEO
                }

                else -> {
                    "-1"
                }
            }
        }

        /**
         * Builds a new map on each call from the ad fields and the caller's context, with Int
         * arguments stored via toString. adType comes from convertBottomAdType, so it is "image",
         * "video" or "-1". A null packageName is stored as an empty string.
         */
        fun buildBottomAdStatTransparentMap(
            adId: String,
            uniqueAd: UniqueAd,
            adLocation: String,
            pos: Int,
            moduleId: String,
            modulePos: String,
            pageId: String,
            module: Int
        ): HashMap<String, String> {
            val statTransparentMap = HashMap<String, String>()
            statTransparentMap["adId"] = adId
            statTransparentMap["adUid"] = uniqueAd.adUid
            statTransparentMap["adSource"] = YoliAdConstants.StatAdSource.YOLI.desc
            statTransparentMap["adTitle"] = uniqueAd.title
            statTransparentMap["adLinkPackage"] = uniqueAd.packageName ?: ""
            // Wall-clock milliseconds taken at the moment the map is built.
            statTransparentMap["timestamp"] = System.currentTimeMillis().toString()
            statTransparentMap["advertiser"] = uniqueAd.subTitle
            statTransparentMap["adType"] = convertBottomAdType(uniqueAd)
            statTransparentMap["adLinkH5"] = uniqueAd.action.targetUrl
            statTransparentMap["adLinkDeepLink"] = uniqueAd.action.deeplinkUrl
            statTransparentMap["pageID"] = pageId
            statTransparentMap["modulePos"] = modulePos
            statTransparentMap["moduleID"] = moduleId
            statTransparentMap["position"] = pos.toString()
            statTransparentMap["adLocation"] = adLocation
            statTransparentMap["module"] = module.toString()
            return statTransparentMap
        }

        /**
         * Same sixteen keys as buildBottomAdStatTransparentMap; only adType differs, coming from
         * the finer caVideoImageMode2AdType mapping.
         */
        fun buildStatTransparentMap(
            adId: String,
            uniqueAd: UniqueAd,
            adLocation: String,
            pos: Int,
            moduleId: String,
            modulePos: String,
            pageId: String,
            module: Int
        ): HashMap<String, String> {
            val statTransparentMap = HashMap<String, String>()
            statTransparentMap["adId"] = adId
            statTransparentMap["adUid"] = uniqueAd.adUid
            statTransparentMap["adSource"] = YoliAdConstants.StatAdSource.YOLI.desc
            statTransparentMap["adTitle"] = uniqueAd.title
            statTransparentMap["adLinkPackage"] = uniqueAd.packageName ?: ""
            statTransparentMap["timestamp"] = System.currentTimeMillis().toString()
            statTransparentMap["advertiser"] = uniqueAd.subTitle
            statTransparentMap["adType"] = caVideoImageMode2AdType(uniqueAd)
            statTransparentMap["adLinkH5"] = uniqueAd.action.targetUrl
            statTransparentMap["adLinkDeepLink"] = uniqueAd.action.deeplinkUrl
            statTransparentMap["pageID"] = pageId
            statTransparentMap["modulePos"] = modulePos
            statTransparentMap["moduleID"] = moduleId
            statTransparentMap["position"] = pos.toString()
            statTransparentMap["adLocation"] = adLocation
            statTransparentMap["module"] = module.toString()
            return statTransparentMap
        }

        /**
         * Checks isRedPacket first, so a red-packet ad is "redEnvelope" whatever its imageMode.
         * Otherwise imageMode 1 gives "smallPicture"; 2 or 16 gives "bigPicture"; 3 gives
         * "smallBurst"; 4, 8 or 17 gives "video"; 5 gives "icon"; anything else gives an empty
         * string. Example: imageMode 16 without a red packet yields "bigPicture".
         */
        private fun caVideoImageMode2AdType(uniqueAd: UniqueAd): String {
            return when {
                uniqueAd.isRedPacket -> AD_TYPE_RED_ENVELOPE
                else -> when (uniqueAd.imageMode) {
                    1 ->
                        AD_TYPE_SMALL_IMAGE

                    2, 16 ->
                        AD_TYPE_BIG_IMAGE

                    3 ->
                        AD_TYPE_SMALL_BURST

                    4, 8 ->
                        AD_TYPE_VIDEO

                    5 ->
                        AD_TYPE_SLIDE_TOPIC

                    17 ->
                        AD_TYPE_VIDEO

                    else -> {
                        ""
                    }
                }
            }
        }
    }
}
