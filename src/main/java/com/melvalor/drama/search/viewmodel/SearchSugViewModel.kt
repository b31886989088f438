/*
 * Fetches search suggestions for a keyword and publishes them on suggestionLiveData.
 */
package com.melvalor.drama.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.Suggestion
import com.melvalor.drama.search.repository.SearchRepository
import kotlinx.coroutines.Job

class SearchSugViewModel: ViewModel() {
    private var searchJob: Job? = null
    private val repository = SearchRepository()
    val suggestionLiveData = MutableLiveData<Suggestion>()
    var currentKeyWord: String? = ""

    fun requestSuggestionWords(keyWord: String) {
        // Each new request cancels the previous one, so fetching for a superseded keyword is not
        // left running.
        cancelJob()
        searchJob = CoroutineBuilders.launch(viewModelScope, block = {
            val sugWords = repository.getSuggestion(keyWord)
            suggestionLiveData.value = sugWords
        })
    }

    fun cancelJob() {
        searchJob?.cancel()
    }
}
