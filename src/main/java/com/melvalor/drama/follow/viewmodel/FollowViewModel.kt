/*
 * Manages a followed-drama list screen: it loads pages of followed dramas, deletes follows and
 * publishes the results through LiveData. loadFollowList sends the stored offset, then replaces
 * listState with the response's items, default drawer list and has-more flag. delete turns the
 * given ids into a JSON body and posts the ids to deletedIds on success or a message to
 * toastMessage on failure. Network calls run on the IO dispatcher, and LiveData is set on the main
 * dispatcher or posted.
 */
package com.melvalor.drama.follow.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.bean.FollowBean
import com.melvalor.drama.follow.repository.FollowRepository
import com.melvalor.drama.follow.state.FollowListState
import com.heytap.yoli.unified.network.repo.QueryParam
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FollowViewModel(private val followRepository: FollowRepository) : ViewModel() {

    companion object {
        private const val TAG = "FollowViewModel"

        private const val DEL_INFOS_KEY = "delInfos"

        /**
         * Ignores modelClass and always builds a FollowViewModel with a new FollowRepository, so
         * it should only be requested for this class.
         */
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return FollowViewModel(FollowRepository()) as T
            }
        }
    }

    /**
     * Starts with isLoading true, so observers see a loading state before the first load finishes.
     */
    val listState = MutableLiveData(
        FollowListState(
            isLoading = true
        )
    )

    /**
     * 已经删除的数据实体
     */
    val deletedIds = MutableLiveData<JSONArray?>()

    /**
     * Paging cursor taken from the last response and sent with the next loadFollowList call; it is
     * written on the IO dispatcher.
     */
    var offset: Int = 0

    /**
     * 用于展示提示信息给用户 ，如toast
     */
    val toastMessage = MutableLiveData<String?>()

    /**
     * Wraps the ids as {"delInfos": ids}; if the put throws, the error is logged and an object
     * without that key is returned.
     */
    private fun getRequestDelData(ids: JSONArray): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(DEL_INFOS_KEY, ids)
        } catch (e: JSONException) {
            e.printStackTrace()
            ShortDramaLogger.logErrorMsg(
                TAG,
                " follow del trans data put exception  ${e.message}"
            )
        }
        ShortDramaLogger.logDebug(TAG) { " follow del request $jsonObject" }
        return jsonObject.toString()
    }

    /**
     * When offline, shows a toast at once and sends no request; toastMessage is left untouched in
     * that case.
     */
    fun delete(ids: JSONArray) {
        if (!isOnline()) {
            val tips = ResourceResolver.getString(R.string.network_error)
            ToastEx.makeText(ConfigProvider.getInstance().context, tips).show()
            return
        }
        viewModelScope.launch(DispatcherProvider2.io()) {
            val requestBody = RequestBody.create(
                MediaType.parse("application/json"), getRequestDelData(ids)
            )
            ShortDramaLogger.logInfoMsg(
                TAG,
                "follow del requestBody $requestBody,${ids.length()}"
            )
            val success = followRepository.delFollow(requestBody)
            if (success) {
                // postValue is used because this still runs on the IO dispatcher.
                deletedIds.postValue(ids)
            } else {
                // LiveData.setValue must run on the main thread, hence the switch.
                withContext(DispatcherProvider2.main()) {
                    toastMessage.value = ResourceResolver.getString(R.string.toast_delete_fail)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadFollowList() {
        // Posts a fresh error state, so any lists held in the previous state are dropped.
        if (!isOnline()) {
            listState.postValue(
                FollowListState(
                    isLoading = false,
                    isError = true
                )
            )
            return
        }

        // Copies the current state with isLoading set, keeping existing lists visible while the
        // request runs.
        listState.postValue(listState.value?.copy(isLoading = true))
        val param = QueryParam()
        param.put("offset", offset)
        viewModelScope.launch(DispatcherProvider2.io()) {
            val response = followRepository.getFollowList(param)
            // A null response or missing followList resets the offset to 0, so the next call
            // requests from the start.
            offset = response?.followList?.offset ?: 0
            //---处理数据，提取需要的bean
            val newList = response?.followList?.dramaList
            // Each drama is wrapped with false as the first FollowBean argument.
            val drawerList = ArrayList<FollowBean>()
            newList?.let { list ->
                list.forEach { dramaInfo ->
                    drawerList.add(FollowBean(false, dramaInfo))
                }
            }
            val defaultDrawerList = response?.defaultDrawerList ?: arrayListOf()

            withContext(DispatcherProvider2.main()) {
                ShortDramaLogger.logInfoMsg(
                    TAG, "处理返回数据列表个数：${newList?.size},,原viewmodel中数据个数：${drawerList.size}" +
                            "运营卡个数：${defaultDrawerList.size},, 是否还有更多:${response?.followList?.hasMore}"
                )
                // The new state holds only this response's items; earlier pages are not merged in.
                // For example, 3 returned dramas give isEmpty false, and 0 give isEmpty true.
                listState.value =
                    FollowListState(
                        followList = drawerList,
                        defaultDrawerList = defaultDrawerList,
                        isLoading = false,
                        isEmpty = drawerList.isEmpty(),
                        isHasMore = response?.followList?.hasMore ?: false
                    )
            }
        }
    }

    /**
     * @return true if network connected
     */
    fun isOnline(): Boolean {
        // Reads NetworkCacheUtils.isNetworkConnected, which both delete and loadFollowList check
        // before any request.
        return NetworkObserver.NetworkCacheUtils.isNetworkConnected()
    }
}
