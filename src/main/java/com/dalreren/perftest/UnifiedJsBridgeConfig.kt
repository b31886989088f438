/*
 * Value holder for bridge settings; env defaults to 0, debugInfo to DebugInfo().
 */
package com.dalreren.perftest

import android.content.Context

data class UnifiedJsBridgeConfig(
    val appId: String, val appContext: Context, val jsapiStat: ResultListener?,
    val debug: Boolean, val apiLog: ILogger?, val env: Int = 0,
    val debugInfo: DebugInfo = DebugInfo()
)
