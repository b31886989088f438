/*
 * A Gson-mapped, Serializable book record that serves as a list row keyed by voiceBookId. It holds
 * the book fields, a current chapter and a loaded chapter list, and realCurrentChapter picks
 * between those two. Identity rests on voiceBookId alone, so equals and hashCode ignore every
 * other field.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.ListItem
import java.io.Serializable

/**
 * Description: 书籍信息
 *
 */
@Keep
data class AudioBookInfo(
        @SerializedName("bookId")
        var voiceBookId: String = "",
        @SerializedName("title")
        var bookName: String? = "-1",
        @SerializedName("coverImageUrl")
        var coverUrl: String? = "",
        @SerializedName("description")
        var introduction: String? = "书籍简介",
        var popularity: Int = 0,
        @SerializedName("attributes")
        var categories: List<Category>? = emptyList(),
        @SerializedName("isFinished")
        var bookStatus: Int = 0,
        var currentChapter: AudioBookChapterInfo = AudioBookChapterInfo(),
        var chapterList: MutableList<AudioBookChapterInfo> = mutableListOf(),
        var chapterTotalNum: Int = 0,
        var hasMoreChapter: Boolean = false,
        var currentChapterNum: Int = 0,
        var index: Int = 0,
        var source: String = "",
        var contentBookHistoryId: String = "000000"
                         ) : ListItem, Serializable {

    override val itemID: String
        get() = voiceBookId

    override val viewType: Int
        get() = 0

    /**
     * The stored currentChapter is returned only when it has a non-null chapterId and a
     * playPosition above zero. A null playPosition counts as 0 because the elvis binds before <=.
     * For example, playPosition 0 with three loaded chapters returns chapterList[0], and
     * playPosition 0 with an empty list returns null.
     */
    val realCurrentChapter: AudioBookChapterInfo? get() {
        return if (currentChapter?.chapterId == null || currentChapter.playPosition ?: 0L <= 0) {
            if (chapterList.isNullOrEmpty()) {
                null
            } else {
                chapterList[0]
            }
        } else {
            currentChapter
        }
    }

    /**
     * 判断书籍是不是已完结
     */
    fun isFinishedStatus(): Boolean {
        // Only the value 1 counts as finished, so the default 0 and any other value read as not
        // finished.
        return bookStatus == 1
    }

    /**
     * Equality and hashCode both use only voiceBookId, so two equal books with different names
     * hash alike and match in a HashSet or as HashMap keys.
     */
    override fun equals(other: Any?): Boolean {
        // Null and any non-AudioBookInfo value compare unequal.
        if (other !is AudioBookInfo) return false
        val info = other
        return info.voiceBookId == voiceBookId
    }

    override fun hashCode(): Int {
        return voiceBookId.hashCode()
    }
}
