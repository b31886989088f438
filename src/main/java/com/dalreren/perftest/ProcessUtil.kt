/*
 * Finds the current process name and caches it in a companion field. On API 28 and later it asks
 * Application. If that gives nothing, it reads /proc/<pid>/cmdline.
 */
package com.dalreren.perftest

import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 进程信息
 */
class ProcessUtil {
    companion object {

        /**
         * Shared cache. Any non-empty value here is returned as is by resolveProcessName.
         */
        var processName: String? = null

        val className: String = ProcessUtil::class.java.toString()

        /**
         * 获取当前进程名
         */
        fun resolveProcessName(): String? {
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
            // API 28 起可直接获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName()
            }
            //read from cmdline
            if (TextUtils.isEmpty(processName)) {
                processName = readCmdline()
            }
            return processName
        }

        private fun readCmdline(): String {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(
                    InputStreamReader(
                        FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                        StandardCharsets.ISO_8859_1
                    )
                )
                val sb = StringBuilder()
                var c: Int = reader.read()
                // read returns -1 at end of stream and 0 at the NUL byte that ends the name in
                // cmdline, so the loop stops at either.
                while (c > 0) {
                    sb.append(c.toChar())
                    c = reader.read()
                }
                sb.trimToSize()
                return sb.toString()
            } catch (throwable: Exception) {
            } finally {
                try {
                    reader?.close()
                } catch (throwable: IOException) {
                }
            }
            // Any read error ends here with an empty string. That string is also cached, but it
            // counts as empty, so the next call tries again.
            return ""
        }
    }
}
