package com.melvalor.drama.teenmode.repository

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.longvideo.protocols.framework.IService
import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.heytap.yoli.commoninterface.data.teen.TeenModeInfo
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ServiceRegistry
import com.melvalor.drama.teenmode.bean.ActiveTimeResult

/**
 * The teen-mode calls of the server (TeenModeApi). The Pair answers are (request succeeded,
 * the server's yes/no); a failed or thrown request gives (false, false), a missing value null.
 */
@Route(path = IService.TEEN_MODE_REPO_PATH)
class TeenModeRepository : ITeenModeRepository {

    companion object {
        private const val TAG = "TeenModeRepository"
    }

    private val api: TeenModeApi by lazy {
        EnvironmentConfig.getInstance().create(TeenModeApi::class.java)
    }

    override fun init(context: Context?) {}

    override fun prepare() {
        ServiceRegistry.register(this)
    }

    override suspend fun getSecurityQuestions(): List<SecurityQuestionDetail>? =
        call("getSecurityQuestions") { api.getSecurityQuestions() }?.let { if (it.isSuccess) it.result else null }

    override suspend fun checkSecurityAnswer(answer: String): Pair<Boolean, Boolean> =
        answer("checkSecurityAnswer") { api.checkSecurityAnswer(answer) }

    override suspend fun getTeenModeInfo(): TeenModeInfo? =
        call("getTeenModeInfo") { api.getTeenModeInfo() }?.let { if (it.isSuccess) it.result else null }

    override suspend fun setTeenModeEnabled(enabled: Int, password: String, email: String): Boolean =
        answer("setTeenModeEnabled") { api.setTeenModeEnabled(enabled, password, email) }.let { it.first && it.second }

    override suspend fun verifyPassword(password: String): Pair<Boolean, Boolean> =
        answer("verifyPassword") { api.verifyPassword(password) }

    override suspend fun resetPassword(questionId: Int, newPassword: String, answer: String): Pair<Boolean, Boolean> =
        answer("resetPassword") { api.resetPassword(questionId, newPassword, answer) }

    override suspend fun verifyParentPassword(password: String): Pair<Boolean, Boolean> =
        answer("verifyParentPassword") { api.verifyParentPassword(password) }

    /** Today's active time in seconds is sent; the server answers with its total for today. */
    suspend fun uploadActiveTime(activeTime: Int): ActiveTimeResult? =
        call("uploadActiveTime") { api.uploadActiveTime(activeTime) }?.let { if (it.isSuccess) it.result else null }

    private suspend fun answer(
        name: String,
        request: suspend () -> com.heytap.yoli.component.network.entity.ResultData<Boolean>
    ): Pair<Boolean, Boolean> {
        val result = call(name, request) ?: return Pair(false, false)
        return Pair(result.isSuccess, result.isSuccess && result.result == true)
    }

    private suspend fun <T> call(name: String, request: suspend () -> T): T? = try {
        request()
    } catch (e: Throwable) {
        ShortDramaLogger.logErrorMsg(TAG, "$name error: ${e.message}")
        null
    }
}
