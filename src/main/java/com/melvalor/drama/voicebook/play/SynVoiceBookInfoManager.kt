/*
 * Tracks which audiobook chapter is playing and keeps a sorted, deduplicated list of chapters for
 * each book, so the player can step to the next or previous chapter. playBook sets the current
 * chapter, fills the working list from a three-book LRU cache, signs the chapter URL and hands it
 * to the play service. The next and previous lookups search the working list for the adjacent
 * chapter number. When it is missing, they fetch a batch from the repository, merge it into the
 * cache and working list, notify the service and search again. A book's total chapter count is
 * stored only in mergeChapters, and until it is known no next chapter is reported.
 */
package com.melvalor.drama.voicebook.play

import android.net.Uri
import androidx.collection.LruCache
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Router
import com.dalreren.perftest.SignUtils
import com.melvalor.drama.voicebook.repository.IAudioBookRepository
import java.util.Collections
import java.util.Comparator
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * 同步语音书籍过程管理
 * @param audioBookPlayService 有声书播放服务
 */
class SynVoiceBookInfoManager(private val audioBookPlayService: AudioBookPlayService) {

    /**
     * Set only by playBook, and read by the adjacency lookups, the fetch ranges and mergeChapters
     * to decide whether the working list is replaced.
     */
    private var currentPlayInfo: AudioBookPlayInfo? = null

    /**
     * Resolved through Router on first access, so no repository lookup happens until a fetch is
     * needed.
     */
    private val repository: IAudioBookRepository by lazy {
        Router.getService("/voice_book/service/repo") as IAudioBookRepository
    }

    /**
     * Holds merged chapter lists for at most three books; adding a fourth evicts the least
     * recently used one, after which playBook fills the working list with an empty list for that
     * book.
     */
    private val bookChapterCache = LruCache<String, List<AudioBookPlayInfo>>(3)

    /**
     * Working list for the playing book; lookups and replacements lock on the list itself because
     * a synchronized list guards only single calls, not iteration or clear-then-add.
     */
    private val currentBookInfoList = Collections.synchronizedList(mutableListOf<AudioBookPlayInfo>())

    /**
     * Total chapter count per book id, as passed into mergeChapters; callers read a missing entry
     * as -1 or 0.
     */
    private val chapterTotalCounts: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf())

    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(DispatcherProvider2.default())
    }

    /**
     * 获取当前播放信息
     */
    fun getCurrentPlayInfo() = currentPlayInfo

    /**
     * Builds one play entry per chapter, stamping each with the book id, name, total count and
     * cover; a null detail or chapter list yields an empty list, and null titles, ids and covers
     * become empty strings.
     */
    private fun toPlayInfoList(
        bookId: String,
        detail: AudioBookInfo?,
        bookName: String,
    ) : List<AudioBookPlayInfo> {
        val bookChapters = mutableListOf<AudioBookPlayInfo>()
        detail?.chapterList?.forEach { chapterItem ->
            val chapterBookInfo = AudioBookPlayInfo(
                bookId = bookId,
                bookName = bookName,
                url = chapterItem.chapterPlayUrl,
                chapterNum = chapterItem.chapterNum,
                chapterTitle = chapterItem.chapterTitle ?: "",
                chapterId = chapterItem.chapterId ?: "",
                chapterTotalNum = detail.chapterTotalNum,
                bookCoverImage = detail.coverUrl ?: "",
                playPosition = chapterItem.playPosition ?: 0L,
                duration = chapterItem.duration,
            )
            bookChapters.add(chapterBookInfo)
        }
        return bookChapters
    }

    /**
     * 根据原始URL创建有效播放链接（带签名）
     */
    private fun createValidPlayUrl(originalUrl: String?): String {
        // Returns an empty string for a null or empty URL, for a missing bookId or chapterId query
        // parameter, or when anything throws; otherwise it returns the original URL with nonce,
        // timeStamp and sign appended.
        ShortDramaLogger.logInfoMsg(TAG, "originalUrl = $originalUrl")
        if (originalUrl.isNullOrEmpty()) return ""

        return try {
            // 使用当前时间戳（毫秒级）
            val timeStamp = System.currentTimeMillis().toString()
            // A fresh nonce and millisecond timestamp are made on each call, so replaying the same
            // chapter produces a different signed URL.
            val nonce = UUID.randomUUID().toString()

            // 解析URL中的bookId和chapterId
            val uri = Uri.parse(originalUrl)
            val bookId = uri.getQueryParameter("bookId")
            val chapterId = uri.getQueryParameter("chapterId")

            if (bookId.isNullOrEmpty() || chapterId.isNullOrEmpty()) {
                ShortDramaLogger.logErrorMsg(TAG, "bookId or chapterId not valid")
                return ""
            }

            // 生成签名
            val params = mutableMapOf<String, String?>()
            params["bookId"] = bookId
            params["chapterId"] = chapterId
            params["timeStamp"] = timeStamp
            params["nonce"] = nonce

            val sign = SignUtils.generateSign(params, "YOUR_SIGN_SECRET", true)
            params["sign"] = sign

            // 构建最终URL
            uri.buildUpon().apply {
                // Only the three new parameters are appended, because bookId and chapterId are
                // already in the query.
                appendQueryParameter("nonce", nonce)
                appendQueryParameter("timeStamp", timeStamp)
                appendQueryParameter("sign", sign)
            }.build().toString()
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "createValidPlayUrl error:${e.message}")
            ""
        }
    }

    /**
     * Looks for current chapter number plus or minus one in the same book; for example, chapter 7
     * searches for 8 or 6.
     */
    private fun findAdjacentChapterInfo(isPrev: Boolean): AudioBookPlayInfo? {
        val targetNum = (currentPlayInfo?.chapterNum ?: 0) + (if (isPrev) -1 else 1)
        return synchronized(currentBookInfoList) {
            currentBookInfoList.find {
                it.bookId == currentPlayInfo?.bookId && it.chapterNum == targetNum
            }
        }
    }

    /**
     * Orders ascending by chapterNum; used when mergeChapters rebuilds a list.
     */
    private class ChapterNumComparator : Comparator<AudioBookPlayInfo> {
        override fun compare(o1: AudioBookPlayInfo, o2: AudioBookPlayInfo): Int {
            return compareValues(o1.chapterNum, o2.chapterNum)
        }
    }

    /**
     * Copies currentPlayInfo into a local before suspending, so the merge and notification use the
     * book of the request even if playBook switches books meanwhile.
     */
    private suspend fun refreshBookInfoList(isPrev: Boolean) {
        val currentPlayInfo = currentPlayInfo ?: run {
            ShortDramaLogger.logWarnMsg(TAG, "not need refresh")
            return
        }

        val chaptersBook =
            if (!isPrev) fetchNextChapters(currentPlayInfo) else fetchPreviousChapters(currentPlayInfo)

        // 使用请求发起时的播放信息
        val bookId = currentPlayInfo.bookId
        // mergeChapters stores this value back, so a refresh keeps the known total or records -1
        // when none was known.
        val totalCount = chapterTotalCounts[bookId] ?: -1

        mergeChapters(chaptersBook, totalCount)
        // Runs even when the fetch returned nothing, so the service always hears back after a
        // refresh.
        audioBookPlayService.notifyChaptersLoaded(
            currentList = currentBookInfoList, bookId = bookId
        )
    }

    private suspend fun fetchNextChapters(currentPlayInfo: AudioBookPlayInfo): List<AudioBookPlayInfo> {
        val bookId = currentPlayInfo.bookId

        val totalCount = chapterTotalCounts[bookId] ?: -1
        val currentStartIndex = currentPlayInfo.chapterNum
        val currentEndIndex = currentStartIndex + 1
        // When the book's total is unknown it is treated as -1, so nothing is fetched. Example:
        // chapter 10 of 10 gives an end index of 11, and 11 > 10 returns an empty list.
        if(currentEndIndex > totalCount) {
            return emptyList()
        }
        // Requests up to 15 chapters starting one past the current chapter; for example, chapter
        // 10 asks from index 11.
        val detail = repository.getVoiceBookDetail(
            bookId = bookId,
            chapterStartIndex = currentEndIndex,
            chapterCount = 15,
            onlyChapter = 1
        )
        return toPlayInfoList(
            bookId = bookId,
            detail = detail,
            bookName = currentPlayInfo.bookName
        )
    }

    private suspend fun fetchPreviousChapters(currentPlayInfo: AudioBookPlayInfo): List<AudioBookPlayInfo> {
        // Anchors on the earliest chapter already in the working list, falling back to the current
        // chapter, so the fetch covers the block before what is loaded.
        val firstBookInfo = currentBookInfoList.firstOrNull() ?: currentPlayInfo
        val bookId = currentPlayInfo.bookId
        val beforePlayNum = firstBookInfo.chapterNum
        // Examples: a first chapter of 1 gives start 0 and count 15; chapter 20 gives start 4 and
        // count 15; chapter 8 gives start 0 and count 7.
        val (currentStartIndex, currentEndIndex) = when {
            beforePlayNum <= 1 -> {
                0 to 15
            }
            beforePlayNum > 15 -> {
                beforePlayNum - 1 - 15 to 15
            }
            else -> {
                0 to beforePlayNum - 1
            }
        }
        val detail = repository.getVoiceBookDetail(
            bookId = bookId,
            chapterStartIndex = currentStartIndex,
            chapterCount = currentEndIndex,
            onlyChapter = 1
        )
        return toPlayInfoList(
            bookId = bookId,
            detail = detail,
            bookName = currentPlayInfo.bookName
        )
    }

    /**
     * A cancelled scope cannot start new coroutines, so this is final for the manager.
     */
    fun cancelCoroutines() {
        coroutineScope.cancel()
    }

    private fun hasNextChapter(): Boolean {
        val currentPlayInfo = currentPlayInfo ?: return false
        val totalCount = chapterTotalCounts[currentPlayInfo.bookId] ?: -1
        // Example: chapter 9 of 10 gives true; with an unknown total of -1, it gives false for any
        // positive chapter.
        return (currentPlayInfo.chapterNum + 1) <= totalCount
    }

    /**
     * 查找下一章节
     */
    suspend fun findNextBookChapterInfo(): Pair<AudioBookPlayInfo?, Boolean> {
        // Returns without fetching when the total rules out a next chapter; the Boolean is true
        // exactly when a chapter is returned.
        if (!hasNextChapter()) {
            return Pair(null,false)
        }
        var nextBookInfo = findAdjacentChapterInfo(false)
        if (nextBookInfo == null) {
            // After a refresh it waits 20 ms and searches once more; if the chapter is still
            // missing, it returns (null, false).
            refreshBookInfoList(false)
            //可以通过delay操作，有可能当前数据不是最新的
            delay(20)
            nextBookInfo = findAdjacentChapterInfo(false)
        }
        return if (nextBookInfo == null) {
            Pair(null, false)
        } else {
            Pair(nextBookInfo, true)
        }
    }

    /**
     * 查找上一章节，本地未找到时刷新章节列表后再查找
     */
    suspend fun findPrevBookChapterInfo(): Pair<AudioBookPlayInfo?, Boolean> {
        // Chapter 1 or lower has no previous chapter, and unlike the next lookup this needs no
        // known total.
        if (currentPlayInfo == null || (currentPlayInfo?.chapterNum ?: 1) <= 1) {
            return Pair(null,false)
        }
        var prevChapterInfo = findAdjacentChapterInfo(true)
        if (prevChapterInfo == null) {
            refreshBookInfoList(true)
            delay(20) //有可能更新还不及时
            prevChapterInfo = findAdjacentChapterInfo(true)
        }
        return if (prevChapterInfo == null) {
            Pair(null, false)
        } else {
            Pair(prevChapterInfo, true)
        }
    }
    fun getCurrentBookTotalChapters() : Int {
        val currentPlayInfo = currentPlayInfo ?: return 0
        // Gives 0 when nothing is playing or no total is stored; a stored -1 is returned as is.
        return chapterTotalCounts[currentPlayInfo.bookId] ?: 0
    }


    /**
     * 播放书籍
     * @param bookChapterInfo 播放的数据信息
     */
    fun playBook(bookChapterInfo: AudioBookPlayInfo, count: Int) {
        ShortDramaLogger.logInfoMsg(TAG, "playBook bookChapterInfo = $bookChapterInfo count = $count")
        // The current chapter is set before the URL is built, so an empty signed URL is still
        // passed to playUrl.
        currentPlayInfo = bookChapterInfo
        val url = createValidPlayUrl(bookChapterInfo.url)
        val bookId = bookChapterInfo.bookId
        /**
         * 防止播放操作在更新当前的播放书籍，导致播放章节ID和当前的播放列表对不上
         * 所以需要判断一次，防止出现这样的问题
         */
        val bookChapterList = bookChapterCache.get(bookId) ?: listOf()

        // The working list is refilled only when it is empty or holds another book; for the same
        // book it is kept as it is.
        if (currentBookInfoList.isEmpty()) {
            currentBookInfoList.addAll(bookChapterList)
        } else if (currentBookInfoList[0].bookId != bookChapterInfo.bookId) {
            currentBookInfoList.clear()
            currentBookInfoList.addAll(bookChapterList)
        }
        // Playback starts at the chapter's saved playPosition.
        audioBookPlayService.playUrl(url, bookChapterInfo.playPosition)
    }

    /**
     * 合并章节列表数据，去重后排序
     */
    suspend fun mergeChapters(
        chaptersBook: List<AudioBookPlayInfo>,
        bookTotalCount: Int
    ) {
        // An empty batch leaves the cache, the working list and the stored total unchanged.
        if(chaptersBook.isEmpty()) {
            return
        }
        val bookId = chaptersBook[0].bookId
        val bookChapterList = CopyOnWriteArrayList(bookChapterCache.get(bookId) ?: mutableListOf())
        bookChapterList.addAll(chaptersBook)
        // Duplicates are removed through AudioBookPlayInfo equality, and the hash set loses order,
        // which is why the list is sorted again.
        val newBookChapterList = bookChapterList.toHashSet().toMutableList()
        if(newBookChapterList.size > 1) {
            newBookChapterList.sortWith(ChapterNumComparator())
        }
        bookChapterCache.put(bookId, newBookChapterList)
        chapterTotalCounts[bookId] = bookTotalCount

        // Only a batch for the playing book replaces the working list; batches for other books
        // update just the cache and totals.
        if (currentPlayInfo?.bookId == bookId) {
            synchronized(currentBookInfoList) {
                currentBookInfoList.clear()
                currentBookInfoList.addAll(newBookChapterList)
            }
        }
    }


    /**
     * Joins with an underscore; for example, book b1 and chapter c3 give b1_c3.
     */
    private fun combineKey(bookId: String, bookChapterId: String) = "${bookId}_${bookChapterId}"

    companion object {
        private const val TAG = "SynVoiceBookInfoManager"
        const val DELAY_MS = 1000L

        const val DEFAULT_AUDIO_URL =
            "http://music.163.com/song/media/outer/url?id=1403528956.mp3"
    }
}
