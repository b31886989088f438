package t3

import com.heytap.common.ad.api.YoliHorizontalFeedAdConfigInter

/** The host's config of the horizontal feed ads, handed to the ad module at launch. */
object HorizontalFeedAdConfig : YoliHorizontalFeedAdConfigInter {
    @JvmStatic
    fun instance(): HorizontalFeedAdConfig = this
}
