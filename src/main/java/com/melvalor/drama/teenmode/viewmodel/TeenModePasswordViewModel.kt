/*
 * Drives the teen-mode password and security-question screens. Each public action launches a
 * coroutine in viewModelScope, calls one repository method, and posts the result to a
 * SingleLiveData that the UI observes. The repository is looked up through the router the first
 * time it is used. Each launch carries its own exception handler, which only logs, so a failed
 * call posts nothing. getDefaultSecurityQuestion reads whatever list loadSecurityQuestions last
 * posted, so it depends on that load having delivered first.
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
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.Router
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.repository.ITeenModeRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TeenModePasswordViewModel : ViewModel() {

    companion object {
        private const val TAG = "TeenModePasswordViewModel"
    }

    // 是否已验证密码
    var passwordVerified = false

    /**
     * Resolved on first access, and every access happens inside a launched coroutine. If the
     * router returns null or an object of another type, the cast throws, and the launch's handler
     * logs that error.
     */
    private val repository: ITeenModeRepository by lazy {
        Router.getService("/teen_mode/service/repo") as ITeenModeRepository
    }

    // 密码校验结果
    val passwordCheckResult = SingleLiveData<Pair<Boolean, Boolean>>()

    // 安全答案校验结果
    val securityAnswerResult = SingleLiveData<Pair<Boolean, Boolean>>()

    // 设置密码结果
    val setPasswordResult = SingleLiveData<Pair<Boolean, Boolean>>()

    // 安全问题列表
    val securityQuestions = SingleLiveData<List<SecurityQuestionDetail>>()

    // 是否处于青少年模式中
    var teenModeActive = true

    fun checkPassword(pwd: String) {
        // Sends the entered text to the repository's checkSecurityAnswer and posts the returned
        // pair to passwordCheckResult, the same LiveData that exitTeenMode uses.
        viewModelScope.launch(CheckPasswordErrorHandler(CoroutineExceptionHandler.Key)) {
            val result = repository.checkSecurityAnswer(pwd)
            passwordCheckResult.postValue(result)
        }
    }

    /**
     * 提交安全问题答案
     * 注册 ID 为空时直接返回 (false, false)
     * @param questionId 问题ID
     * @param answer 答案内容
     */
    fun checkSecurityAnswer(questionId: Int, answer: String) {
        // The register ID comes from the shared-preference store on brand devices and from
        // AppInfo2 on all others.
        val registerId = if (DeviceUtil.isBrandDevice()) {
            AppSpStore.getRegisterId()
        } else {
            AppInfo2.instance.getRegisterId()
        }
        // With no register ID, the repository is never called, and observers get (false, false) at
        // once.
        if (registerId.isNullOrEmpty()) {
            securityAnswerResult.postValue(Pair(false, false))
            return
        }
        viewModelScope.launch(CheckSecurityAnswerErrorHandler(CoroutineExceptionHandler.Key)) {
            // Sends the question ID, the answer and the register ID to the repository's
            // resetPassword.
            val result = repository.resetPassword(questionId, answer, registerId)
            securityAnswerResult.postValue(result)
        }
    }

    /**
     * 退出青少年模式
     */
    fun exitTeenMode(password: String) {
        viewModelScope.launch(ExitTeenModeErrorHandler(CoroutineExceptionHandler.Key)) {
            // Posts to passwordCheckResult, so an observer of that LiveData cannot tell this
            // result from one posted by checkPassword.
            val result = repository.verifyPassword(password)
            passwordCheckResult.postValue(result)
        }
    }

    fun setPassword(pwd: String) {
        viewModelScope.launch(SetPasswordErrorHandler(CoroutineExceptionHandler.Key)) {
            // Sends the new password to the repository's verifyParentPassword and posts the
            // returned pair to setPasswordResult.
            val result = repository.verifyParentPassword(pwd)
            setPasswordResult.postValue(result)
        }
    }

    /**
     * 获取安全问题列表
     */
    fun loadSecurityQuestions() {
        viewModelScope.launch(SecurityQuestionListErrorHandler(CoroutineExceptionHandler.Key)) {
            val list = repository.getSecurityQuestions()
            // A null list is not posted, so observers keep the previous value. An empty list is
            // posted.
            if (list != null) {
                securityQuestions.postValue(list)
            }
        }
    }

    /**
     * 获取默认安全问题（已设置的；若无，返回 ID 为 1 的默认问题）
     * @return Pair<questionId, questionText>
     */
    fun getDefaultSecurityQuestion(): Pair<Int, String> {
        // Reads the current value without waiting, so before any load has posted this is null and
        // the method returns the default.
        val list = securityQuestions.value
        if (list != null) {
            for (item in list) {
                // hadSet is nullable, so null counts as not set. The first matching item wins. For
                // example, with [{id 3, hadSet false}, {id 5, hadSet true, question null}] the
                // result is (5, hint string).
                if (item.hadSet == true) {
                    return Pair(
                        item.questionId ?: 1,
                        item.question ?: ResourceHelper.instance.getString(R.string.teen_mode_security_answer_hint)
                    )
                }
            }
        }
        // Used when no list has been loaded or no item is marked as set.
        return Pair(1, ResourceHelper.instance.getString(R.string.teen_mode_security_answer_hint))
    }

    /**
     * 协程异常处理器 - 密码校验
     */
    class CheckPasswordErrorHandler(
        context: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        /**
         * Only logs the message. The coroutine ends without posting, so observers of
         * passwordCheckResult see no result for this call.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "checkPassword: error ${exception.message}")
        }
    }

    /**
     * 协程异常处理器 - 安全答案校验
     */
    class CheckSecurityAnswerErrorHandler(
        context: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "checkSecurityAnswer: error ${exception.message}")
        }
    }

    /**
     * 协程异常处理器 - 退出青少年模式
     */
    class ExitTeenModeErrorHandler(
        context: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Logs under the "setPassword" label, so in the log these errors look like those from
            // SetPasswordErrorHandler.
            ShortDramaLogger.logErrorMsg(TAG, "setPassword: error ${exception.message}")
        }
    }

    /**
     * 协程异常处理器 - 设置密码
     */
    class SetPasswordErrorHandler(
        context: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "setPassword: error ${exception.message}")
        }
    }

    /**
     * 协程异常处理器 - 安全问题列表
     */
    class SecurityQuestionListErrorHandler(
        context: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A failed load leaves securityQuestions unchanged, and getDefaultSecurityQuestion
            // then falls back to question 1.
            ShortDramaLogger.logErrorMsg(TAG, "getSecurityQuestionList: error ${exception.message}")
        }
    }
}
