/*
 * Serves the search home screen's hot words three at a time and gives access to the stored search
 * history. loadHotList fetches the page's hot list, wraps each item in an entity, resets the queue
 * of unshown items and shows the first batch in ranked order. refreshVisibleWords then takes each
 * next batch from that queue, refilling it when empty, and publishes it through liveData.
 */
package com.melvalor.drama.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.HistoryWordParser
import com.dalreren.perftest.HistoryWordsOwner
import com.melvalor.drama.search.bean.HotWord
import com.melvalor.drama.search.bean.UnifiedSearchHotRankWordEntity
import com.melvalor.drama.search.repository.SearchRepository
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SearchHomeViewModel : ViewModel() {

    companion object {
        /**
         * Batch size: each refresh publishes this many words, and loadHotList shows nothing when
         * fewer hot words exist.
         */
        private const val DISPLAY_COUNT = 3
        private const val TAG = "SearchHomeViewModel"
    }

    private val repository = SearchRepository()

    private var allItems: List<UnifiedSearchHotRankWordEntity> = mutableListOf()
    /**
     * Items of the current cycle not yet shown; allItems stays whole, so the gap between the two
     * sizes is how many have been shown.
     */
    private var shownItems: MutableList<UnifiedSearchHotRankWordEntity> = mutableListOf()
    var currentHotWord: HotWord? = null
    val liveData = MutableLiveData<List<UnifiedSearchHotRankWordEntity>>()

    var pageId: String = "page_search_ready"

    /**
     * With promoton the order is random and rank labels are hidden; without it items keep the list
     * order and get rank labels.
     */
    fun refreshVisibleWords(promoton: Boolean = true) {
        if (shownItems.isEmpty()) {
            if (promoton) {
                shownItems.addAll(allItems.shuffled())
            } else {
                shownItems.addAll(allItems)
            }
        } else if (promoton) {
            // 随机模式下，刚取走第一批时打乱剩余项
            if (allItems.size - shownItems.size == DISPLAY_COUNT) {
                // Example with 7 items: the first call leaves 4 queued, 7 - 4 = 3, so those 4 are
                // shuffled before the next batch.
                shownItems =
                    shownItems.shuffled()
                        .toMutableList()
            }
        }
        // 直接取最前面3个
        val visibleItems = shownItems.take(DISPLAY_COUNT).toMutableList()
        // Drops the taken items from the queue so a later call moves on to the next batch.
        shownItems.removeAll(visibleItems)
        visibleItems.forEach {
            it.showRankLabel = !promoton
        }
        // 如果不够 补足
        if (visibleItems.size < DISPLAY_COUNT) {
            // A short last batch is padded from the start of allItems with items not already in
            // it. Example with 7 items: the third call takes the last 1 and adds 2 more, and the
            // next call starts a new cycle.
            val fillers = allItems.filterNot { it in visibleItems }
                .take(DISPLAY_COUNT - visibleItems.size)
            fillers.forEach {
                it.showRankLabel = !promoton
            }
            visibleItems.addAll(fillers)
        }
        // Setting value needs the main thread; loadHotList calls this from viewModelScope, which
        // runs on the main thread.
        liveData.value = visibleItems
    }

    fun loadHotList() {
        viewModelScope.launch {
            currentHotWord = repository.getHotWords(pageId)
            allItems = (currentHotWord?.hotSearchRankList
                ?.map { UnifiedSearchHotRankWordEntity(it, false) }?.toMutableList()
                ?: mutableListOf())
            shownItems.clear()
            // Below three items no batch is published, so liveData keeps its old value.
            if (allItems.size >= DISPLAY_COUNT) {
                refreshVisibleWords(false)
            }
        }
    }

    fun clearHistory() {
        AppSpStore.setHisWords("")
    }

    fun extractWords(owner: HistoryWordsOwner?): List<String>? {
        // Reads the stored history through a weak reference to owner and leaves the split into
        // words to HistoryWordParser.
        return HistoryWordParser.parse(AppSpStore.getHisWords(WeakReference(owner)))
    }
}
