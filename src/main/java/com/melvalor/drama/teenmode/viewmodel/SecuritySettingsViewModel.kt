/*
 * Backs a security-question screen: it fetches the question list from the teen-mode repository and
 * submits one answer, and reports back only through the two SingleLiveData fields. Each call runs
 * in its own viewModelScope coroutine, so results come in through postValue. The answer is sent
 * with the current value of step, so callers set step before calling setSecurityQuestion. A failed
 * load is only logged, and questionList then gets no value.
 */
package com.melvalor.drama.teenmode.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.heytap.yoli.component.utils.DeviceUtil
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Router
import com.melvalor.drama.teenmode.repository.ITeenModeRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SecuritySettingsViewModel : ViewModel() {
    /**
     * Resolved on first use inside a coroutine, so a failed lookup or cast surfaces there, not at
     * construction.
     */
    private val repository by lazy {
        Router.getService("/teen_mode/service/repo") as ITeenModeRepository
    }

    val questionList = SingleLiveData<List<SecurityQuestionDetail>>()

    val answerResult = SingleLiveData<Boolean>()

    var verified = false

    /**
     * Starts at 1 and is passed unchanged as the first argument of setTeenModeEnabled.
     */
    var step = 1

    fun loadSecurityQuestionList() {
        viewModelScope.launch(SecurityQuestionLoadErrorHandler(CoroutineExceptionHandler)) {
            // A null result posts nothing, so observers see no update rather than an empty list.
            repository.getSecurityQuestions()?.let { quessionList ->
                questionList.postValue(quessionList)
            }
        }
    }

    fun setSecurityQuestion(answer: String) {
        viewModelScope.launch(SecurityAnswerErrorHandler(CoroutineExceptionHandler)) {
            // The identifier source depends on the device; without one the answer can't be submitted
            val id = if (DeviceUtil.preferRegisterId()) AppSpStore.getRegisterId() else AppInfo2.getDeviceId()
            if (id == null) {
                answerResult.postValue(false)
                return@launch
            }
            // An empty id is handled like a missing one: false is posted and the repository is
            // never called.
            if (id.length <= 0) {
                answerResult.postValue(false)
                return@launch
            }
            // Catching here means a failed submission still posts false; the attached handler only
            // sees failures that occur before this block.
            try {
                val result = repository.setTeenModeEnabled(step, answer, id)
                // A null result counts as failure, since null == true is false.
                answerResult.postValue(result == true)
            } catch (e: Throwable) {
                ShortDramaLogger.logErrorMsg(TAG, "setSecurityQuestion: error ${e.message}")
                answerResult.postValue(false)
            }
        }
    }

    /**
     * Built with the CoroutineExceptionHandler key, so it takes the handler slot in the launch
     * context; it only logs, and the coroutine ends without posting.
     */
    class SecurityQuestionLoadErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "loadSecurityQuestionList: error ${exception.message}")
        }
    }

    class SecurityAnswerErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "setSecurityQuestion: error ${exception.message}")
        }
    }

    companion object {
        private const val TAG = "SecuritySettingsViewModel"
    }
}
