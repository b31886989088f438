package com.dalreren.perftest

/**
 * The login environment the app runs against: the environment chosen in the settings
 * ([AppSpStore.getEnvTag], 0 = release); the account SDK uses its release (SSO) side there.
 */
object LoginSettings {
    fun getBusinessId(): Int = AppSpStore.getEnvTag().toIntOrNull() ?: 0

    fun isSsoEnabled(): Boolean = getBusinessId() == 0
}
