/*
 * Describes one app's listing as a Serializable bean whose fields all default to null or zero, so
 * it can be built empty and filled field by field.
 */
package com.heytap.yoli.component.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AppInfoBean(
    var appId: Long = 0,
    var appName: String? = null,
    var pkgName: String? = null,
    var size: Long = 0,
    var grade: Int = 0,
    var privacyJump: String? = null,
    var permissionJump: String? = null,
    var versionName: String? = null,
    var developer: String? = null,
    var pkgPermiss: String? = null,
    var iconUrl: String? = null,
    var status: Int = 0,
    var shortDesc: String? = null,
    var desc: String? = null,
    var bookStatus: Int = 0,
    var token: String? = null,
    var appDescUrl: String? = null,
) : Serializable
