package com.heytap.config.utils

import com.dalreren.perftest.ConfigSdkInit
import com.heytap.config.polling.PollTaskManager

/**
 * The config module's start step (LaunchInitializerTask runs DEFAULT.init() before it reloads
 * ConfigHelper): registers the server-config listener (which initialises ConfigHelper, so the
 * reload fetches the configs) and starts the timed polling of every config task registered with
 * PollTaskManager, once.
 */
enum class ConfigUtils {
    DEFAULT;

    @Volatile
    private var started = false

    fun init() {
        if (started) return
        started = true
        ConfigSdkInit.syncConfig()
        PollTaskManager.instance.startAllPolling()
    }
}
