/*
 * Holds search-page state as LiveData and keeps search history in AppSpStore as one string, which
 * StringListConverter turns into a list and back. saveSearchHistory encodes each search as one
 * record, removes older records for the same word, puts the new record first and caps the list at
 * MAX_HISTORY_SIZE, then signals historyChangedLiveData. requestDarkWords fills wordsLiveData from
 * SearchRepository, and getWordAt and getWordCount read that list.
 */
package com.melvalor.drama.search.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StringListConverter
import com.melvalor.drama.search.repository.SearchRepository
import kotlinx.coroutines.launch
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 搜索页 ViewModel
 *
 * 管理搜索词、搜索历史、热词等状态
 */
@SuppressLint("CheckResult")
class SearchViewModel : ViewModel() {

    private val repository = SearchRepository()

    companion object {
        val tag: String = SearchViewModel::class.java.simpleName
        const val MAX_HISTORY_SIZE = 20

        // 搜索来源常量
        const val ORIGINAL_QUERY_KEY = "originalQuery"
        const val GUESSING_WORDS_KEY = "guessingWords"
        const val DEFAULT_WORDS_KEY = "defaultWords"
        const val RANKING_WORDS_KEY = "rankingWords"
        const val HISTORY_QUERY_KEY = "historyQuery"
    }

    // 搜索词列表
    var wordsLiveData = MutableLiveData<List<String>>()

    var keywordLiveData = MutableLiveData<String>()

    // 错误信息
    var errorLiveData = MutableLiveData<Throwable>()

    // 历史记录变化通知
    var historyChangedLiveData = MutableLiveData<Boolean>()

    var hintLiveData = MutableLiveData<String>()

    var suggestLiveData = MutableLiveData<String>()

    var loadingLiveData = MutableLiveData<Boolean>()

    var emptyLiveData = MutableLiveData<Boolean>()

    // 搜索参数
    var sourcePageInfo: SourcePageInfo? = null
    var rankingWord: String? = null
    var lastQuery: String? = null
    var searchSource: String? = null
    var searchSourceId: String? = null
    var isFromHistory: Boolean = false
    var originalQuery: String? = null
    var guessingWord: String? = null
    var defaultWord: String? = null

    /**
     * Scans the list with TextUtils.equals and returns on the first match; a null or empty list
     * returns false without looping.
     */
    private fun containsWord(list: MutableList<String>?, word: String): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        for (query in list) {
            if (TextUtils.equals(query, word)) {
                return true
            }
        }
        return false
    }

    /**
     * 设置搜索来源参数
     */
    fun setSearchParams(source: String?, sourceId: String?, fromHistory: Boolean) {
        searchSource = source
        searchSourceId = sourceId
        isFromHistory = fromHistory
    }

    /**
     * 保存搜索历史
     */
    fun saveSearchHistory(query: String?, wordId: String?, wordSource: String?, searchType: String) {
        // Nothing is stored while the user still has to give privacy consent.
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()) {
            return
        }
        if (query == null) return

        // Strips spaces and every control character at or below ' ' from both ends, so "  drama\n"
        // is stored as "drama".
        val word = query.trim { it <= ' ' }
        val searchTypeParam = searchTypeCode(searchType)
        val hisList = StringListConverter.stringToList(AppSpStore.getHisWords(null))

        // Source and id are URL-encoded so that a '&' or '=' inside them cannot split the record;
        // URLEncoder.encode declares the checked exception caught below.
        try {
            // 记录格式：搜索词,类型&wordSource=...&wordId=...
            val saveValue = word + "," + searchTypeParam +
                    "&wordSource=" + URLEncoder.encode(wordSource.orEmpty(), "UTF-8") +
                    "&wordId=" + URLEncoder.encode(wordId.orEmpty(), "UTF-8")
            // When no stored list is read back, a one-element list is written with no dedup or
            // trimming.
            if (hisList == null) {
                val tempList = mutableListOf<String>()
                tempList.add(saveValue)
                AppSpStore.setHisWords(StringListConverter.listToString(tempList))
                historyChangedLiveData.value = true
                return
            }

            // If the identical record is already at the front, history would not change, so
            // nothing is written or signalled.
            if (hisList.indexOf(saveValue) == 0) return

            // 去掉同一搜索词的旧记录
            for (i in hisList.indices.reversed()) {
                // Walking from the end lets removeAt(i) drop entries without shifting the indices
                // still to be visited.
                val string = hisList[i]
                // Cutting at the first "&word" leaves "word,type": "drama,2&wordSource=x&wordId=y"
                // gives "drama,2".
                val queryPart = string.split(Regex("&word")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                val segments = queryPart.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
                val historyWord = if (segments.isNotEmpty()) {
                    // More than two comma parts means the word itself held commas, so only the
                    // last part and its comma are cut: "a,b,2" gives "a,b". Otherwise the first
                    // part is the word.
                    if (segments.size > 2) queryPart.substring(0, queryPart.length - segments[segments.size - 1].length - 1) else segments[0]
                } else ""
                if (TextUtils.equals(historyWord, word)) {
                    hisList.removeAt(i)
                }
            }

            // After the loop the word occurs only once, as this newest record at index 0.
            hisList.add(0, saveValue)
            AppSpStore.setHisWords(StringListConverter.listToString(hisList))

            historyChangedLiveData.value = true

            // Oldest records are removed from the tail: with 22 records removeSize is 2, so
            // indices 21 and then 20 go, leaving 20, which are written again.
            val size = hisList.size
            if (size > MAX_HISTORY_SIZE) {
                val removeSize = size - MAX_HISTORY_SIZE
                for (i in 0 until removeSize) {
                    hisList.removeAt(size - 1 - i)
                }
                AppSpStore.setHisWords(StringListConverter.listToString(hisList))
            }
        } catch (e: UnsupportedEncodingException) {
            Logger2.log(tag, e.message)
        }
    }

    /**
     * Maps a search-source key to the numeric type stored in each record; unknown keys give 0, the
     * same as ORIGINAL_QUERY_KEY.
     */
    private fun searchTypeCode(searchType: String): Int {
        return when (searchType) {
            ORIGINAL_QUERY_KEY -> 0
            DEFAULT_WORDS_KEY -> 1
            RANKING_WORDS_KEY -> 2
            HISTORY_QUERY_KEY -> 3
            GUESSING_WORDS_KEY -> 4
            else -> 0
        }
    }

    /**
     * 请求暗词/热词
     */
    fun requestDarkWords() {
        // The request is cancelled when the ViewModel is cleared; a null result leaves the
        // previous word list in place.
        viewModelScope.launch {
            val words = repository.getDarkWords()
            if (words != null) {
                wordsLiveData.value = words
            }
        }
    }

    /**
     * 获取指定位置的搜索词
     */
    fun getWordAt(position: Int): String {
        // Returns "" only while no list is loaded; otherwise position must lie in 0 until
        // getWordCount(), or get throws.
        return getWordsValue()?.get(position) ?: ""
    }

    /**
     * 获取搜索词列表
     */
    fun getWordsValue(): List<String>? = wordsLiveData.value

    /**
     * 获取搜索词数量
     */
    fun getWordCount(): Int = getWordsValue()?.size ?: 0
}
