/*
 * Loads drama rank configuration and per-rank item lists through TheaterRepository on
 * viewModelScope. Both requests use getHotDramaRank, and reqType separates the config query from
 * the data query. loadCategory reports to a weakly held RankListCallback, so a collected caller
 * simply receives nothing. loadListDataByCategory publishes DramaRankingsListState through
 * stateLiveData, and failures there become an error state.
 */
package com.melvalor.drama.portal.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.rank.HotDramaRankList
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.RankListCallback
import com.melvalor.drama.portal.state.DramaRankingsListState
import com.melvalor.drama.portal.viewmodel.repository.TheaterRepository
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DramaRankingsViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "PopularDramaRankingsViewModel"
    }

    /**
     * Catches exceptions that escape the loadCategory coroutine and reports them as a load failure
     * through the weak callback.
     */
    private class LoadCategoryErrorHandler(private val weakReference: WeakReference<RankListCallback>) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadCategory: error ${exception.message}")
            weakReference.get()?.onLoadFailed()
        }

    }

    /**
     * On failure, copies the current state with loading cleared and the error flag set, keeping
     * any list already shown.
     */
    private class LoadCategoryListErrorHandler(private val model: DramaRankingsViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadCategoryList: error ${exception.message}")
            model.stateLiveData.postValue(model.stateLiveData.value?.copy(isLoading = false, isError = true))
        }
    }

    private val repository = TheaterRepository()
    /**
     * Starts in the loading state; the other fields take the DramaRankingsListState defaults.
     */
    var stateLiveData = MutableLiveData(
        DramaRankingsListState(
            isLoading = true
        )
    )


    /**
     * 获取榜单排序
     */
    fun loadCategory(weakReference: WeakReference<RankListCallback>, scene: String) {
        viewModelScope.launch(LoadCategoryErrorHandler(weakReference)) {
            // If the scope is no longer active, the caller still gets onLoadFailed instead of
            // silence.
            if (!isActive) {
                ShortDramaLogger.logErrorMsg(TAG, "loadCategory: viewModelScope is not active,cancel")
                weakReference.get()?.onLoadFailed()
                return@launch
            }
            // Repository exceptions land in onFailure here rather than in the coroutine handler,
            // with the same outcome.
            runCatching {
                val queryParam = QueryParam()
                queryParam.put("reqType", "rankConfig")
                queryParam.put("scene", scene)
                val offlineResponse: HotDramaRankList? = repository.getHotDramaRank(queryParam)
                // Success needs a response whose rankVoList is non-null and non-empty; a null
                // response or an empty list both lead to onLoadFailed.
                if (offlineResponse != null && offlineResponse.rankVoList != null && !offlineResponse.rankVoList.isNullOrEmpty()) {
                    offlineResponse.let {
                        weakReference.get()?.onRankListLoaded(it.rankVoList)
                    }
                } else {
                    weakReference.get()?.onLoadFailed()
                }
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "loadCategory: onFailure ${it.message}")
                weakReference.get()?.onLoadFailed()
            }
        }
    }

    /**
     * 获取对应排序榜单
     */
    fun loadListDataByCategory(rankId: Int?, scene: String) {
        // With no network, posts a fresh error state without launching, which replaces any list
        // being shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            stateLiveData.postValue(
                DramaRankingsListState(
                    isLoading = false,
                    isError = true
                )
            )
            return
        }
        viewModelScope.launch(LoadCategoryListErrorHandler(this)) {
            val queryParam = QueryParam()
            queryParam.put("reqType", "rankData")
            // A null rankId is sent as the text "null".
            queryParam.put("rankId", rankId.toString())
            queryParam.put("scene", scene)
            val response = repository.getHotDramaRank(queryParam)
            // The new state sets only drawerList; a null response or missing rankItemList gives an
            // empty list.
            stateLiveData.postValue(
                DramaRankingsListState(
                    drawerList = response?.rankItemList ?: mutableListOf()
                )
            )

        }
    }

}
