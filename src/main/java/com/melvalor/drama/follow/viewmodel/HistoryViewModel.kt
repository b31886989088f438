/*
 * Loads paged watch history for the drama or audiobook tab and deletes history entries, publishing
 * the results through LiveData. loadHistoryList checks the network and builds a query from that
 * tab's saved offset. It then runs the repository call in viewModelScope, stores the returned
 * offset and posts a HistoryState for the current tab. delete sends a JSON body on the IO
 * dispatcher; on success it posts the given ids to deletedIds, otherwise it sets toastMessage.
 * cancelRequest cancels only the load job that was launched last.
 */
package com.melvalor.drama.follow.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.HistoryDelLocalDataBean
import com.dalreren.perftest.SelectableItem
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.repository.HistoryRepository
import com.melvalor.drama.follow.state.HistoryState
import com.melvalor.drama.follow.ui.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * The repository is passed in; the companion factory builds it with a new HistoryRepository.
 */
class HistoryViewModel(private val repository: HistoryRepository) : ViewModel() {

    /**
     * Each load overwrites this, so an earlier load that is still running can no longer be
     * cancelled.
     */
    private var loadJob: Job? = null

    val historyState = MutableLiveData<HistoryState>(HistoryState())

    /**
     * Carries the same pair passed to delete, so observers get both the JSON id array and the
     * local beans.
     */
    val deletedIds = MutableLiveData<Pair<JSONArray, List<HistoryDelLocalDataBean>>>()

    val toastMessage = MutableLiveData<String>()

    /**
     * Next-page offset for each tab, starting at 0; each load sends it and then replaces it with
     * the offset from the response.
     */
    var dramaOffset = 0
    var audioOffset = 0

    fun delete(ids: Pair<JSONArray, List<HistoryDelLocalDataBean>>, reqType: HistoryFragment.HistoryTabType) {
        // When offline, a toast is shown here directly; no request is made and neither LiveData
        // changes.
        if(!NetworkUtils.isNetworkAvailable()){
            val noNetworkTips = ResourceResolver.getString(R.string.shortdrama_no_network_tips)
            ToastEx.makeText(ConfigProvider.getInstance().getContext(), noNetworkTips).show()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Produces a body of the form {"delInfos": <ids.first>}.
            val requestBody = RequestBody.create(MediaType.parse("application/json"), buildDeleteJson(ids.first))
            ShortDramaLogger.logInfoMsg(TAG, "history del requestBody ${requestBody},reqType$reqType")
            val deleted = repository.delHistory(requestBody, reqType)
            if (deleted) {
                // postValue is used because this runs on the IO dispatcher.
                deletedIds.postValue(ids)
            } else {
                // Assigning value requires the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    toastMessage.value = ResourceResolver.getString(R.string.shortdrama_failed_delete)
                }
            }
        }
    }

    /**
     * Build the JSON request body for deleting history
     */
    private fun buildDeleteJson(array: JSONArray): String {
        val json = JSONObject()
        json.put(DEL_INFOS_KEY, array)
        return json.toString()
    }

    fun cancelRequest() {
        ShortDramaLogger.logDebug(TAG) {
            "cancelRequest：$loadJob"
        }
        loadJob?.cancel()
    }

    @SuppressLint("CheckResult")
    fun loadHistoryList(currentTabType: HistoryFragment.HistoryTabType) {
        // Offline only posts an error state; the offsets are left unchanged.
        if(!NetworkUtils.isNetworkAvailable()){
            historyState.postValue(HistoryState(isError = true))
            return
        }
        val param = QueryParam().apply {
            // The DRAMA tab uses dramaOffset and "duanjuHistory"; any other tab uses audioOffset
            // and "audiobookHistory".
            put("offset", if (currentTabType == HistoryFragment.HistoryTabType.DRAMA) dramaOffset else audioOffset)
            put("historyType", if (currentTabType == HistoryFragment.HistoryTabType.DRAMA) "duanjuHistory" else "audiobookHistory")
        }

        loadJob = viewModelScope.launch {
            try {
                // A null result throws here and is handled by the catch, which posts an error
                // state.
                val result: UnifiedVideoListResult = repository.getNetData(param)!!
                if (currentTabType == HistoryFragment.HistoryTabType.DRAMA) {
                    dramaOffset = result.getOffset()
                } else {
                    audioOffset = result.getOffset()
                }

                val dramaList = ArrayList<SelectableItem>()
                val audioBookList = ArrayList<SelectableItem>()
                // When result.result is null, no state is posted at all, although the offset has
                // already been updated.
                result.result?.let { entityList ->
                    if(!AppSpStore.isBasicFunctionMode()){
                        for (entity in entityList) {
                            // Entities of any other type are dropped.
                            when (entity) {
                                is UnifiedAudioBookHistoryEntity -> audioBookList.add(SelectableItem(false, entity))
                                is UnifiedTheaterHistoryEntity -> dramaList.add(SelectableItem(false, entity))
                            }
                        }
                    }

                    val isDramaList = currentTabType == HistoryFragment.HistoryTabType.DRAMA
                    // Both lists are filled, but only the current tab's list is posted.
                    val isEmptyList = if(isDramaList) dramaList.isEmpty() else audioBookList.isEmpty()
                    val historyList = if(isDramaList) dramaList else audioBookList
                    historyState.postValue(
                        HistoryState(historyList, isEmpty = isEmptyList, isHasMore = result.isHasMore())
                    )
                }
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG, "loadDramaHistoryList: Exception--${e.message},${e}")
                // A cancellation from cancelRequest is only logged and does not show an error.
                if (e !is CancellationException){
                    historyState.postValue(HistoryState(isError = true))
                }
            }
        }
    }

    companion object {
        private const val TAG = "HistoryViewModel"

        /**
         * Key of the deleted entries in the delete request body
         */
        private const val DEL_INFOS_KEY = "delInfos"

        /**
         * modelClass is ignored; every request returns a HistoryViewModel cast to T.
         */
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return HistoryViewModel(HistoryRepository()) as T
            }
        }
    }
}
