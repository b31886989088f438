/*
 * Loads pages of drama collections from `DramaCollectionRepo` and publishes each result, including
 * null, through `resultLiveData`. Instances come from the shared factory. Each fetch runs in
 * `viewModelScope` and uses the current `page` together with the page id from `PageDataProvider`.
 */
package com.heytap.yoli.collection.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.yoli.collection.repo.DramaCollectionRepo
import com.heytap.yoli.commoninterface.data.collection.DramaCollectionResult
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.launch
import java.util.Collections

class DramaCollectionVM : ViewModel() {
    companion object {
        private const val TAG = "DramaCollectionVM"

        /**
         * `modelClass` is ignored, so this factory returns a `DramaCollectionVM` no matter which
         * class is requested.
         */
        private val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return DramaCollectionVM() as T
            }
        }

        fun getFactory(): ViewModelProvider.Factory {
            return FACTORY
        }
    }

    private val repo = DramaCollectionRepo()

    val resultLiveData = MutableLiveData<DramaCollectionResult?>()

    /**
     * This value is sent as the page index on each fetch, and a refresh sets it back to 0.
     */
    var page: Int = 0

    fun getDramaCollections(isRefresh: Boolean, scene: String?, isFromUser: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 0
            }
            val result = repo.getDramaCollectionList(page, scene, PageDataProvider.data()?.pageId)
            if (isFromUser) {
                // The elements are shuffled in place only for user-initiated loads, so repeated
                // user loads of the same page can show a different order.
                result?.elements?.let { Collections.shuffle(it) }
            }
            // This is posted even when it is null, so observers must handle a missing result.
            resultLiveData.value = result
        }
    }
}
