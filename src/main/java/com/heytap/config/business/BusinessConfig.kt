package com.heytap.config.business

import com.heytap.config.GroupConfigManager

/** Business switches of the server config, read as they stand at each call. */
object BusinessConfig : GroupConfigManager() {

    @JvmField
    val instance: BusinessConfig = this

    override fun initDefaults() {
        // Nothing cached: every read goes to the current config.
    }

    override fun loadConfig() {
        // Nothing cached: every read goes to the current config.
    }

    /**
     * Launcher badges are off when the config's "show_badge_at_launcher" (the key the push
     * strategies read, on when unset) is false.
     */
    @JvmStatic
    fun isBadgeDisabled(): Boolean = !getBoolean("show_badge_at_launcher", true)
}
