package com.heytap.config.utils

import com.heytap.config.polling.PollTaskManager

/**
 * The config module's start step (LaunchInitializerTask runs DEFAULT.init() before it reloads
 * ConfigHelper): starts the timed polling of every config task registered with PollTaskManager,
 * once.
 */
enum class ConfigUtils {
    DEFAULT;

    @Volatile
    private var started = false

    fun init() {
        if (started) return
        started = true
        PollTaskManager.instance.startAllPolling()
    }
}
