/*
 * Holds one security question's id, its text and whether it has been set, as a Java-serializable
 * value.
 */
package com.heytap.yoli.commoninterface.data.teen

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field is nullable; defaults are -1, empty text and false.
 */
@Keep
data class SecurityQuestionDetail(var questionId: Int? = -1, var question: String? = "",
                                  var hadSet: Boolean? = false) :
        Serializable
