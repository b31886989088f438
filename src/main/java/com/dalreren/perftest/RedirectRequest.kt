/*
 * Holds a redirect target URL, the headers to attach and an IP address.
 */
package com.dalreren.perftest

data class RedirectRequest(val url: String, val attachHeader: Map<String, String>, val ip: String)
