package com.heytap.config.business

import com.heytap.config.GroupConfigManager

/**
 * Reads single keys of the server config as they stand at each call (the push module's notification
 * limits, hours and switches); it keeps no values of its own, so a config update needs no reload.
 */
object ConfigReader : GroupConfigManager() {

    override fun initDefaults() {
        // Nothing cached: every read goes to the current config with the caller's default.
    }

    override fun loadConfig() {
        // Nothing cached: every read goes to the current config with the caller's default.
    }
}
