package com.dalreren.perftest

object DnsConfig {
    fun getDnsServer(): String {
        return "dns/3.12.12.243"
    }
}
