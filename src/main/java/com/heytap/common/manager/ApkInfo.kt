package com.heytap.common.manager

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo

/**
 * The installed app's facts, read from the package manager once and kept.
 */
class ApkInfo(private val context: Context, private val logger: Logger) : IApkInfo {

    private val version: String by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            logger.w(TAG, "read version failed: ${e.message}")
            ""
        }
    }

    override fun appVersion(): String = version

    override fun packageName(): String = context.packageName ?: ""

    companion object {
        private const val TAG = "ApkInfo"
    }
}
