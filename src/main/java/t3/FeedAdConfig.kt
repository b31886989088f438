package t3

import com.heytap.common.ad.api.YoliFeedAdConfigInter

/** The host's config of the vertical feed ads, handed to the ad module at launch. */
object FeedAdConfig : YoliFeedAdConfigInter {
    @JvmStatic
    fun instance(): FeedAdConfig = this
}
