package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.datasource.DirConfig

/**
 * Where one config stands: its type and version, the file it was written to, the step and status
 * of its last load, and whether it came built in (hardCoded) or is preloaded (inCache).
 */
class ConfigTrace(
    val dirConfig: DirConfig,
    val configId: String,
    var configType: Int = 0,
    var version: Int = -1,
    var hardCoded: Boolean = false,
    var inCache: Boolean = false
) {
    var path: String = ""
    var step: Int = 0
    var status: Int = 0

    fun configId(): String = configId

    fun configType(): Int = configType

    fun configPath(): String = path
}
