/*
 * Loads one drama collection's details from `DramaCollectionRepo` and publishes the result as
 * `DramaCollectionDetailState` through `stateLiveData`. Callers set `collectionId` and `scene` and
 * then call `refresh` or `reload`. The paging cursor `offset` is kept between calls and
 * overwritten by each response. A missing network connection or any failure in the coroutine
 * leaves an error state in the LiveData.
 */
package com.heytap.yoli.collection.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.collection.repo.DramaCollectionRepo
import com.heytap.yoli.collection.state.DramaCollectionDetailState
import com.heytap.yoli.component.utils.NetworkUtils
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DramaCollectionDetailViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        val TAG = "DramaCollectionDetailViewModel"
    }

    private val repo = DramaCollectionRepo()

    /**
     * The initial state has `isLoading` set to true, so observers see loading before the first
     * request finishes.
     */
    val stateLiveData = MutableLiveData(
        DramaCollectionDetailState(isLoading = true)
    )

    /**
     * This holds the paging cursor returned by the last successful response. A null response
     * resets it to 0.
     */
    var offset = 0

    var collectionId: Long = 0

    var scene = "home"

    private fun loadDramaCollectionDetail(offset: Int, collectionId: Long, scene: String, pageId: String? = null) {
        // With no connection, nothing is requested and the error state is posted at once.
        if (!NetworkUtils.isConnected()) {
            stateLiveData.postValue(
                DramaCollectionDetailState(isLoading = false, isError = true)
            )
            return
        }
        // The `ErrorHandler` element is registered under `ExceptionHandlerKey`, so a thrown repo
        // call ends in the error state rather than a crash.
        viewModelScope.launch(ErrorHandler(ExceptionHandlerElement.ExceptionHandlerKey, this)) {
            val result = repo.getDramaCollectionDetail(offset, collectionId, scene, pageId)
            this@DramaCollectionDetailViewModel.offset = result?.offset ?: 0
            // Only the first element is shown. Its `itemList` is copied into a mutable list, or an
            // empty list is used if anything on the path is null.
            stateLiveData.postValue(
                DramaCollectionDetailState(dramaCollection = result?.elements?.get(0), dramaCollectionList = result?.elements?.get(0)?.itemList?.toMutableList() ?: ArrayList(), isHasMore = result?.hasMore ?: false)
            )
        }
    }

    /**
     * Resetting `offset` first makes `reload` request from the beginning.
     */
    fun refresh() {
        offset = 0
        reload()
    }

    /**
     * This reuses the stored `offset`, `collectionId` and `scene` without changing them.
     */
    fun reload() {
        loadDramaCollectionDetail(offset, collectionId, scene)
    }

    class ErrorHandler(
        key: ExceptionHandlerElement.ExceptionHandlerKey,
        val model: DramaCollectionDetailViewModel
    ) : AbstractCoroutineContextElement(key), ExceptionHandlerElement {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadDramaCollectionDetail: error ${throwable.message}")
            // Copying the current value keeps any data already shown and only clears loading and
            // flags the error.
            model.stateLiveData.postValue(model.stateLiveData.value?.copy(isLoading = false, isError = true))
        }
    }

}
