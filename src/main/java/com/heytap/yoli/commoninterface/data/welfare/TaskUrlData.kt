/*
 * A serializable data class that holds one URL string, marked @Keep.
 */
package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TaskUrlData(val halfScreenJumpUrl: String) : Serializable
