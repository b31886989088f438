package com.dalreren.perftest

object DnsConfig {
    /** Names the HTTPDNS server; its address comes from this setting, this machine unless set. */
    const val SERVER_PROPERTY = "melvalor.httpdns.server"

    fun getDnsServer(): String {
        return "dns/" + System.getProperty(SERVER_PROPERTY, "127.0.0.1")
    }
}
