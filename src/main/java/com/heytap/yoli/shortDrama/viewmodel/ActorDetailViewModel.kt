/*
 * Loads actor details for a drama page by page from the routed short-drama repository and
 * publishes each result to observers through actorInfo. Each call requests a page at the shared
 * offset cursor and then stores the offset the result returns, so calls without refresh continue
 * from the previous page.
 */
package com.heytap.yoli.shortDrama.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.yoli.commoninterface.data.drama.DramaActorResult
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.Router
import com.dalreren.perftest.launch

class ActorDetailViewModel : ViewModel() {

    companion object {
        private const val TAG = "DramaActorViewModel"

        /**
         * Ignores modelClass and extras and always builds a new ActorDetailViewModel, so it only
         * suits requests for this class.
         */
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return ActorDetailViewModel() as T
            }
        }
    }

    private val repository: IShortDramaRepository by lazy {
        Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }

    var offset: Long = 0L

    val actorInfo = MutableLiveData<DramaActorResult?>()
    fun loadDramaActorInfo(isRefresh: Boolean, actorId: Long, dramaUuid: Int) {
        viewModelScope.launch {
            if (isRefresh) {
                offset = 0
            }
            var model = repository.getDramaActors(actorId, dramaUuid, offset)
            // A null result resets the cursor to 0, so the next non-refresh call starts again from
            // the first page.
            offset = model?.offset ?: 0L
            actorInfo.value =  model
        }
    }
}
