/*
 * Declares the service contract for audiobook play URLs, play-history upload and book detail,
 * bound to the same path the repository is routed at.
 */
package com.melvalor.drama.voicebook.repository

import com.heytap.longvideo.protocols.framework.IService
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioUrlResult
import com.heytap.yoli.component.app.service.Service

@Service(path = "/voice_book/service/repo")
interface IAudioBookRepository : IService {

    suspend fun getBookPlayResult(
        bookId: String,
        chapterId: String,
        timeStamp: String,
        isFixedTime: Boolean = false
    ): AudioUrlResult

    suspend fun uploadBookPlayHistoryInfo(info: AudioBookPlayInfo): Boolean

    suspend fun getVoiceBookDetail(
        bookId: String,
        chapterStartIndex: Int,
        chapterCount: Int,
        onlyChapter: Int
    ): AudioBookInfo?
}
