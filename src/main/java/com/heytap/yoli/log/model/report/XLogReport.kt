package com.heytap.yoli.log.model.report

import com.heytap.kernel.log.UnifiedLogKit
import com.heytap.yoli.log.UploadXLogFragment
import com.heytap.yoli.log.model.datasource.RemoteResponsibility
import com.heytap.yoli.log.utils.XlogManagerUtil
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.LogReportConstants
import com.dalreren.perftest.Logger3
import java.io.File

/** Sends the xlog files of one day (yyyyMMdd in the file name) to the log server. */
object XLogReport {
    private const val TAG = LogReportConstants.TAG + "-XLogReport"

    /**
     * Uploads every file in the xlog folder whose name holds [date], each with the device info.
     * With [flush] the appender first writes out what it still buffers, so today's file is whole.
     * Runs on the io scheduler, since the requests are made on the calling thread.
     */
    fun uploadLog(date: String, flush: Boolean) {
        IoThreadScheduler.io().scheduleDirect {
            if (flush) {
                UnifiedLogKit.appenderFlush(true)
            }
            val files = File(XlogManagerUtil.xlogFolderPath).listFiles { file -> file.isFile && file.name.contains(date) }
            if (files.isNullOrEmpty()) {
                Logger3.w(TAG, "no xlog file for $date")
                return@scheduleDirect
            }
            val deviceInfo = UploadXLogFragment.getDeviceInfo(AppContextHolder.getContext()) ?: ""
            files.forEach { file ->
                Logger3.i(TAG, "upload ${file.path}")
                RemoteResponsibility.uploadFile(file, "date" to date, "deviceInfo" to deviceInfo)
            }
        }
    }
}
