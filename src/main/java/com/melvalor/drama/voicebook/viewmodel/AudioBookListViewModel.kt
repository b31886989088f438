/*
 * Loads audio books page by page from AudioBookRepository in viewModelScope, posting each page as
 * UnifiedVoiceBookEntity items to listLiveData and the hasMore flag to hasMoreLiveData; refresh,
 * loadMore and randomizePage share one page counter.
 */
package com.melvalor.drama.voicebook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVoiceBookEntity
import com.melvalor.drama.voicebook.repository.AudioBookRepository
import kotlinx.coroutines.launch
import kotlin.random.Random

class AudioBookListViewModel(voiceBookRepository: AudioBookRepository) : ViewModel() {
    var isLoading = false
    private var page = 0;
    /**
     * Holds only the latest page: each fetch replaces the value instead of appending to it.
     */
    var listLiveData = MutableLiveData<List<UnifiedFeedsContentEntity>>()
    var hasMoreLiveData = MutableLiveData<Boolean>(true)

    fun refresh() {
        // Start over from the first page once the end of the list has been reached
        if (hasMoreLiveData.value == false) {
            page = 0
        }
        // While pages remain, the counter is kept, so refresh requests the next page.
        fetchPage()
    }
    
    private fun fetchPage() {
        viewModelScope.launch {
            val audioBookListWrap = repository.getAudioBookList(PAGE_SIZE, page)
            // A null elements list gives an empty page, and null entries are dropped.
            val elements = audioBookListWrap.elements.orEmpty()
                .filterNotNull()
                .map {
                    UnifiedVoiceBookEntity(it)
                }
            isLoading = false
            // Advances once per finished fetch: page 0 is requested, then page 1.
            page++
            listLiveData.postValue(elements)
            hasMoreLiveData.postValue(audioBookListWrap.hasMore)
        }
    }

    fun randomizePage() {
        // Picks page 0 to 9, as the bound 10 is exclusive.
        page = Random.nextInt(0, 10)
    }

    fun loadMore() {
        fetchPage()
    }

    private val repository = voiceBookRepository

    companion object {
        private const val TAG = "VoiceBookListViewModel"
        const val PAGE_SIZE = 15

        /**
         * Ignores modelClass and extras and always builds this view model.
         */
        private val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras,
            ): T = AudioBookListViewModel(AudioBookRepository()) as T
        }

        fun getFactory() = FACTORY
    }
}
