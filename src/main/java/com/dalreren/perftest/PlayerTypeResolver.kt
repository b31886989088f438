package com.dalreren.perftest

import com.heytap.browser.player.common.PlayerConfig

/**
 * Reads a business's player settings from the players' config: the entry in the business's own
 * settings (the PlayerConfig stored under its id) when it has one, else the config's top-level
 * entry, else the default.
 */
class PlayerTypeResolver private constructor() {

    companion object Resolver {

        private fun <T> read(config: Map<String, *>?, businessId: String?, key: String, cls: Class<T>, default: T): T {
            val business = ConfigUtils.getValue(config, businessId, PlayerConfig::class.java, null)
            return ConfigUtils.getValue(business, key, cls, ConfigUtils.getValue(config, key, cls, default))
        }

        /** The player type the business asks for; 0 takes any player. */
        @JvmStatic
        fun getPlayerType(config: Map<String, *>?, businessId: String?): Int =
            read(config, businessId, PlayerConfigKeys.playerTypeKey, Int::class.java, 0)

        @JvmStatic
        fun resolvePlayerType(config: Map<String, *>?, businessId: String?): Int = getPlayerType(config, businessId)

        /** The surface type the business's views render on; -1 leaves the view's own. */
        @JvmStatic
        fun getSurfaceType(config: Map<String, *>?, businessId: String?): Int =
            read(config, businessId, PlayerConfigKeys.surfaceTypeKey, Int::class.java, -1)

        @JvmStatic
        fun shouldPauseOnFocusLoss(config: Map<String, *>?, businessId: String?): Boolean =
            read(config, businessId, PlayerConfigKeys.pauseOnAudioFocusLossKey, Boolean::class.java, true)

        /** Whether playback pauses when the audio output changes (headphones unplugged). */
        @JvmStatic
        fun shouldPauseOnOutputChange(config: Map<String, *>?, businessId: String?): Boolean =
            read(config, businessId, PlayerConfigKeys.pauseOnHeadphonesDisconnectKey, Boolean::class.java, true)

        /** How many players the business may hold at once; no limit unless it sets one. */
        @JvmStatic
        fun getBusinessMaxCount(config: Map<String, *>?, businessId: String?): Int =
            read(config, businessId, PlayerConfigKeys.maxBizPlayerSizeKey, Int::class.java, Int.MAX_VALUE)
    }
}
