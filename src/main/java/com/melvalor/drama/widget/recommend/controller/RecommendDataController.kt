/*
 * Drives paged loading of the recommended drama list: each loadData call launches a coroutine that
 * asks RecommendRepository for the page at the current offset, posts the result to the
 * recommendResult LiveData, and stores the returned offset for the next call. A mutex serialises
 * these steps so offset reads and writes from overlapping calls never interleave.
 */
package com.melvalor.drama.widget.recommend.controller

import androidx.lifecycle.MutableLiveData
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.PageLimitConfig
import com.dalreren.perftest.RecommendResultList
import com.dalreren.perftest.launch
import com.melvalor.drama.widget.recommend.repository.RecommendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RecommendDataController {

    private val repository: RecommendRepository by lazy {
        RecommendRepository()
    }

    private val scope by lazy {
        CoroutineScope(DispatcherProvider2.dispatcher())
    }

    val recommendResult = MutableLiveData<RecommendResultList>()

    private var offset = 0
    private val offsetMutex = Mutex()
    fun loadData(isRefresh: Boolean, loadState: ((PageStatus) -> Unit)?, pageId: String?) {
        // The offset is reset and reassigned inside the coroutine under a mutex, so overlapping
        // calls run one after another.
        scope.launch {
            offsetMutex.withLock {
                if (isRefresh) {
                    offset = 0
                }
                val pageLimit = PageLimitConfig.recommendPageLimit.toString()
                val result =
                    repository.getRecommendResultList(offset.toString(), pageLimit, isRefresh, loadState, pageId)
                recommendResult.postValue(result)
                // On failure the repository echoes back the offset it was given, so a failed page
                // is retried at the same position next time.
                offset = result.offset
            }
        }
    }
}
