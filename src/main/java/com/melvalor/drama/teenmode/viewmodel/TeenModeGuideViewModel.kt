/*
 * Fetches teen-mode info from the repository found through Router and posts it to info for
 * observers. Each call to loadTeenModeInfo starts a new coroutine in viewModelScope. A null result
 * leaves info unchanged. A thrown exception also leaves it unchanged and is only logged by the
 * handler attached to that launch.
 */
package com.melvalor.drama.teenmode.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.teen.TeenModeInfo
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.dalreren.perftest.Router
import com.melvalor.drama.teenmode.repository.ITeenModeRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class TeenModeGuideViewModel : ViewModel() {
    /**
     * Looked up on first load, so a missing or mistyped service fails inside the coroutine and is
     * logged.
     */
    private val repository by lazy {
        Router.getService("/teen_mode/service/repo") as ITeenModeRepository
    }
    val info = SingleLiveData<TeenModeInfo>()

    fun loadTeenModeInfo() {
        viewModelScope.launch(TeenModeInfoLoadErrorHandler(CoroutineExceptionHandler)) {
            val teenInfo = repository.getTeenModeInfo()
            // Skipping null keeps observers from receiving an empty value.
            if (teenInfo != null) {
                info.postValue(teenInfo)
            }
        }
    }

    /**
     * Registered under the standard handler key so it catches uncaught failures of the load
     * coroutine.
     */
    class TeenModeInfoLoadErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadTeenModeInfo: error ${exception.message}")
        }
    }

    companion object {
        private const val TAG = "TeenModeGuideViewModel"
    }
}
