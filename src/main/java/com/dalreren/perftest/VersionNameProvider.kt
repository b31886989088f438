package com.dalreren.perftest

import android.content.Context
import com.heytap.browser.tools.util.AppUtils

/**
 * The app's version name for display, read from the package manager once and then kept.
 */
class VersionNameProvider {
    private var versionName: String? = null

    fun getVersionName(context: Context): String =
        versionName ?: AppUtils.getVersionName(context).also { versionName = it }
}
