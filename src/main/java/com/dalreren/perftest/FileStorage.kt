/*
 * Reads and writes whole byte arrays as files directly under the app's private files directory.
 * Any exception is handed to ErrorLogger and turned into a null or false result instead of being
 * thrown.
 */
package com.dalreren.perftest

import android.content.Context

import java.io.File

object FileStorage {

    fun readFile(context: Context, fileName: String): ByteArray? {
        return try {
            val filesDir: File = context.filesDir
            val filePath = filesDir.absolutePath + File.separator + fileName
            val file = File(filePath)
            // A missing file returns null, the same result as a failed read.
            if (!file.exists()) return null
            file.readBytes()
        } catch (e: Exception) {
            ErrorLogger.logError(throwable = e)
            null
        }
    }

    fun writeFile(context: Context, fileName: String, fileData: ByteArray): Boolean {
        return try {
            val filesDir: File = context.filesDir
            val filePath = filesDir.absolutePath + File.separator + fileName
            val file = File(filePath)
            // An existing file is deleted first and a missing one is created; if that step returns
            // false, no bytes are written.
            if (file.exists()) {
                if (!file.delete()) return false
            } else {
                if (!file.createNewFile()) return false
            }
            file.writeBytes(fileData)
            true
        } catch (e: Exception) {
            ErrorLogger.logError(throwable = e)
            false
        }
    }

}
