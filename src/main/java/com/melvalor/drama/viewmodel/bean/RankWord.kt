/*
 * Models one entry of a ranking list and offers two helpers for building lists of entries.
 * bindRankInfo writes the owning Rank, its position and the page source onto each entry of a list
 * in place. parseWordList turns stored history strings into entries. It takes the display text
 * from the part before the first "&word", and the source and ID from the URL-decoded values after
 * it.
 */
package com.melvalor.drama.viewmodel.bean

import com.heytap.annotation.Keep
import com.heytap.yoli.component.bean.ListItemInfo
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Logger3

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@Keep
class RankWord : ListItemInfo() {
    var rank: Rank? = null
    var rankPosition = 0
    var isHasExposure = false
    var sourcePageInfo: SourcePageInfo? = null
    var score = 0f
    var showScore = 0
    var word: String = ""
    var source = ""
    var year = 0
    var jumpType = ""
    var jumpValue = ""
    var deepLink = ""
    var elementLinkType = 0
    var elementLinkValue = ""
    var elementTitle = ""
    var verticalIcon = ""
    var defaultBrief = ""
    var contentType = ""
    var area: String = ""
    var programInfo: String = ""
    var tags: MutableList<String> = mutableListOf()
    var contentTypeName = ""
    var featureType = 0

    companion object {
        private val TAG: String = RankWord::class.java.simpleName

        fun bindRankInfo(
            wordList: MutableList<RankWord>?,
            rank: Rank?,
            rankPosition: Int,
            pageInfo: SourcePageInfo?
        ): MutableList<RankWord>? {
            // Null or empty input is returned as is, so a null list stays null.
            if (wordList.isNullOrEmpty()) {
                return wordList
            }
            // Entries are changed in place and the same list is returned, so every holder of the
            // list sees the new rank data.
            wordList.forEach { word ->
                word.rank = rank
                word.rankPosition = rankPosition
                word.isHasExposure = word.isHasExposure
                word.sourcePageInfo = pageInfo
            }
            return wordList
        }

        /**
         * 解析word和exp
         */
        fun parseWordList(historyList: MutableList<String>?): MutableList<RankWord>? {

            // Null or empty history yields null rather than an empty list.
            if (historyList.isNullOrEmpty()) {
                return null
            }
            var words: ArrayList<RankWord>? = null
            try {
                words = ArrayList()
                for (s in historyList) {
                    val rankWord = RankWord()
                    var expID: String
                    var word: String
                    val sp = s.split("&word")
                    val wordAndExp = s.split("&word".toRegex())
                    // Example: "a,b,c&word=x&word=y" splits into "a,b,c", "=x" and "=y", which
                    // gives source "x" and ID "y"; with fewer than three parts, both stay empty.
                    if (wordAndExp.size >= 3) {
                        word = URLDecoder.decode(wordAndExp[1].split("=".toRegex())[1], "UTF-8")
                        // A segment without "=" throws IndexOutOfBoundsException, which the catch
                        // below handles.
                        expID = URLDecoder.decode(wordAndExp[2].split("=".toRegex())[1], "UTF-8")
                    } else {
                        expID = ""
                        word = ""
                    }
                    val local = wordAndExp[0]
                    val localWord = local.split(",".toRegex())
                    val realWord = if (localWord.isNotEmpty()) {
                        // With more than two comma fields only the last one is dropped, so "a,b,c"
                        // becomes "a,b"; otherwise only the first field is kept, so "a,b" becomes
                        // "a".
                        if (localWord.size > 2) {
                            local.substring(0, local.length - 1 - localWord[localWord.size - 1].length)
                        } else {
                            localWord[0]
                        }
                    } else {
                        ""
                    }
                    rankWord.word = realWord
                    // The ID is set through setId from ListItemInfo; an entry without a second
                    // "&word" value gets an empty ID.
                    rankWord.setId(expID)
                    rankWord.source = word
                    words.add(rankWord)
                }
            } catch (e: Exception) {
                // Any parsing or decoding failure lands here; it clears the stored history and returns
                // the words parsed before the failure.
                Logger3.error(TAG, e.message)
                AppSpStore.setHisWords("")
            }

            return words
        }
    }
}
