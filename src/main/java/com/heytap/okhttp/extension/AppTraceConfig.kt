package com.heytap.okhttp.extension

/**
 * Whether requests are traced (full-link trace), and the cloud config key its sample ratio comes
 * from.
 */
class AppTraceConfig @JvmOverloads constructor(
    private val enabled: Boolean = false,
    private val configKey: String = "AppTrace"
) {
    fun isEnabled(): Boolean = enabled

    fun getConfigKey(): String = configKey
}
