package com.dalreren.perftest

import com.heytap.yoli.component.sp.SpManager

/** The push client's own settings, kept in the "push" preference file. */
class PushPreferences private constructor() {

    /** Whether the default notification channel was created successfully. */
    fun isDefaultChannelCreated(): Boolean =
        SpManager.getBooleanInMode(FILE, KEY_DEFAULT_CHANNEL_CREATED, false, 2)

    fun setDefaultChannelCreated(created: Boolean) {
        SpManager.putBooleanInMode(FILE, KEY_DEFAULT_CHANNEL_CREATED, created, 2)
    }

    companion object {
        private const val FILE = "push"
        private const val KEY_DEFAULT_CHANNEL_CREATED = "default_channel_created"

        private val instance = PushPreferences()

        @JvmStatic
        fun getInstance(): PushPreferences = instance
    }
}
