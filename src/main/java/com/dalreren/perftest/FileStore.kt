/*
 * Reads and writes whole byte arrays in files named relative to the app's internal files
 * directory. Any exception is passed to ErrorReporter and turned into a null or false result
 * instead of being thrown.
 */
package com.dalreren.perftest

import android.content.Context
import java.io.File

/*内部存储*/
object FileStore  {

    fun readFileBytes(context: Context, fileName: String): ByteArray? {
        try {
            val src = context.filesDir.absolutePath + File.separator + fileName
            val mappingFile = File(src)
            // A missing file gives null, the same as a read failure, so callers cannot tell the
            // two apart.
            return if (!mappingFile.exists()) {
                null
            } else mappingFile.readBytes()
        } catch (e: Exception) {
            ErrorReporter.report(throwable = e)
            return null
        }
    }

    fun writeFileBytes(context: Context, fileName: String, fileData: ByteArray): Boolean {
        try {
            val dst = context.filesDir.absolutePath + File.separator  + fileName
            val mappingFile = File(dst)
            // An existing file is deleted first, and a failed delete returns false. A new file is
            // created first, and a failed create also returns false.
            if (mappingFile.exists()) {
                val res = mappingFile.delete()
                if (!res) {
                    return false
                }
            } else {
                val res = mappingFile.createNewFile()
                if (!res) {
                    return false
                }
            }

            // writeBytes creates or truncates the file, so the whole array replaces the old
            // content; an empty array leaves an empty file.
            mappingFile.writeBytes(fileData)

            return true

        } catch (e: Exception) {
            ErrorReporter.report(throwable = e)
            return false
        }
    }

}
