/*
 * Fetches the privacy policy or user agreement HTML address for a type and exposes it through
 * htmlLiveData. getPrivacyUrl posts the zhCN html field, and any exception in that coroutine goes
 * to ExceptionHandler, which logs it and posts null. Observers therefore get null both when the
 * field is missing and when the request fails.
 */
package com.melvalor.drama.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.config.utils.ShortDramaLogger
import com.melvalor.drama.mine.viewmodel.repository.PrivacyRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * 隐私政策/用户协议列表 ViewModel
 */
class UserPrivacyViewModel(
    private val repository: PrivacyRepository
) : ViewModel() {
    companion object {
        const val TAG = "UserPrivacyViewModel"

        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // This builds the view model with a new PrivacyRepository, whatever modelClass is
                // requested.
                return UserPrivacyViewModel(PrivacyRepository()) as T
            }
        }
    }

    var htmlLiveData = MutableLiveData<String?>()

    fun getPrivacyUrl(type: Int) {
        viewModelScope.launch(
            context = ExceptionHandler(this),
        ) {
            val response = repository.getPrivacyUrl(type)
            // The safe-call chain yields null when data or zhCN is absent, and that null is posted
            // like any other value.
            val url: String? = response.data?.zhCN?.html
            htmlLiveData.postValue(url)
            ShortDramaLogger.logInfoMsg(TAG, "getPrivacyUrl: url=$url")
        }
    }

    private class ExceptionHandler(private val viewModel: UserPrivacyViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Posting null here means observers still receive a value after a failure instead of
         * waiting on a stale one.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "${exception.message}")
            viewModel.htmlLiveData.postValue(null)
        }
    }
}
