package com.dalreren.perftest

/**
 * The external DNS options of a client: whether DNS answers may come from an extension outside
 * the built-in HTTP DNS, and that extension's server ("" for none).
 */
class ClientOptions(val extDnsEnabled: Boolean, val extDnsServer: String) {
    fun isExtDnsEnabled(): Boolean = extDnsEnabled
}
