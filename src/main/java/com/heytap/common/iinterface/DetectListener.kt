package com.heytap.common.iinterface

/**
 * Told the result of each network detection the center's detector runs.
 */
interface DetectListener {
    fun onDetectResult(result: String)
}
