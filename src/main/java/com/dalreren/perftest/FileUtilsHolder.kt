package com.dalreren.perftest

import android.util.Log
import java.io.File

/**
 * Whole-file reads and writes for the cached static files; a failure is logged and answered with
 * null or false.
 */
object FileUtilsHolder {
    private const val TAG = "FileUtilsHolder"

    /** The file's bytes, or null when it is missing or can't be read. */
    @JvmStatic
    fun read(file: File?): ByteArray? {
        if (file == null || !file.isFile) return null
        return try {
            file.readBytes()
        } catch (e: Exception) {
            Log.e(TAG, "read ${file.path} failed", e)
            null
        }
    }

    @JvmStatic
    fun readFileAsString(file: File?): String? = read(file)?.toString(Charsets.UTF_8)

    /** Replaces the file's content with [data], creating missing folders; false when that fails. */
    @JvmStatic
    fun write(file: File?, data: ByteArray?): Boolean {
        if (file == null || data == null) return false
        return try {
            file.parentFile?.mkdirs()
            file.writeBytes(data)
            true
        } catch (e: Exception) {
            Log.e(TAG, "write ${file.path} failed", e)
            false
        }
    }

    @JvmStatic
    fun writeBytes(file: File?, data: ByteArray?): Boolean = write(file, data)
}
