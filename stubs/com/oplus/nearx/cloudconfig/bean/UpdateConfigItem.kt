// Part of the stand-in for the cloud-config SDK's wire messages (com.oplus.nearx.cloudconfig.bean),
// which no registry serves: one config an update check answered with, by code, type, version and URL.
package com.oplus.nearx.cloudconfig.bean

data class UpdateConfigItem(
    val config_code: String? = null,
    val type: Int? = null,
    val version: Int? = null,
    val url: String? = null,
)
