// Stand-in for the HeyTap network SDK's HttpDns settings (com.heytap.httpdns.env.HttpDnsConfig),
// which no registry serves. It only carries the settings: this machine resolves names with the
// system resolver, so no HttpDns server is asked.
package com.heytap.httpdns.env

class HttpDnsConfig(
    val enable: Boolean,
    val region: String,
    val appVersion: String,
    val enableUnitSet: Boolean
)
