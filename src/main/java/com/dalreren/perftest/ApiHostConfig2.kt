/*
 * Builds the API base URL once from an environment-specific host suffix.
 */
package com.dalreren.perftest

object ApiHostConfig2 {
    @JvmField
    val BASE_URL = "http://api-host" + envHostSuffix(AppEnvironment.getEnvironment()) + ".example"

    fun getBaseUrl(): String {
        return BASE_URL
    }
}
