/*
 * Drives a paged list of the user's liked dramas and the batch deletion of likes through a
 * repository. refreshData resets the offset to 0, cancels any pending page load and fetches the
 * first page. loadData fetches the next page from the stored offset and is skipped while a refresh
 * is running. Both publish the page as a pair whose flag marks a refresh versus an append, then
 * update hasMore and nonEmpty. deleteLikes sends the chosen items as JSON and, on success, emits
 * them through deletedLiveData.
 */
package com.melvalor.drama.mine.viewmodel

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras

import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.heytap.yoli.commoninterface.data.drama.RelationType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.dalreren.perftest.ConfigProvider
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.bean.DeleteLikesRequestEntity
import com.melvalor.drama.mine.bean.DeleteLikesRequestItem
import com.melvalor.drama.mine.bean.MyLikeBean
import com.melvalor.drama.mine.viewmodel.repository.MyLikesRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

class MyLikesViewModel(private val myLikesRepo: MyLikesRepository) : ViewModel() {
    companion object {
        const val TAG = "MyLikesViewModel"
        /**
         * Ignores modelClass and builds a MyLikesViewModel with a new repository, so the unchecked
         * cast holds only when T is this class.
         */
        val FACTORY: ViewModelProvider.Factory =
            object: ViewModelProvider.Factory {
                override fun <T: ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras
                ): T {
                    return MyLikesViewModel(MyLikesRepository()) as T
                }
            }
    }

    /**
     * The first value is true for a refresh, which replaces the list, and false for an appended
     * page.
     */
    val likesLiveData = SingleLiveData<Pair<Boolean, List<MyLikeBean>>>()
    val hasMoreLiveData = SingleLiveData<Boolean>()
    val nonEmptyLiveData = SingleLiveData<Boolean>()
    val deletedLiveData = MutableLiveData<List<ShortDramaInfo>>()
    /**
     * Set when loadData starts and cleared when its page arrives or when refreshData cancels it;
     * loadData itself never reads it.
     */
    var isLoading: Boolean = false

    /**
     * Paging cursor sent to the repository and replaced by the offset the server returns after
     * each page, so the client never adds a page size itself.
     */
    private var offset = 0
    private var loadJob: Job? = null
    private var refreshJob: Job? = null

    fun deleteLikes(deleteItems: List<ShortDramaInfo>) {
        val params = GsonUtil.toJson(toDeleteEntity(deleteItems))
        ShortDramaLogger.e(TAG) {
            "request params: $params"
        }
        viewModelScope.launch {
            val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                params
            )
            // Only on success are the original ShortDramaInfo items emitted, so observers can drop
            // exactly those rows.
            val success = myLikesRepo.deleteLikes(requestBody)
            if (success) {
                deletedLiveData.postValue(deleteItems)
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.common_delete_success_content, Toast.LENGTH_SHORT
                ).show()

            } else {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.common_delete_failed_content, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Maps each drama to one request item; an empty input gives an empty item list. The relation
     * type follows isMaterialType: material likes use LIKE_MATERIAL and every other like uses
     * LIKE_EPISODE with the current episode uuid.
     */
    private fun toDeleteEntity(deleteItems: List<ShortDramaInfo>): DeleteLikesRequestEntity {
        val deleteItemList = arrayListOf<DeleteLikesRequestItem>()
        deleteItems.forEach {
            deleteItemList.add(
                DeleteLikesRequestItem(
                    it.id, it.source, it.dramaUuid,
                    // material likes have no episode, so "-1" stands in for the episode uuid
                    if (it.isMaterialType()) "-1" else it.currentEpisode.episodeUuid,
                    if (it.isMaterialType()) RelationType.LIKE_MATERIAL.typeName else
                        RelationType.LIKE_EPISODE.typeName,
                    it.currentMaterial.materialId,
                )
            )
        }
        return DeleteLikesRequestEntity(deleteItemList)
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun refreshData() {
        offset = 0
        // Cancelling the load first keeps a stale page from being appended to the refreshed list.
        // That job never reaches its own reset, so isLoading is cleared here.
        loadJob?.cancel()
        isLoading = false
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val response = myLikesRepo.loadMyLikes(offset)
            // Throws if a newer refresh cancelled this one during the request, so a superseded
            // result publishes nothing.
            ensureActive()
            if (response != null) {
                likesLiveData.setValue(Pair(true, response.list.toMutableList()))
                // For example, a first request at offset 0 that returns offset 20 makes the next
                // loadData ask for 20.
                offset = response.offset.toInt()
                hasMoreLiveData.postValue(response.hasMore)
                nonEmptyLiveData.setValue(response.list.isNotEmpty())
            } else {
                // A null response is shown as an empty list with no more pages, which ends paging.
                likesLiveData.setValue(Pair(true, arrayListOf()))
                hasMoreLiveData.postValue(false)
                nonEmptyLiveData.setValue(false)
            }
        }
    }


    fun loadData() {
        // Prevents fetching a page with an offset that the running refresh is about to replace.
        if (refreshJob?.isActive == true) return
        ShortDramaLogger.e(TAG) {
            "load my like data offset: $offset"
        }
        isLoading = true
        loadJob = viewModelScope.launch {
            val response = myLikesRepo.loadMyLikes(offset)
            ensureActive()
            isLoading = false
            if (response != null) {
                likesLiveData.setValue(Pair(false, response.list.toMutableList()))
                offset = response.offset.toInt()
                hasMoreLiveData.postValue(response.hasMore)
                nonEmptyLiveData.setValue(response.list.isNotEmpty())
            } else {
                likesLiveData.setValue(Pair(false, arrayListOf()))
                hasMoreLiveData.postValue(false)
                nonEmptyLiveData.setValue(false)
            }
        }
    }
}
