/*
 * A serializable pair of a result string and a view duration, both mutable.
 */
package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ViewDurationReportData(
    var reportResult: String,
    var viewDuration: Long
) : Serializable
