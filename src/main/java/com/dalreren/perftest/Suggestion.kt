/*
 * Wraps a private list of search suggestion items, exposing its emptiness and the list; data class
 * equality compares that list.
 */
package com.dalreren.perftest

import com.melvalor.drama.search.bean.SuggestionItem

data class Suggestion(
    private val suggestionWords: List<SuggestionItem>
) {

    fun isEmpty(): Boolean {
        return suggestionWords.isEmpty()
    }

    fun getSuggestions(): List<SuggestionItem> {
        return suggestionWords
    }


}
