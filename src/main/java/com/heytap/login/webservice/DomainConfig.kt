/*
 * Holds base URLs per server environment; the release and pre-release constants point to one host,
 * in http and https forms.
 */
package com.heytap.login.webservice

class DomainConfig {
    companion object {
        const val RELEASE_HOST_HTTP = "http://api.example/"
        const val RELEASE_HOST_HTTPS = "https://api.example/"
        const val PRE_RELEASE_HOST_HTTP = "http://api.example/"
        const val PRE_RELEASE_HOST_HTTPS = "https://api.example/"

        const val DEV_HOST = "http://alpha-api.example/"
        const val TEST2_HOST = "http://qa2-api.example/"
        const val TEST_HOST = "http://qa-api.example/"
    }
}
