/*
 * Keeps the xlog folder under the app's log root from growing past a 1 GiB cap. checkAndClearXlog
 * runs the check off the caller's thread on the IO scheduler. It formats the current time with
 * LogUtil.formatDate and hands that string to clearXlogByDate, which measures the folder and, only
 * when it is over the cap, deletes the entries whose names lack that string. The boolean that
 * comes back tells whether a cleanup ran, and it is only logged. formatDateString is a separate
 * helper that zero-pads a month and day into one string.
 */
package com.heytap.yoli.log.utils

import com.heytap.browser.common.log.LogUtil
import com.dalreren.perftest.AppConfigProvider
import com.dalreren.perftest.FileUtils3
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Logger
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Observable3
import java.io.File

object XlogManagerUtil {
    @JvmField
    val instance: XlogManagerUtil = this

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an Int.
     */
    private const val MAX_SIZE = 1024 * 1024 * 1024
    private const val TAG = "XlogManagerUtil"

    val xlogFolderPath: String
        get() = AppConfigProvider.getLogRootPath() + File.separator + "xlog"

    fun checkAndClearXlog() {
        Observable3.fromCallable {
            checkXlogForToday()
        }.subscribeOn(IoThreadScheduler.io()).subscribe(
            {
                Logger3.info(TAG, "checkAndClearXlog clean ok $it")
            },
            {
                Logger3.error(TAG, "checkAndClearXlog error = ${it.message}")
            }
        )
    }

    private fun checkXlogForToday(): Boolean {
        val todayDate = LogUtil.formatDate(System.currentTimeMillis())
        return clearXlogByDate(todayDate)
    }

    /**
     * 日志目录超过上限时，删除文件名中不含当天日期的日志文件
     */
    fun clearXlogByDate(todayDate: String): Boolean {
        Logger3.debug(TAG, "checkAndClearXlogByDate start check todyDate: $todayDate")
        val xlogFileFolder = xlogFolderPath
        val folderFile = File(xlogFileFolder)
        val size: Long = FileUtils3.getDirectorySize(folderFile)
        Logger3.debug(TAG, "todyDate: $todayDate max: $MAX_SIZE size: $size xlogFileFolder: $xlogFileFolder")
        // The comparison is strict, so a folder of exactly MAX_SIZE bytes is already cleaned.
        if (size < MAX_SIZE) {
            return false
        }
        Logger3.info(
            TAG,
            "start clean xlog todyDate: $todayDate max: $MAX_SIZE size: $size xlogFileFolder: $xlogFileFolder"
        )
        val files = folderFile.listFiles()
        // listFiles() gives null when the path is not a readable directory; then nothing is
        // deleted and true is still returned.
        files?.forEach { file ->
            if (!file.name.contains(todayDate)) {
                file.delete()
            }
        }
        return true
    }

    fun formatDateString(year: Int, month: Int, day: Int): String {
        // The month is taken as zero-based, as in Calendar. Month 0 becomes "01" and day 7 becomes
        // "07".
        val newMonth = month + 1
        val monthStr = if (newMonth < 10) {
            "0$newMonth"
        } else {
            newMonth
        }
        val dayStr = if (day < 10) {
            "0$day"
        } else {
            day
        }
        return "$year$monthStr$dayStr"
    }

    /** Writes out the log lines still held in memory (Logger hands them to android.util.Log as they come). */
    fun flush() = Logger.flush(true)
}
