package com.dalreren.perftest

/**
 * A media address as the cache asks for it: the url, the request headers and the type (file
 * extension) the engine should treat it as.
 */
data class DataSource(
    val url: String?,
    val headers: Map<String, String>? = null,
    val type: String? = null
)
