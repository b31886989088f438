package com.heytap.httpdns.dnsList

import okhttp3.httpdns.IpInfo

/**
 * The resolved address set of one host for one carrier and DNS kind (table AddressInfo); its IPs
 * are kept in the IpInfo table and filled into [ipList] on reading.
 */
data class AddressInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var carrier: String = "",
    @Transient val ipList: MutableList<IpInfo> = mutableListOf()
)
