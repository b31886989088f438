/*
 * Declares the teen-mode service contract as suspend functions for security questions and answers,
 * teen-mode status, switching teen mode on or off, and checking or resetting passwords.
 * Implementations run these inside coroutines. Several calls return a pair of booleans whose
 * meaning the caller must take from the implementation.
 */
package com.melvalor.drama.teenmode.repository

import com.heytap.longvideo.protocols.framework.IService
import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.heytap.yoli.commoninterface.data.teen.TeenModeInfo
import com.heytap.yoli.component.app.service.Service

/**
 * The annotation ties this interface to the given path string.
 */
@Service(path = "/teen_mode/service/repo")
interface ITeenModeRepository : IService {

    /**
     * Get security questions.
     */
    suspend fun getSecurityQuestions(): List<SecurityQuestionDetail>?

    /**
     * Verify security answer.
     */
    suspend fun checkSecurityAnswer(answer: String): Pair<Boolean, Boolean>

    /**
     * Get teen mode info.
     */
    suspend fun getTeenModeInfo(): TeenModeInfo?

    /**
     * Enable/disable teen mode.
     */
    suspend fun setTeenModeEnabled(enabled: Int, password: String, email: String): Boolean

    /**
     * Verify password.
     */
    suspend fun verifyPassword(password: String): Pair<Boolean, Boolean>

    /**
     * Reset the password.
     */
    suspend fun resetPassword(
        questionId: Int,
        newPassword: String,
        answer: String
    ): Pair<Boolean, Boolean>

    /**
     * Verify parent's password.
     */
    suspend fun verifyParentPassword(password: String): Pair<Boolean, Boolean>
}
