/*
 * Wraps suggestion results, defaulting to an empty list when none are given.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class PageSuggestionsInfo(val suggestionResults: List<SuggestionItem> = arrayListOf())
