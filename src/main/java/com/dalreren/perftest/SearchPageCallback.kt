package com.dalreren.perftest

/**
 * A search page that shows the stored history and rebuilds itself from it on [reset].
 */
interface SearchPageCallback : HistoryWordsOwner {
    fun reset()
}
