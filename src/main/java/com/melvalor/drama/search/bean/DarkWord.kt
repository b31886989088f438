/*
 * Holds a hot word with optional tag text, color and flag.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class DarkWord(
    val hotWord: String? = null,
    val showTag: Int? = null,
    val tagText: String? = null,
    val tagColor: String? = null
)
