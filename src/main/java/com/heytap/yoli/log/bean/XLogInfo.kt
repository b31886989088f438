/*
 * Serializable record of a log's name, module and timestamp.
 */
package com.heytap.yoli.log.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class XLogInfo(val name: String, val module: String, val timeMillis: Long) : Serializable {
}
