/*
 * Supplies the CSJ identifiers that CSJCodeFactory returns when DeviceUtil identifies a Vivo
 * device and the own-brand check has already failed.
 */
package com.heytap.common.ad.csj.utils

class ViVoCSJCodeImpl :CSJCodeInterface {

    override fun getAdCode(adCodeType: CSJAdCodeType): String {
        // This is an exhaustive when over CSJAdCodeType, so adding an enum value without a branch
        // here breaks compilation.
        return when (adCodeType) {
            CSJAdCodeType.APP_ID -> CSJ_APP_ID
            CSJAdCodeType.APP_NAME -> CSJ_APP_NAME
            CSJAdCodeType.SPLASH -> SPLASH_AD_CODE
            CSJAdCodeType.DETAIL_BANNER -> DETAIL_BANNER_AD_CODE
            CSJAdCodeType.DETAIL_DRAW -> DETAIL_DRAW_AD_CODE
            CSJAdCodeType.FEED_DRAW -> FEED_DRAW_AD_CODE
        }
    }

    /**
     * The private constants are exposed to callers only through getAdCode.
     */
    companion object {

        private const val CSJ_APP_ID = "YOUR_CSJ_APP_ID"

        private const val CSJ_APP_NAME = "西饭短剧"

        private const val SPLASH_AD_CODE = "YOUR_SPLASH_AD_CODE"

        private const val DETAIL_BANNER_AD_CODE = "YOUR_DETAIL_BANNER_AD_CODE"

        private const val DETAIL_DRAW_AD_CODE = "YOUR_DETAIL_DRAW_AD_CODE"

        private const val FEED_DRAW_AD_CODE = "YOUR_FEED_DRAW_AD_CODE"
    }
}
