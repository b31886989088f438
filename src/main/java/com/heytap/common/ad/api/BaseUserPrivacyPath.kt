/*
 * Holds the route path under which the privacy service is registered.
 */
package com.heytap.common.ad.api

class BaseUserPrivacyPath {
    companion object {
        const val SPLASH_SERVICE_PATH = "/splash/service"
    }
}
