/*
 * Holds one audiobook's detail and a paged window of its chapters for a detail screen.
 * loadDetailData fetches the book on a background dispatcher, then on the main thread caches it in
 * bookInfo, publishes its chapters to chapterListState and tells the callback. reloadFromChapter
 * and loadPreviousChapters work out a start index and page size and pass them to loadChapterList,
 * which checks the network, marks the state as loading, fetches that window and publishes it. Each
 * published state holds only the page just fetched, tagged with whether it was a backward request.
 */
package com.melvalor.drama.voicebook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.dalreren.perftest.AudioBookCallback
import com.dalreren.perftest.DispatcherProvider2
import com.melvalor.drama.voicebook.bean.ChapterListState
import com.melvalor.drama.voicebook.repository.AudioBookRepository
import com.melvalor.drama.voicebook.utils.AudioBookJumpParam
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioBookDetailViewModel(private val repository: AudioBookRepository) : ViewModel() {
    companion object {
        private const val LOG_TAG = "AudioBookDetailViewModel"
        const val DIRECTION_NEXT = 0
        const val DIRECTION_PRE = 1
        const val DEFAULT_START_INDEX = 0
        const val PAGE_SIZE = 15

        /**
         * Ignores modelClass and extras and returns a new view model with its own new
         * AudioBookRepository.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return AudioBookDetailViewModel(AudioBookRepository()) as T
            }
        }
    }

    // 缓存书籍信息
    var bookInfo: AudioBookInfo? = null
    /**
     * Its bookId is the book that loadChapterList requests, so it must be filled in before any
     * chapter page is loaded.
     */
    val jumpParam: AudioBookJumpParam by lazy { AudioBookJumpParam() }
    val currentChapterNum = MutableLiveData<Long>(0)
    // 记录章节列表的状态，处理加载获取数据的交互
    val chapterListState = MutableLiveData<ChapterListState>(ChapterListState(isLoading = true))

    var hasPrevious: Boolean = true
    var hasNext: Boolean = true


    /**
     * Fetches a forward page of PAGE_SIZE chapters starting at the given chapter's number, or at 0
     * when no chapter is given.
     */
    fun reloadFromChapter(currentChapter: AudioBookChapterInfo?) {
        loadChapterList(
            isPre = false,
            pageSize = PAGE_SIZE,
            startIndex = currentChapter?.chapterNum ?: 0
        )
    }

    /**
     * Sizes a backward page that ends before currentChapter. With chapterNum 40, it starts at 24
     * with 15 chapters. With chapterNum 10, it starts at 0 with 9 chapters. With chapterNum 1 or
     * less, the defaults of 0 and 15 are kept. A null chapter returns without making a request.
     */
    fun loadPreviousChapters(currentChapter: AudioBookChapterInfo?, loadSuccess: ((AudioBookChapterInfo) -> Unit)? = null) {
        currentChapter ?: return
        var startIndex = DEFAULT_START_INDEX
        var pageSize = PAGE_SIZE
        if (currentChapter.chapterNum > 1) {
            if (currentChapter.chapterNum > PAGE_SIZE) {
                startIndex = currentChapter.chapterNum - 1 - PAGE_SIZE
            } else {
                pageSize = currentChapter.chapterNum - 1
            }
        }
        loadChapterList(isPre = true, startIndex = startIndex, pageSize = pageSize, loadSuccess = loadSuccess)
    }

    fun loadDetailData(bookId: String, currentIndex: Int, callback: AudioBookCallback? = null) {
        // The fetch runs on the background dispatcher. LiveData is updated only after switching to
        // main, because setValue requires the main thread.
        viewModelScope.launch(DispatcherProvider2.background()) {
            val newVoiceBook = repository.getVoiceBookDetail(bookId,
                currentIndex, PAGE_SIZE, DIRECTION_NEXT)
            withContext(DispatcherProvider2.main()){
                ShortDramaLogger.i(
                    LOG_TAG,
                    "loadDetailData newVoiceBook: ${newVoiceBook?.hasMoreChapter},${newVoiceBook?.chapterList?.size},当前历史：${newVoiceBook?.currentChapter?.chapterNum}"
                )
                // On a null result, bookInfo and chapterListState keep their previous values, and
                // only onReset is called. At first that value is the initial loading state.
                if (newVoiceBook != null) {
                    bookInfo = newVoiceBook
                    chapterListState.setValue(
                        ChapterListState(
                            newVoiceBook.chapterList,
                            isLoading = false,
                            isError = false,
                            isHasMore = newVoiceBook.hasMoreChapter,
                            isRequestPrePage = false
                        )
                    )
                    callback?.onBookSelected(newVoiceBook)
                }else {
                    callback?.onReset()
                }
            }
        }
    }

    /**
     * isPre does not change the request. It only goes into the log and the published
     * isRequestPrePage flag.
     */
    private fun loadChapterList(isPre: Boolean, startIndex: Int, pageSize: Int, loadSuccess : ((AudioBookChapterInfo) -> Unit)?= null) {
        // 加载章节目录数据
        if (!NetworkUtils.isNetworkConnected()) {
            // When offline, an error state with no chapter list replaces the current state, and
            // nothing is fetched.
            chapterListState.postValue(
                ChapterListState(
                    isLoading = false,
                    isError = true
                )
            )
            return
        }
        // Keeps the current list and flags but marks the state as loading while the request runs.
        chapterListState.postValue(chapterListState.value?.copy(isLoading = true))
        viewModelScope.launch(DispatcherProvider2.background()) {
            val newChapterList = repository.getVoiceBookDetail(
                bookId = jumpParam.bookId,
                chapterStartIndex = startIndex,
                chapterCount = pageSize,
                onlyChapter = DIRECTION_PRE
            )
            withContext(DispatcherProvider2.main()) {
                // A null response posts an error state, which clears the loading flag set earlier.
                newChapterList?.run {
                    ShortDramaLogger.i(
                        LOG_TAG,
                        "loadChapterList requestParams: isLast:$isPre,lastChapterIndex:$startIndex,,size:$pageSize,hasMore:${hasMoreChapter}"
                    )
                    // loadSuccess receives the last chapter of the fetched page before the new
                    // state is published. An empty page skips it.
                    newChapterList.chapterList.lastOrNull()?.let { loadSuccess?.invoke(it) }
                    chapterListState.setValue(
                        ChapterListState(
                            tableist = chapterList,
                            isLoading = false,
                            isError = false,
                            isHasMore = hasMoreChapter,
                            isRequestPrePage = isPre
                        )
                    )
                } ?: chapterListState.setValue(
                    ChapterListState(
                        isLoading = false,
                        isError = true
                    )
                )
            }
        }
    }
}
