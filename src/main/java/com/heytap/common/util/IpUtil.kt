package com.heytap.common.util

private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

/** "192.168.1.20" is; "256.1.1.1" and host names are not. */
fun isIpv4(ip: String?): Boolean = ip != null && IPV4.matches(ip)

/** Full, compressed ("fe80::1") and IPv4-tailed ("::ffff:1.2.3.4") forms; a "%zone" suffix is allowed. */
fun isValidIpv6(ip: String?): Boolean {
    if (ip.isNullOrEmpty() || !ip.contains(':')) return false
    var address = ip.removePrefix("[").removeSuffix("]").substringBefore('%')
    val groupsWanted = 8
    val lastColon = address.lastIndexOf(':')
    if (address.substring(lastColon + 1).contains('.')) {
        if (!isIpv4(address.substring(lastColon + 1))) return false
        address = address.substring(0, lastColon + 1) + "0:0"
    }
    val doubleColon = address.indexOf("::")
    if (doubleColon != address.lastIndexOf("::")) return false
    val groups = address.split(':')
    val hex = Regex("^[0-9a-fA-F]{1,4}$")
    return if (doubleColon >= 0) {
        val parts = groups.filter { it.isNotEmpty() }
        parts.size < groupsWanted && parts.all { hex.matches(it) }
    } else {
        groups.size == groupsWanted && groups.all { hex.matches(it) }
    }
}

fun isValidIP(ip: String?): Boolean = isIpv4(ip) || isValidIpv6(ip)

/** The four bytes of a dotted IPv4 address, or null when it is not one. */
fun textToByteV4(ip: String?): ByteArray? {
    if (!isIpv4(ip)) return null
    return ip!!.split('.').map { it.toInt().toByte() }.toByteArray()
}
