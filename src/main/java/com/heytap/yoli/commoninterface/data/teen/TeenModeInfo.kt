/*
 * Holds teen mode state: whether it is open, whether a code check is needed, and the set
 * question's id.
 */
package com.heytap.yoli.commoninterface.data.teen

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A question id of -1 is the default when none is given.
 */
@Keep
data class TeenModeInfo(var opened: Boolean? = false, var needCheckCode: Boolean? = false,
                        var hadSetQuestionId: Int? = -1) :
        Serializable
