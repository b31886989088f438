package com.heytap.httpdns.env

import java.util.Locale

/**
 * The HTTP DNS settings of a client: whether HTTP DNS is on, the region it serves, the app
 * version it reports and whether domain units are used.
 */
class HttpDnsConfig @JvmOverloads constructor(
    val enableHttpDns: Boolean,
    val region: String,
    val appVersion: String,
    val enableDnUnit: Boolean,
    /** Whether lookups ask for the domain unit set of their host. */
    val enableDnUnitSet: Boolean = false
) {
    /** The region in upper case ("CN"), as region configs compare it. */
    val regionUpper: String
        get() = region.uppercase(Locale.getDefault())
}
