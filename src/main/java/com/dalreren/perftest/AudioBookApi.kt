/*
 * Declares audiobook endpoints as a Retrofit service: list paging, book detail with a chapter
 * window, play-URL lookup and history upload. Each call is a suspend function, so it runs inside a
 * coroutine, and the ResultData wrapper is nullable, so callers check for null before reading it.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookListWrap
import com.heytap.yoli.commoninterface.data.voicebook.AudioUrlResult
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AudioBookApi {

    @GET("melvalor/audiobook/getBookList")
    suspend fun getBookList(
        @Query("pageSize") size: Int,
        @Query("pageNum") page: Int,
    ): ResultData<AudioBookListWrap>?

    @GET("melvalor/audiobook/getBookDetail")
    suspend fun getBookDetail(
        @Query("bookId") bookId: String,
        @Query("chapterStartIndex") chapterStartIndex: Int,
        @Query("chapterPageSize") chapterPageSize: Int,
        @Query("onlyChapter") onlyChapter: Int
    ): ResultData<AudioBookInfo>?

    /**
     * 查询有声书播放地址
     */
    @GET("melvalor/audiobook/getAudioBookPlayUrl")
    suspend fun getAudioBookPlayUrl(
        @QueryMap param: MutableMap<String, Any>
    ): ResultData<AudioUrlResult>?

    @Headers(
        "Content-Type:application/json"
    )
    /**
     * The JSON content type is declared here, so the caller must pass a body already serialized as
     * JSON.
     */
    @POST("melvalor/audiobook/history/add")
    suspend fun addReadHistory(
        @Body param: RequestBody
    ): ResultData<Boolean>?
}
