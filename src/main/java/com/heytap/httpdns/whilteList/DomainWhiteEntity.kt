package com.heytap.httpdns.whilteList

/**
 * A domain on the HTTPDNS white list (table DomainWhiteEntity).
 */
data class DomainWhiteEntity(
    var host: String = ""
)
