package com.dalreren.perftest

import java.io.Serializable

/** An app's details as the app store describes it: the fields an ad's AppInfo copies. */
data class AppDetail(
    var appId: Long? = null,
    var appName: String? = null,
    var pkgName: String? = null,
    var size: Long = 0L,
    var privacyJump: String? = null,
    var versionName: String? = null,
    var developer: String? = null,
    var iconUrl: String? = null,
    var status: Int? = null,
    var shortDesc: String? = null,
    var desc: String? = null,
    var pkgPermiss: String? = null,
    var bookStatus: Int = 0,
    var dlCount: Long? = null,
    var appDescUrl: String? = null
) : Serializable
