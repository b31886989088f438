/*
 * Fetches audiobook play URLs, book details and paged book lists from a lazily created network
 * service, and uploads play history to it. Each method wraps its request in runCatching, then
 * inspects the Result inside apply. A successful branch leaves the function early with a non-local
 * return. Anything that falls through reaches run, which supplies a fixed fallback: an empty
 * AudioUrlResult, false, null or an empty list wrap. Play-URL requests are signed over their
 * parameters, and a 4003 reply leads to one recursive retry.
 */
package com.melvalor.drama.voicebook.repository

import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookListWrap
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioUrlResult
import com.dalreren.perftest.AudioBookApi
import com.dalreren.perftest.AudioBookEvent
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ServiceRegistry
import com.dalreren.perftest.SignUtils
import com.melvalor.drama.voicebook.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CancellationException

@Route(path = "/voice_book/service/repo")
class AudioBookRepository : IAudioBookRepository {

    companion object {
        const val TAG = "AudioBookRepository"
        /**
         * Passed to SignUtils.generateSign when signing play-URL requests.
         */
        const val SIGN_SECRET = "YOUR_SIGN_SECRET"
    }

    /**
     * Built on first access from the auto-test environment config, so no service is created until
     * a request needs it.
     */
    private val audioBookService: AudioBookApi by lazy {
        EnvironmentConfig.getAutoTestConfig().createService(
            AudioBookApi::class.java
        )
    }

    override suspend fun getBookPlayResult(
        bookId: String,
        chapterId: String,
        timeStamp: String,
        isFixedTime: Boolean
    ): AudioUrlResult = runCatching {
        // sign is put last, so when generateSign runs the map holds bookId, chapterId, timeStamp
        // and nonce but not sign itself.
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["bookId"] = bookId
        paramsMap["chapterId"] = chapterId
        paramsMap["timeStamp"] = timeStamp
        // A fresh UUID on every call, so repeated requests for the same chapter and timestamp
        // still differ.
        paramsMap["nonce"] = UUID.randomUUID()
        paramsMap["sign"] = SignUtils.generateSign(paramsMap, SIGN_SECRET, true)
        audioBookService.getAudioBookPlayUrl(
            paramsMap
        )
    }.apply {
        // Only a completed call reaches this branch. Whatever the when yields is returned
        // directly, which skips the fallback in run.
        this.getOrNull()?.let {
            val result = when (it.ret) {
                // Both 0 and 200 count as success. The payload is stamped with the local receive
                // time in milliseconds.
                0, 200 -> {
                    val data = it.result!!
                    data.timestamp = System.currentTimeMillis()
                    ShortDramaLogger.logInfoMsg(TAG, "getBookPlayResult data = $data")
                    data
                }

                // Logged only as a warning, but it still yields the same empty result as the other
                // failures.
                3001 -> {
                    ShortDramaLogger.logWarnMsg(TAG, it.errMsg)
                    AudioUrlResult("", -1, 0, 0L)
                }

                // Example: a first call made with isFixedTime false gets 4003. It then calls
                // itself with the response's timestamp and isFixedTime true. If that call also
                // gets 4003, it returns the empty result instead of recursing again.
                4003 -> {
                    if (isFixedTime) {
                        ShortDramaLogger.logWarnMsg(
                            TAG,
                            "getBookPlayResult 4003 by fixed time,ignore"
                        )
                        AudioUrlResult("", -1, 0, 0L)
                    } else {
                        // retry once with the server's timestamp
                        getBookPlayResult(bookId, chapterId, it.timestamp.toString(), true)
                    }
                }

                else -> {
                    ShortDramaLogger.logErrorMsg(TAG, it.errMsg)
                    AudioUrlResult("", -1, 0, 0L)
                }
            }
            return result
        }
        // Exceptions are only logged here, and control continues to run.
        this.exceptionOrNull()?.let {
            ShortDramaLogger.logErrorMsg(TAG, "getBookPlayResult error:${it.message}")
        }
    }.run { AudioUrlResult("", -1, 0, 0L) }

    override suspend fun uploadBookPlayHistoryInfo(info: AudioBookPlayInfo): Boolean = runCatching {
        val jsonObject = JSONObject()
        jsonObject.put("bookId", info.bookId)
        jsonObject.put("chapterId", info.chapterId)
        jsonObject.put("index", info.chapterNum)
        jsonObject.put("source", info.source)
        jsonObject.put("playPosition", info.playPosition)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        audioBookService.addReadHistory(
            requestBody
        )
    }.apply {
        this.getOrNull()?.let {
            val data = it.result
            if (it.isSuccess()) {
                ShortDramaLogger.logInfoMsg(
                    TAG,
                    "uploadPlayHistoryInfo data = $data"
                )
                // Posted only after the server reports success, so listeners on this channel see
                // play info the server accepted.
                LiveDataBus.get().with("event_refresh_audiobook_list")
                    .postValue(AudioBookEvent.PlayInfoEvent(info))
                return true
            }
            ShortDramaLogger.logErrorMsg(
                TAG,
                "uploadPlayHistoryInfo response fail,result:${it}.isSuccess"
            )
        }
        this.exceptionOrNull()?.let {
            ShortDramaLogger.logErrorMsg(TAG, "uploadPlayHistoryInfo error:${it.message}")
        }
    }.run {
        // Covers both a failed response and an exception.
        false
    }

    override suspend fun getVoiceBookDetail(
        bookId: String,
        chapterStartIndex: Int,
        chapterCount: Int,
        onlyChapter: Int
    ): AudioBookInfo? = runCatching {
        ShortDramaLogger.logDebug(TAG) {
            "getVoiceBookDetail params bookId:${bookId}," +
                    "chapterStartIndex:${chapterStartIndex}," +
                    " onlyChapter:${onlyChapter}"
        }
        audioBookService.getBookDetail(
            bookId,
            chapterStartIndex,
            chapterCount,
            onlyChapter
        )
    }.apply {
        // A successful response with a null result falls through to null, just like a failed
        // response or an exception, so callers cannot tell these cases apart.
        this.getOrNull()?.let {
            val data = it.result
            if (it.isSuccess()) {
                if (data != null) {
                    return data
                }
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "getVoiceBookDetail data is null"
                )
            } else {
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "getVoiceBookDetail response fail,result:${data}"
                )
            }
        }
        this.exceptionOrNull()?.let {
            ShortDramaLogger.logErrorMsg(TAG, "getVoiceBookDetail error:${it.message}")
        }
    }.run {
        null
    }

    /**
     * context is unused; in debug builds init only logs.
     */
    override fun init(context: Context?) {
        if (DebugConfig.DEBUG) { // 打印一些相关信息
            ShortDramaLogger.logDebugMsg(TAG, "init")
        }
    }

    override fun prepare() {
        // Registration with ServiceRegistry happens here and not in init.
        ServiceRegistry.register(this)
    }


    /**
     * 获取有声书列表
     *
     * @param pageNum  页码
     * @param pageSize 大小
     * @return AudioBookListWrap
     */
    suspend fun getAudioBookList(
        pageNum: Int,
        pageSize: Int
    ): AudioBookListWrap = runCatching {
        audioBookService.getBookList(pageNum, pageSize)
    }.apply {
        this.getOrNull()?.let {
            if (it.isSuccess()) {
                return it.result
            } else {
                ShortDramaLogger.logDebug(TAG) {
                    "get audioBook list failed " +
                            "ret: ${it.ret}, status: ${it.status}"
                }
            }
        }

        this.exceptionOrNull()?.let {
            ShortDramaLogger.logDebug(TAG) {
                "get audioBook list failed on error: $it, " +
                        "errorMessage: ${it.message}"
            }
            // A cancelled coroutine produces no toast; any other exception shows the maintenance
            // message.
            if (it !is CancellationException) {
                ToastEx.makeText(
                    ConfigProvider.getInstance().context,
                    (R.string.maintain_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // An exception gives a wrap whose second argument is true, while a failed response
            // falls through to run and gets false, which keeps the two cases distinct.
            return AudioBookListWrap(null, true)
        }
    }.run {
        AudioBookListWrap(null, false)
    }
}
