/*
 * Result of a source download: validity, temp config file path and an optional updated config,
 * invalid with no config by default.
 */
package com.dalreren.perftest

data class SourceDownRet(
    val isDataValid: Boolean = false,
    val tempConfigFile: String? = "",
    val updateConfig: ConfigInfo? = null,
)
