package com.heytap.common.iinterface

/**
 * Facts about the installed app that network requests and statistics carry.
 */
interface IApkInfo {
    /** The app's version name, "" when unknown. */
    fun appVersion(): String

    fun packageName(): String
}
