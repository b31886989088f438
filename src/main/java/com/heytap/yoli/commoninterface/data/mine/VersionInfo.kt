/*
 * Holds one app release's details, including its size, download link and forced-update flag.
 */
package com.heytap.yoli.commoninterface.data.mine

import androidx.annotation.Keep
import java.io.Serializable

/**
 * appVersionCode and downloadUrl have no defaults, so every constructor call must pass them.
 */
@Keep
data class VersionInfo(
    var desc: String? = "",
    var appName: String? = "",
    var icon: String? = "",
    var appVersionName: String? = "",
    var appVersionCode: Int?,
    var appSize: String? = "",
    var downloadUrl: String?,
    var forceUpdate: Boolean = false,
    var appSizeByte: Long? = 0
) : Serializable
