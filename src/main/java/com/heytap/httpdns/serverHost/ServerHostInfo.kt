package com.heytap.httpdns.serverHost

/**
 * A server host entry of a preset HTTPDNS host for one carrier (table ServerHostInfo).
 */
data class ServerHostInfo(
    var presetHost: String = "",
    var carrier: String = ""
)
