// Stand-in for the network SDK's DNS source kind (com.heytap.common.bean.DnsType, the TapHttp common
// module no registry serves): how an address was resolved, stored and passed around as its int value.
package com.heytap.common.bean

enum class DnsType(private val value: Int) {
    /** Resolved by the system resolver. */
    TYPE_LOCAL(0),

    /** Resolved through HTTPDNS. */
    TYPE_HTTP(1);

    fun value(): Int = value

    companion object {
        /** The kind stored as [value]; an unknown value counts as the system resolver. */
        @JvmStatic
        fun typeOf(value: Int): DnsType = values().firstOrNull { it.value == value } ?: TYPE_LOCAL
    }
}
