/*
 * Mutable holder for the IPv6 switch, config id and code, where @JvmOverloads lets Java callers
 * omit trailing defaulted arguments.
 */
package com.dalreren.perftest

data class IPv6Config @JvmOverloads constructor(
    var useIpv6Switcher: Boolean,
    var ipv6ConfigId: Long = 0,
    @Deprecated(message = "should not set channelId here")
    val channelId: String = "", //渠道号
    @Deprecated(message = "should not set buildNumber here")
    val buildNumber: String = "", //版本号
    var ipv6ConfigCode: String = ""
)
