/*
 * Runs keyword searches for a results screen and publishes each outcome as a SearchResultState on
 * resultLiveData. searchWordResult checks the network, posts LOADING for a fresh search, cancels
 * any running request and launches a coroutine that fetches one page from SearchRepository and
 * advances the page counter. Load-more calls reuse that stored counter. navigateToSearchPage only
 * reports the search through the home module provider.
 */
package com.melvalor.drama.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.common.utils.NetworkObserver
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.SearchResultState
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.bean.PageState
import com.melvalor.drama.search.repository.SearchRepository
import kotlinx.coroutines.Job

class SearchResultViewModel : ViewModel() {
    companion object {
        const val INITIAL_PAGE = 1
    }

    private var searchJob: Job? = null
    private val repository = SearchRepository()
    val resultLiveData = MutableLiveData<SearchResultState>()
    val keyWordLiveData = MutableLiveData<String>()
    var keyWord = ""
    /**
     * Next page to fetch. It is reset to INITIAL_PAGE on a fresh search and incremented after a
     * page that has more, so after page 1 returns hasMore a load-more fetches page 2.
     */
    private var page = 1
    private var searchType = ""
    private fun removeEmoji(keyWord: String) = keyWord.replace("""[\uD83C\uDC00-\uD83D\uDDFF]|[\u2600-\u26FF]|[\u2700-\u27BF]""".toRegex(), "")
    /**
     * @param keyWord search key
     * @param isLoadingMore 是否是加载更多
     */
    fun searchWordResult(
        keyWord: String, isLoadingMore: Boolean = false,
        searchType: String = this.searchType, searchPosition: String = "-1"
    ) {
        // An empty keyword is ignored and nothing is posted.
        if (keyWord.isEmpty()) return
        val keyWordFiltered = removeEmoji(keyWord)
        // Without a network only NO_NET_WORK is posted, and the running job, keyWord and
        // searchType stay as they were.
        if (!isNetworkConnected()) {
            resultLiveData.postValue(SearchResultState(pageState = PageState.NO_NET_WORK))
            return
        }
        // Load-more keeps the current list visible, so LOADING is posted only for a fresh search.
        if (!isLoadingMore) {
            resultLiveData.postValue(SearchResultState(pageState = PageState.LOADING))
        }
        // The previous request is cancelled before this one starts, so an earlier search is not
        // left running alongside it.
        cancelJob()
        this.keyWord = keyWordFiltered
        this.searchType = searchType
        searchJob = CoroutineBuilders.launch(viewModelScope, block = {
            page = if (!isLoadingMore) {
                INITIAL_PAGE
            } else {
                page
            }
            val source = if (searchType == "tagpopup") "specifiedCategory" else null
            val data = repository.getSearchResultList(keyWordFiltered, page, source) ?: run {
                // A null result becomes ERROR and ends the coroutine without changing page.
                resultLiveData.postValue(SearchResultState(pageState = PageState.ERROR))
                return@launch
            }
            val pageState = if (isLoadingMore) PageState.LOADING_MORE else PageState.DEFAULT
            resultLiveData.value = SearchResultState(
                data.elements,
                pageState, keyWordFiltered, data.hasMore, searchType, searchPosition,
                data.action ?: "showList"
            )
            if (data.hasMore) page++
        })
    }

    private fun cancelJob() {
        searchJob?.cancel()
    }

    private fun isNetworkConnected() = NetworkObserver.NetworkCacheUtils.isNetworkConnected()

    /**
     * An action of "redirectWeb" sends "2" and "0" as the last two report arguments, and any other
     * action sends "1" and "1".
     */
    fun navigateToSearchPage(
        pageParams: PageParams?, searchType: String, keyWord: String, searchCounts: String = "0",
        searchPosition: String, action: String
    ) {
        (ProviderRegistry.getProvider(IHomeModuleProvider::class.java) as IHomeModuleProvider).reportSearchResults(
            pageParams, searchType, keyWord, searchPosition, searchCounts,
            if (action == "redirectWeb") {
                "2"
            } else {
                "1"
            },
            if (action == "redirectWeb") {
                "0"
            } else {
                "1"
            }
        )
    }
}
