/*
 * Maps bottom-tab type strings to the nested TabType enum and decides which of those strings are
 * accepted. isValidTabType filters strings, switching long- and short-video tabs on or off through
 * DebugConfig. getTabType turns a string into its enum entry. The "longchannel" string is shared
 * by three entries, so typeValue is needed to pick between them.
 */
package com.heytap.yoli.commoninterface.app.constant

import com.dalreren.perftest.DebugConfig

class TabTypeHelper {
    companion object {
        fun isValidTabType(type: String): Boolean {
            return when(type) {
                // These types are accepted whatever the debug switches say; any string not listed
                // here, such as "reward" or "demonstration", falls to else and returns false.
                TabType.HOME_PAGE.type,
                TabType.FREE_CHANNEL_SV.type,
                TabType.MY_ENTRY.type,
                TabType.PLAYLET.type,
                TabType.H5.type,
                TabType.LOCALVIDEO.type,
                TabType.DEEPLINK.type,
                TabType.HOME.type,
                TabType.THEATER.type,
                TabType.FOLLOW.type,
                TabType.MINE.type,
                TabType.INTERNAL_DEEPLIN.type -> true

                // LONG_CHANNEL's "longchannel" string also stands for LONG_CHANNEL_VIP and
                // LONG_CHANNEL_MGTV, so this branch decides for all three.
                TabType.LONG_VIDEO.type,
                TabType.LONG_CHANNEL.type,
                TabType.FREE_CHANNEL_LV.type -> {
                    !DebugConfig.isLongVideoDisabled
                }
                TabType.SMALL_VIDEO.type,
                TabType.IMMERSIVE_SMALL_VIDEO.type -> {
                   !DebugConfig.isSmallVideoDisabled
                }
                else -> false
            }
        }

        /**
         * Returns null for strings it does not map, which includes some that isValidTabType
         * accepts, such as "home", "theater" and "mine".
         */
        fun getTabType(type: String, typeValue: String? = ""): TabType? {
            return when (type) {
                TabType.HOME_PAGE.type -> TabType.HOME_PAGE
                TabType.SMALL_VIDEO.type -> TabType.SMALL_VIDEO
                TabType.IMMERSIVE_SMALL_VIDEO.type -> TabType.IMMERSIVE_SMALL_VIDEO
                TabType.PLAYLET.type -> TabType.PLAYLET
                TabType.MY_ENTRY.type -> TabType.MY_ENTRY
                TabType.H5.type -> TabType.H5
                TabType.DEEPLINK.type -> TabType.DEEPLINK
                TabType.LOCALVIDEO.type -> TabType.LOCALVIDEO
                TabType.LONG_VIDEO.type -> TabType.LONG_VIDEO
                TabType.FREE_CHANNEL_SV.type -> TabType.FREE_CHANNEL_SV
                TabType.FREE_CHANNEL_LV.type -> TabType.FREE_CHANNEL_LV
                // Example: typeValue "pa_child001" gives LONG_CHANNEL and "pa_000004" gives
                // LONG_CHANNEL_MGTV. Any other value, including null or the default "", gives
                // LONG_CHANNEL_VIP.
                TabType.LONG_CHANNEL.type -> if (typeValue == TabType.LONG_CHANNEL.typeValue) {
                    TabType.LONG_CHANNEL
                } else if (typeValue == TabType.LONG_CHANNEL_MGTV.typeValue) {
                    TabType.LONG_CHANNEL_MGTV
                } else {
                    TabType.LONG_CHANNEL_VIP
                }
                TabType.REWARD.type -> TabType.REWARD
                else -> null
            }
        }
    }

    /**
     *  用来描述底部页签类型
     */
    enum class TabType(val type: String, val typeValue: String = "s") {

        HOME_PAGE("homepage", ""),

        /**  -- [短视频] */
        SMALL_VIDEO("smallvideo", ""),

        /** ---[沉浸式 短视频]  */
        IMMERSIVE_SMALL_VIDEO("immersive_smallvideo", ""),

        /** ---[短剧]   */
        PLAYLET("playletSDK", ""),

        /** ---[我的 tab]  */
        MY_ENTRY("myentry", ""),

        /** ---[h5]  */
        H5("h5", ""),

        DEEPLINK("deeplink", ""),

        LOCALVIDEO("localvideo", ""),

        INTERNAL_DEEPLIN("internal_deeplink", ""),

        LONG_VIDEO("longvideo", ""),

        /**
         * --- [信息流页面 + 短视频页签 ]
         */
        FREE_CHANNEL_SV("freeChannelSv", ""),

        /**
         * --- [长视频 信息流页面 + 短视频页签 ]
         */
        FREE_CHANNEL_LV("freeChannelLv", ""),

        /**
         *---------[长视频]
         */
        LONG_CHANNEL("longchannel","pa_child001"),

        /**
         *---------[长视频 vip]
         */
        LONG_CHANNEL_VIP("longchannel","pa_000003"),

        /**
         *---------[长视频 芒果视频]
         */
        LONG_CHANNEL_MGTV("longchannel","pa_000004"),

        /**
         * For these entries typeValue holds a display label, not an id, and HOME and DEMONSTRATION
         * share the same label.
         */
        HOME("home","首页"),

        DEMONSTRATION("demonstration","首页"),

        THEATER("theater","剧场"),

        FOLLOW("bingeWatch","追剧"),

        MINE("mine","我的"),

        REWARD("reward","福利"),
    }
}
