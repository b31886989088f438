/*
 * Holds one setting as a name and its string value.
 */
package com.heytap.config.serverconfig.bean

import androidx.annotation.Keep

@Keep
internal data class SettingConfigInfo(
    val name: String,
    val value: String
)
