package com.dalreren.perftest

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Domains whose pages are trusted, as host patterns such as "*.example.com".
 */
object TrustedDomains {

    private val domains = CopyOnWriteArraySet<String>()

    @JvmStatic
    fun addDomain(pattern: String) {
        domains.add(pattern.lowercase())
    }

    @JvmStatic
    fun add(pattern: String) = addDomain(pattern)
}
