/*
 * Mutable web search entry; every field is an optional String that defaults to null.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class WebSearchItem(
    var originalUrl: String? = null,
    var timestamp: String? = null,
    var title: String? = null,
    var url: String? = null
)
