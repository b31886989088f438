/*
 * Describes one playable audiobook chapter and adapts it to the Playable and AudioInfo player
 * interfaces by mapping book and chapter fields onto their getters.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep

import com.dalreren.perftest.AudioInfo
import com.dalreren.perftest.Playable

import java.io.Serializable

@Keep
data class AudioBookPlayInfo(
    val bookId: String,
    val chapterNum: Int,
    val chapterTitle: String,
    val chapterId: String,
    val bookCoverImage: String,
    var playPosition: Long,
    var duration: Long,
    var url: String,
    var bookName: String,
    var chapterTotalNum: Int,
    var source: String = "",
) : Playable, Serializable, AudioInfo {

    /**
     * Two instances are equal when their book and chapter IDs match, so changes to play position,
     * duration or URL do not affect set or map lookups.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AudioBookPlayInfo) {
            bookId == other.bookId && chapterId == other.chapterId
        } else super.equals(other)
    }

    /**
     * Uses the same two IDs as equals, so equal chapters always produce equal hashes.
     */
    override fun hashCode(): Int {
        return bookId.hashCode() * 31 + chapterId.hashCode()
    }

    /**
     * Copies book-level fields plus the current chapter number; chapter title, URL and play
     * position are dropped.
     */
    fun toAudioBookInfo(): AudioBookInfo {
        return AudioBookInfo(
            voiceBookId = this.bookId,
            bookName = this.bookName,
            coverUrl = this.bookCoverImage,
            chapterTotalNum = this.chapterTotalNum,
            currentChapterNum = this.chapterNum,
            source = this.source
        )
    }

    override fun getAudioCoverImage(): String? {
        return getCoverUrl()
    }

    override fun getAudioDesc(): String {
        return this.chapterTitle ?: ""
    }

    override fun getAudioDuration(): Long {
        return this.duration
    }

    /**
     * Returns the book ID rather than the chapter ID, so every chapter of a book reports the same
     * audio ID.
     */
    override fun getAudioId(): String {
        return this.bookId
    }

    override fun getAudioTitle(): String {
        return this.bookName ?: ""
    }

    override fun getId(): String {
        return ""
    }

    override fun getPlayIndex(): Int {
        return this.chapterNum
    }

    override fun getPlayUrl(): String {
        return this.url
    }

    override fun getType(): String {
        return ""
    }
}
