package com.dalreren.perftest

import com.heytap.yoli.component.sp.SpManager

/**
 * The server environment the app talks to (0 is production) and the secondary one of the account
 * side, kept in the "envconfig" preferences.
 */
object EnvironmentStore {
    private const val SP_NAME = "envconfig"
    private const val KEY_ENVIRONMENT = "key_environment"
    private const val KEY_SECONDARY_ENVIRONMENT = "key_secondary_environment"

    /** The stored environment, or [defaultValue] when none was stored. */
    fun getEnvironment(defaultValue: Int): Int = SpManager.getInt(SP_NAME, KEY_ENVIRONMENT, defaultValue)

    /** The stored environment, production when none was stored. */
    fun getDefaultEnvironment(): Int = getEnvironment(0)

    fun setEnvironment(environment: Int) {
        SpManager.putInt(SP_NAME, KEY_ENVIRONMENT, environment)
    }

    fun getSecondaryEnvironment(): Int = SpManager.getInt(SP_NAME, KEY_SECONDARY_ENVIRONMENT, 0)

    fun setSecondaryEnvironment(environment: Int) {
        SpManager.putInt(SP_NAME, KEY_SECONDARY_ENVIRONMENT, environment)
    }
}
