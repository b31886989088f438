/*
 * Keeps a cache-size string for display. On clearCache it toasts that size, wipes caches through
 * CacheManager, then resets the stored text to the no-cache message. formatCacheSize maps "0 B" to
 * that message, and the toast compares the stored text against it to choose between the plain
 * notice and the clear-success text.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Activity

import com.heytap.common.utils.toast.ToastEx

import java.io.File
import java.util.Locale

class CleanCacheTools {
    private var totalCacheSize: String? = null

    private fun showClearToast(mActivity: Activity) {
        // A stored size equal to this message is shown as it is; any other text, such as "12 MB",
        // fills the common_clear_msg template instead.
        val showMsg = StringUtils.getString(mActivity, R.string.clean_no_cache_msg)
        val toast = ToastEx.makeText(
            mActivity,
            if ((totalCacheSize == showMsg)) StringUtils.getString(
                mActivity,
                R.string.clean_no_cache_msg
            ) else StringUtils.getString(
                mActivity, R.string.common_clear_msg, totalCacheSize
            )
        )
        toast.show()
    }

    companion object {
        const val TAG = "CleanCacheTools"
        private var lastCleanCount = 0
        private val ZERO_SIZE_TEXT: String = "0 B"

    }
    /**
     * Returns the path of the newest .xlog file by modification time. On a tie the earlier file is
     * kept. Returns "" when no file matches or the directory cannot be listed.
     */
    private fun findLatestXlogPath(logDir: File): String {
        return logDir.listFiles { file -> isXlogFile(file) }
            ?.fold<File, File?>(null) { latestFile, file ->
                if (latestFile == null || file.lastModified() > latestFile.lastModified()) {
                    file
                } else {
                    latestFile
                }
            }?.absolutePath ?: ""
    }

    private fun isXlogFile(file: File) = file.name.lowercase(Locale.getDefault()).endsWith(".xlog")

    @SuppressLint("CheckResult")
    fun clearCache(activity: Activity) {
        // Runs before clearing, so the toast reports the size held before the wipe.
        showClearToast(activity)
        CacheManager.clearAll(activity.applicationContext)
        totalCacheSize = formatCacheSize(activity, ZERO_SIZE_TEXT)
    }

    fun formatCacheSize(activity: Activity, cacheStr: String): String {
        return if (ZERO_SIZE_TEXT == cacheStr) {
            StringUtils.getString(activity, R.string.clean_no_cache_msg)
        } else {
            cacheStr
        }
    }

    fun setTotalCacheSize(totalCacheSize: String) {
        this.totalCacheSize = totalCacheSize
    }
}
